/*
 * Worker thread that calls the ringtone editor's reportToServer with the message and exception
 * given at construction, keeping that call off the thread that starts it.
 */
package app.callerid.tasks;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ErrorSendThread extends Thread {
	public final Video_Caller_RingtoneEditActivity activity;
	public final CharSequence message;
	public final Exception exception;

	public ErrorSendThread(Video_Caller_RingtoneEditActivity activity, CharSequence message, Exception exception) {
		this.activity = activity;
		this.message = message;
		this.exception = exception;
	}

	@Override
	public void run() {
		activity.reportToServer(message, exception);
	}
}
