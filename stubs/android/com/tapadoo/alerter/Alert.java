// Stand-in for the top-banner alert library (not served): a banner over the top of the activity, gone after its duration.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The banner: an icon and a title. */
public class Alert extends LinearLayout {
    public final ImageView icon;
    public final TextView title;

    public Alert(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(pad * 2, pad * 2));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, 0, 0, 0);
        addView(title);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }
}
