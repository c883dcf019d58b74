// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package com.google.android.gms.ads.initialization;

/** The ad service's initialization status. */
public interface InitializationStatus {
}
