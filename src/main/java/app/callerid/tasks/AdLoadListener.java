package app.callerid.tasks;

import g.g.b.a.a.z.b_2;
import g.g.b.a.a.z.c_2;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Implements c_2 with an empty a(b_2), so the callback does nothing.
 */
public class AdLoadListener implements c_2 {
	public final Video_Caller_HomeActivity activity;

	public AdLoadListener(Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b_2 rewardedAd) {

	}
}
