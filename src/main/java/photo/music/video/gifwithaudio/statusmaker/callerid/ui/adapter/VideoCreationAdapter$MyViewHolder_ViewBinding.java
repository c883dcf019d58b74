/*
 * Binds the two ImageView fields of a VideoCreationAdapter row holder by looking up their ids in
 * the row view. If either view is missing or is not an ImageView, binding fails at once.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class VideoCreationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public VideoCreationAdapter$MyViewHolder_ViewBinding(VideoCreationAdapter.MyViewHolder target,
      View source) {
    target.iv_emoji_item = Utils.findRequiredViewAsType(source, R.id.iv_emoji_item, "field 'iv_emoji_item'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
  }

  /**
   * Nothing is cleared here, so the holder keeps its view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
