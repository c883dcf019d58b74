// Stand-in for the top-banner alert library (not served): a banner over the top of the activity, gone after its duration.
package g.k.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class d_2 {
    /** The banner view. */
    public a a_4;
    private final Activity activity;
    private long duration = 3000L;

    private d_2(Activity activity) {
        this.activity = activity;
        this.a_4 = new a(activity);
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    public d_2 c(long duration) {
        this.duration = duration;
        return this;
    }

    public d_2 d(int iconRes) {
        a_4.icon.setImageResource(iconRes);
        return this;
    }

    public d_2 b(int colorRes) {
        a_4.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    /** Shows the banner over the top of the activity and takes it away after the duration. */
    public void e() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(a_4, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        a_4.postDelayed(() -> content.removeView(a_4), duration);
    }
}
