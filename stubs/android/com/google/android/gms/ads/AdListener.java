// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package com.google.android.gms.ads;

/** The ad listener; onAdFailedToLoad(code) is told when a load fails. */
public class AdListener {
    public void onAdFailedToLoad(int code) {
    }
}
