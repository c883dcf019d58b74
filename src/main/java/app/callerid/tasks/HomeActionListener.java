package app.callerid.tasks;

import com.google.android.gms.ads.VideoController;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Overrides onVideoEnd() from VideoController.VideoLifecycleCallbacks with an empty body, so calling it does nothing.
 */
public class HomeActionListener extends VideoController.VideoLifecycleCallbacks {
	public final Video_Caller_HomeActivity activity;

	public HomeActionListener( Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoEnd() {

	}
}
