package app.callerid.tasks;

import g.f.a.a.i_2;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

/**
 * Extends i_2 and only keeps a reference to the activity.
 */
public class ActivityHolderTask extends i_2{
	public final Video_Caller_MainActivity activity;

	public ActivityHolderTask(Video_Caller_MainActivity activity) {
		this.activity = activity;
	}
}
