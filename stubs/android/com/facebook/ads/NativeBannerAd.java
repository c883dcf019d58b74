// Stand-in for the Facebook Audience Network SDK (an ad service): it never loads or shows an ad.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Asks for no ad, so the listener is never called. */
    public void loadAd(LoadConfig config) {
    }

    public static class LoadConfig {
    }

    public static class LoadConfigBuilder {
        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            // The listener is dropped here, while the library keeps it for the load's callbacks.
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig();
        }
    }
}
