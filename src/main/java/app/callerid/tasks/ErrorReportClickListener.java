/*
 * Click handler for an error dialog on the ringtone editor: it sends the stored message and
 * exception through ErrorSendThread and closes the activity.
 */
package app.callerid.tasks;

import android.content.DialogInterface;
import android.util.Log;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ErrorReportClickListener implements DialogInterface.OnClickListener {
	public final Video_Caller_RingtoneEditActivity activity;
	public final CharSequence message;
	public final Exception exception;

	public ErrorReportClickListener(Video_Caller_RingtoneEditActivity activity, CharSequence message, Exception exception) {
		this.activity = activity;
		this.message = message;
		this.exception = exception;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		Log.i("Ringdroid", "sendErrToServerAndFinish");
		// The report runs on its own thread, and finish is called without waiting for it to
		// complete.
		new ErrorSendThread(activity, message, exception).start();
		Log.i("Ringdroid", "sendErrToServerAndFinish calling finish");
		activity.finish();
	}
}
