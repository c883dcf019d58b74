// Stand-in for the Facebook Audience Network SDK (an ad service): it never loads or shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {
    public enum Type { HEIGHT_100 }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        // An empty view here, while the library renders the ad.
        return new View(context);
    }
}
