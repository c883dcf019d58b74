/*
 * Native ad callbacks for the audio story screen; only onAdLoaded acts, rendering the activity's
 * bannerAd and adding it to the small banner container, while the other callbacks do nothing.
 */
package app.callerid.tasks;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;

public class StoryAdListener implements NativeAdListener {

    public final Video_Caller_MyAudioStoryActivity activity;

    public StoryAdListener(Video_Caller_MyAudioStoryActivity activity) {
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
        // This screen keeps its ad in bannerAd, not in nativeBannerAd as the other two listeners
        // read.
        View adView = NativeBannerAdView.render(activity, activity.bannerAd, type);
        // Looked up by id on each load, so the layout must hold this container.
        LinearLayout nativeAdContainer = activity.findViewById(R.id.small_native_banner_ad_container);
        nativeAdContainer.addView(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

}
