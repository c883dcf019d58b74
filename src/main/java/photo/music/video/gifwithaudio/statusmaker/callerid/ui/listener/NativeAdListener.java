/*
 * Holds the home activity it was made for and receives the native-ad-loaded callback. The
 * callback's body is empty, so a loaded ad is neither shown nor kept.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.listener;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/** Told when home's native ad has loaded; the ad service is a stand-in that never delivers one. */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Video_Caller_HomeActivity activity;

    public NativeAdListener(Video_Caller_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
    }
}
