/*
 * Looks up every view the Video_Caller_MainActivity screen needs from one root view and stores
 * each one into a matching field of the activity, then nulls those same fields on unbind. The
 * constructor does all lookups at once, so the fields can be used as soon as it returns. unbind is
 * the inverse and must mirror the constructor's field list, or a cleared binding would leave a
 * view reference behind. A binding serves a single target and can be unbound only once.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.google.android.material.tabs.TabLayout;
import com.jsibbold.zoomage.ZoomageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all bound views through one unbind
 * call.
 */
public class Video_Caller_MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value marks the binding as already
   * cleared.
   */
  public Video_Caller_MainActivity target;

  /**
   * The source view must already contain every listed id. The first missing id or wrong view type
   * makes findRequiredViewAsType throw an IllegalStateException that names the field, and any
   * fields assigned before that point stay set.
   */
  public Video_Caller_MainActivity_ViewBinding(Video_Caller_MainActivity target, View source) {
    this.target = target;

    // Each lookup checks both presence and class and casts to the given class, so changing a
    // view's type in the layout means changing the class argument here along with the field's
    // declared type.
    target.iv_save_video = Utils.findRequiredViewAsType(source, R.id.iv_save_video, "field 'iv_save_video'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The quoted string only feeds the error message when a lookup fails; it has no effect on
    // which view is found.
    target.fm_main = Utils.findRequiredViewAsType(source, R.id.fm_main, "field 'fm_main'", FrameLayout.class);
    target.fm_option = Utils.findRequiredViewAsType(source, R.id.fm_option, "field 'fm_option'", FrameLayout.class);
    target.fm_bottom = Utils.findRequiredViewAsType(source, R.id.fm_bottom, "field 'fm_bottom'", FrameLayout.class);
    target.rl_song_image = Utils.findRequiredViewAsType(source, R.id.rl_song_image, "field 'rl_song_image'", RelativeLayout.class);
    target.tv_songName = Utils.findRequiredViewAsType(source, R.id.tv_songName, "field 'tv_songName'", TextView.class);
    target.tv_songArtist = Utils.findRequiredViewAsType(source, R.id.tv_songArtist, "field 'tv_songArtist'", TextView.class);
    target.iv_songImage = Utils.findRequiredViewAsType(source, R.id.iv_songImage, "field 'iv_songImage'", ImageView.class);
    // iv_main_image is bound as a ZoomageView from the zoomage library, so the field must be
    // declared with that type or a supertype of it.
    target.iv_main_image = Utils.findRequiredViewAsType(source, R.id.iv_main_image, "field 'iv_main_image'", ZoomageView.class);
    // stickerView and stickerViewText are both StickerView instances under separate ids; swapping
    // the ids would bind them crosswise with no error, since the type check passes either way.
    target.stickerView = Utils.findRequiredViewAsType(source, R.id.stickerView, "field 'stickerView'", StickerView.class);
    target.stickerViewText = Utils.findRequiredViewAsType(source, R.id.stickerViewText, "field 'stickerViewText'", StickerView.class);
    target.fm_sticker_emoji = Utils.findRequiredViewAsType(source, R.id.fm_sticker_emoji, "field 'fm_sticker_emoji'", FrameLayout.class);
    target.tab_sticker = Utils.findRequiredViewAsType(source, R.id.tab_sticker, "field 'tab_sticker'", TabLayout.class);
    target.rv_sticker_offline = Utils.findRequiredViewAsType(source, R.id.rv_sticker_offline, "field 'rv_sticker_offline'", RecyclerView.class);
    target.rv_sticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'rv_sticker'", RecyclerView.class);
    target.tab_sticker_offline = Utils.findRequiredViewAsType(source, R.id.tab_sticker_offline, "field 'tab_sticker_offline'", TabLayout.class);
    // btn_download_sticker is bound as an ImageButton; a plain ImageView under that id would fail
    // the cast.
    target.btn_download_sticker = Utils.findRequiredViewAsType(source, R.id.btn_download_sticker, "field 'btn_download_sticker'", ImageButton.class);
    target.fm_effect = Utils.findRequiredViewAsType(source, R.id.fm_effect, "field 'fm_effect'", FrameLayout.class);
    target.rv_effect = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'rv_effect'", RecyclerView.class);
    target.fm_bg = Utils.findRequiredViewAsType(source, R.id.fm_bg, "field 'fm_bg'", FrameLayout.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.iv_gallery = Utils.findRequiredViewAsType(source, R.id.iv_gallery, "field 'iv_gallery'", ImageView.class);
    target.iv_color = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
    target.iv_gradient = Utils.findRequiredViewAsType(source, R.id.iv_gradient, "field 'iv_gradient'", ImageView.class);
    target.fm_sticker_text = Utils.findRequiredViewAsType(source, R.id.fm_sticker_text, "field 'fm_sticker_text'", FrameLayout.class);
    target.fm_rvColor = Utils.findRequiredViewAsType(source, R.id.fm_rvColor, "field 'fm_rvColor'", FrameLayout.class);
    target.fm_rvFont = Utils.findRequiredViewAsType(source, R.id.fm_rvFont, "field 'fm_rvFont'", FrameLayout.class);
    target.rv_textFont = Utils.findRequiredViewAsType(source, R.id.rv_textFont, "field 'rv_textFont'", RecyclerView.class);
    // btn_textFont and btn_textColor are SegmentedButtons, looked up the same way as the six bound
    // at the end.
    target.btn_textFont = Utils.findRequiredViewAsType(source, R.id.btn_textFont, "field 'btn_textFont'", SegmentedButton.class);
    target.btn_textColor = Utils.findRequiredViewAsType(source, R.id.btn_textColor, "field 'btn_textColor'", SegmentedButton.class);
    // sk_color is a ColorSeekBar from the colorseekbar library, a separate type from the plain
    // SeekBar fields that follow.
    target.sk_color = Utils.findRequiredViewAsType(source, R.id.sk_color, "field 'sk_color'", ColorSeekBar.class);
    target.fm_adjust = Utils.findRequiredViewAsType(source, R.id.fm_adjust, "field 'fm_adjust'", FrameLayout.class);
    // The layout ids use lowercase seekbar_ names while the fields use camel case, so renaming
    // either side does not rename the other; the error text reports the field name, not the id.
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekBarBrightness'", SeekBar.class);
    target.seekBarContrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'seekBarContrast'", SeekBar.class);
    target.seekBarSaturation = Utils.findRequiredViewAsType(source, R.id.seekbar_saturation, "field 'seekBarSaturation'", SeekBar.class);
    // buttonGroup is bound on its own, and the six SegmentedButton fields after it are looked up
    // separately by id, so nothing in this method ties them to the group.
    target.buttonGroup = Utils.findRequiredViewAsType(source, R.id.buttonGroup, "field 'buttonGroup'", SegmentedButtonGroup.class);
    target.btn_music = Utils.findRequiredViewAsType(source, R.id.btn_music, "field 'btn_music'", SegmentedButton.class);
    target.btn_bg = Utils.findRequiredViewAsType(source, R.id.btn_bg, "field 'btn_bg'", SegmentedButton.class);
    target.btn_sticker = Utils.findRequiredViewAsType(source, R.id.btn_sticker, "field 'btn_sticker'", SegmentedButton.class);
    target.btn_text = Utils.findRequiredViewAsType(source, R.id.btn_text, "field 'btn_text'", SegmentedButton.class);
    target.btn_effect = Utils.findRequiredViewAsType(source, R.id.btn_effect, "field 'btn_effect'", SegmentedButton.class);
    target.btn_adjust = Utils.findRequiredViewAsType(source, R.id.btn_adjust, "field 'btn_adjust'", SegmentedButton.class);
  }

  /**
   * Copies target to a local before clearing the field, so the binding lets go of the activity
   * first and any second call hits the null check.
   */
  @Override
  public void unbind() {
    Video_Caller_MainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, which makes a double release
    // visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the activity stops holding the
    // views once unbound; a field added to the constructor must be added here too.
    target.iv_save_video = null;
    target.iv_back = null;
    target.fm_main = null;
    target.fm_option = null;
    target.fm_bottom = null;
    target.rl_song_image = null;
    target.tv_songName = null;
    target.tv_songArtist = null;
    target.iv_songImage = null;
    target.iv_main_image = null;
    target.stickerView = null;
    target.stickerViewText = null;
    target.fm_sticker_emoji = null;
    target.tab_sticker = null;
    target.rv_sticker_offline = null;
    target.rv_sticker = null;
    target.tab_sticker_offline = null;
    target.btn_download_sticker = null;
    target.fm_effect = null;
    target.rv_effect = null;
    target.fm_bg = null;
    target.iv_camera = null;
    target.iv_gallery = null;
    target.iv_color = null;
    target.iv_gradient = null;
    target.fm_sticker_text = null;
    target.fm_rvColor = null;
    target.fm_rvFont = null;
    target.rv_textFont = null;
    target.btn_textFont = null;
    target.btn_textColor = null;
    target.sk_color = null;
    target.fm_adjust = null;
    target.seekBarBrightness = null;
    target.seekBarContrast = null;
    target.seekBarSaturation = null;
    // The segmented controls are cleared last, matching the order in which the constructor binds
    // them.
    target.buttonGroup = null;
    target.btn_music = null;
    target.btn_bg = null;
    target.btn_sticker = null;
    target.btn_text = null;
    target.btn_effect = null;
    target.btn_adjust = null;
  }
}
