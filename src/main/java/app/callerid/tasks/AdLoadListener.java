/*
 * Mobile Ads initialization callback tied to the home activity; it keeps the activity reference
 * and ignores the InitializationStatus it receives.
 */
package app.callerid.tasks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Implements OnInitializationCompleteListener with an empty onInitializationComplete, so the callback does nothing.
 */
public class AdLoadListener implements OnInitializationCompleteListener {
	/**
	 * The home activity given at construction, held for as long as this listener lives.
	 */
	public final Video_Caller_HomeActivity activity;

	public AdLoadListener(Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitializationComplete(InitializationStatus status) {

	}
}
