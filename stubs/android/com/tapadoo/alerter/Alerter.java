// Stand-in for the top-banner alert library (not served): a banner over the top of the activity, gone after its duration.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class Alerter {
    /** The banner view. */
    private final Alert alert;
    private final Activity activity;
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setTitle(CharSequence title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Alerter setIcon(int iconRes) {
        alert.icon.setImageResource(iconRes);
        return this;
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        alert.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    /** Shows the banner over the top of the activity and takes it away after the duration. */
    public void show() {
        // The banner appears with no slide-in animation and is not dismissed by a tap here, unlike
        // the library's banner.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(alert, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        alert.postDelayed(() -> content.removeView(alert), duration);
    }
}
