// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package com.google.android.gms.ads.initialization;

/** Told when the ad service has initialized. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
