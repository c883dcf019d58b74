/*
 * Native ad callbacks for the main activity: only onAdLoaded acts, rendering the activity's
 * nativeBannerAd as a HEIGHT_100 banner and adding it to nativeAdContainer, while errors, clicks
 * and impressions are ignored.
 */
package app.callerid.tasks;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

public class MainAdListener implements NativeAdListener {

    public final Video_Caller_MainActivity activity;

    public MainAdListener(Video_Caller_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        NativeBannerAdView.Type type = NativeBannerAdView.Type.HEIGHT_100;
        View adView = NativeBannerAdView.render(activity, activity.nativeBannerAd, type);
        // addView appends, so any view already in the container stays in place.
        activity.nativeAdContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
