package app.callerid.tasks;

import g.g.b.a.a.c_2;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Overrides s(int) with an empty body, so any code passed to it is ignored.
 */
public class HomeCallbackListener extends c_2 {

	public final Video_Caller_HomeActivity activity;

	public HomeCallbackListener( Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void s(int code) {

	}

}
