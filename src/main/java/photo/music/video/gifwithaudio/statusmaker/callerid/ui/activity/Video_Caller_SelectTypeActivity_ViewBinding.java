/*
 * Fills the activity's six @BindView fields by looking up each id in the given root view, and
 * unbind sets them back to null. findRequiredViewAsType fails at bind time when a view is missing
 * or has the wrong type, naming the field in its message.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_SelectTypeActivity_ViewBinding implements Unbinder {
    public Video_Caller_SelectTypeActivity target;

    /**
     * The target is kept so that unbind can clear the same activity's fields later.
     */
    public Video_Caller_SelectTypeActivity_ViewBinding(Video_Caller_SelectTypeActivity target, View view) {
        this.target = target;
        target.iv_camera = Utils.findRequiredViewAsType(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
        target.iv_gallery = Utils.findRequiredViewAsType(view, R.id.iv_gallery, "field 'iv_gallery'", ImageView.class);
        target.iv_color = Utils.findRequiredViewAsType(view, R.id.iv_color, "field 'iv_color'", ImageView.class);
        target.iv_gradient = Utils.findRequiredViewAsType(view, R.id.iv_gradient, "field 'iv_gradient'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.hs_view = Utils.findRequiredViewAsType(view, R.id.hs_view, "field 'hs_view'", HorizontalScrollView.class);
    }

    @Override
    public void unbind() {
        Video_Caller_SelectTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.iv_camera = null;
        target.iv_gallery = null;
        target.iv_color = null;
        target.iv_gradient = null;
        target.iv_back = null;
        target.hs_view = null;
    }
}
