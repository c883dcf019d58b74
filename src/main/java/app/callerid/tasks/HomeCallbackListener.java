package app.callerid.tasks;

import com.google.android.gms.ads.AdListener;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Overrides onAdFailedToLoad(int) with an empty body, so any code passed to it is ignored.
 */
public class HomeCallbackListener extends AdListener {

	public final Video_Caller_HomeActivity activity;

	public HomeCallbackListener( Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(int code) {

	}

}
