// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    /** Asks for no ad, so no listener is ever called. */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        /**
         * The ad unit, listeners and options are dropped here, while the library keeps them for
         * the load.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
