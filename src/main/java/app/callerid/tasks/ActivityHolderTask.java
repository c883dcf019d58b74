package app.callerid.tasks;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

/**
 * Extends LoadBinaryResponseHandler and only keeps a reference to the activity.
 */
public class ActivityHolderTask extends LoadBinaryResponseHandler {
	public final Video_Caller_MainActivity activity;

	public ActivityHolderTask(Video_Caller_MainActivity activity) {
		this.activity = activity;
	}
}
