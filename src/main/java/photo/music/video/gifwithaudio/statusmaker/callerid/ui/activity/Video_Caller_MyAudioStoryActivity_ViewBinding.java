/*
 * Binds the story list activity's grid, empty-state image and back button from a root view into
 * its fields and nulls them on unbind, which works only once.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_MyAudioStoryActivity_ViewBinding implements Unbinder {
  public Video_Caller_MyAudioStoryActivity target;

  public Video_Caller_MyAudioStoryActivity_ViewBinding(Video_Caller_MyAudioStoryActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or names a view of another type, so all
    // three views must be in the layout.
    target.rv_gif = Utils.findRequiredViewAsType(source, R.id.rv_gif, "field 'rv_gif'", RecyclerView.class);
    target.iv_empty_gif = Utils.findRequiredViewAsType(source, R.id.iv_empty_gif, "field 'iv_empty_gif'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    Video_Caller_MyAudioStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the null check above.
    this.target = null;

    // Clears the same three fields the constructor set.
    target.rv_gif = null;
    target.iv_empty_gif = null;
    target.iv_back = null;
  }
}
