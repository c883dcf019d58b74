/*
 * Click handler that records 2 under err_server_allowed, then sends the stored message and
 * exception through ErrorSendThread and closes the ringtone editor.
 */
package app.callerid.tasks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ServerDenyClickListener implements DialogInterface.OnClickListener {
	public final Video_Caller_RingtoneEditActivity activity;
	public final SharedPreferences.Editor editor;
	public final CharSequence message;
	public final Exception exception;

	public ServerDenyClickListener(Video_Caller_RingtoneEditActivity activity, SharedPreferences.Editor editor, CharSequence message, Exception exception) {
		this.activity = activity;
		this.editor = editor;
		this.message = message;
		this.exception = exception;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		editor.putInt("err_server_allowed", 2);
		// The preference is committed before the send thread starts, so the stored value is set
		// whether or not the report succeeds.
		editor.commit();
		Log.i("Ringdroid", "sendErrToServerAndFinish");
		new ErrorSendThread(activity, message, exception).start();
		Log.i("Ringdroid", "sendErrToServerAndFinish calling finish");
		// finish does not wait for the report thread.
		activity.finish();
	}
}
