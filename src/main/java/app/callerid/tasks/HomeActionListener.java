package app.callerid.tasks;

import g.g.b.a.a.s;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * Overrides a() from s.a with an empty body, so calling it does nothing.
 */
public class HomeActionListener extends s.a{
	public final Video_Caller_HomeActivity activity;

	public HomeActionListener( Video_Caller_HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {

	}
}
