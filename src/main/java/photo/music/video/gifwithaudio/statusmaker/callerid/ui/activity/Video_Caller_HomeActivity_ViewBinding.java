/*
 * Binds the two image views of Video_Caller_HomeActivity from a root view into its fields and
 * clears them again on unbind, which may run only once for each binding.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_HomeActivity_ViewBinding implements Unbinder {
  public Video_Caller_HomeActivity target;

  public Video_Caller_HomeActivity_ViewBinding(Video_Caller_HomeActivity target, View source) {
    this.target = target;

    // Throws if iv_create is missing from source or is not an ImageView, so the layout must
    // contain both ids.
    target.iv_create = Utils.findRequiredViewAsType(source, R.id.iv_create, "field 'iv_create'", ImageView.class);
    target.iv_creation = Utils.findRequiredViewAsType(source, R.id.iv_creation, "field 'iv_creation'", ImageView.class);
  }

  @Override
  public void unbind() {
    Video_Caller_HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_create = null;
    target.iv_creation = null;
  }
}
