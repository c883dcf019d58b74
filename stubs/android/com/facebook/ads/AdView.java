// Stand-in for the Facebook Audience Network SDK (an ad service): it never loads or shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: with no ad loaded it takes no height, as an empty banner does. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing here, while the library's loadAd requests an ad for the placement.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
