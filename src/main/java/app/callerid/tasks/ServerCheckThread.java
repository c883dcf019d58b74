/*
 * Worker thread that calls the ringtone editor's reportToServer with a null message and a null
 * exception, off the thread that starts it.
 */
package app.callerid.tasks;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ServerCheckThread extends Thread {
	public final Video_Caller_RingtoneEditActivity activity;

	public ServerCheckThread(Video_Caller_RingtoneEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reportToServer(null, null);
	}
}
