// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package com.google.android.gms.ads;

public class VideoController {
    /** Video callbacks of an ad. */
    public static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
