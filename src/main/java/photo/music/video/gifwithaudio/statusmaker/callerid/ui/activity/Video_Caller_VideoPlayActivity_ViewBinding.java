/*
 * Fills the activity's view fields by looking up each id in the given root view and casting it to
 * the field's type. The activity has eleven @BindView fields, and this constructor sets all
 * eleven. unbind does nothing, so the fields and the target reference stay set after it is called.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_VideoPlayActivity_ViewBinding implements Unbinder {
    public Video_Caller_VideoPlayActivity target;

    /**
     * Utils.findRequiredViewAsType throws IllegalStateException, naming the field in its message,
     * when an id is absent from the layout. Because of that, a layout without any one of these ids
     * fails at bind time and not on first use.
     */
    public Video_Caller_VideoPlayActivity_ViewBinding(Video_Caller_VideoPlayActivity activity, View view) {
        this.target = activity;
        activity.VideoViewRelative = Utils.findRequiredViewAsType(view, R.id.VideoViewRelative, "field 'VideoViewRelative'", FrameLayout.class);
        activity.videoview = Utils.findRequiredViewAsType(view, R.id.vvScreen, "field 'videoview'", VideoView.class);
        activity.ivBtnPreview = Utils.findRequiredViewAsType(view, R.id.ivBtnPreview, "field 'ivBtnPreview'", ImageView.class);
        activity.seekVideo = Utils.findRequiredViewAsType(view, R.id.seekVideo, "field 'seekVideo'", SeekBar.class);
        activity.tvSeekLeft = Utils.findRequiredViewAsType(view, R.id.tvSeekLeft, "field 'tvSeekLeft'", TextView.class);
        activity.tvSeekRight = Utils.findRequiredViewAsType(view, R.id.tvSeekRight, "field 'tvSeekRight'", TextView.class);
        activity.tv_header = Utils.findRequiredViewAsType(view, R.id.tv_header, "field 'tv_header'", TextView.class);
        activity.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        activity.iv_share = Utils.findRequiredViewAsType(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        activity.iv_delete = Utils.findRequiredViewAsType(view, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
        activity.iv_home = Utils.findRequiredViewAsType(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    }

    /**
     * Leaves all bound fields as they are.
     */
    @Override
    public void unbind() {
    }
}
