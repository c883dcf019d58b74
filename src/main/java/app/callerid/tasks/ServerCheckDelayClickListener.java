/*
 * Click handler that sets the stored err_server_check value to twice the given count plus one,
 * saves it, and closes the ringtone editor.
 */
package app.callerid.tasks;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ServerCheckDelayClickListener implements DialogInterface.OnClickListener {
	public final Video_Caller_RingtoneEditActivity activity;
	public final SharedPreferences.Editor editor;
	public final int count;

	public ServerCheckDelayClickListener(Video_Caller_RingtoneEditActivity activity, SharedPreferences.Editor editor, int count) {
		this.activity = activity;
		this.editor = editor;
		this.count = count;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// A count of 3 stores 7, and a count of 0 stores 1.
		editor.putInt("err_server_check", count * 2 + 1);
		Log.i("Ringdroid", "Won't check again until " + (count * 2 + 1) + " errors.");
		editor.commit();
		activity.finish();
	}
}
