/*
 * Click handler that records 1 under err_server_allowed in the given preferences editor and then
 * closes the ringtone editor.
 */
package app.callerid.tasks;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

public class ServerAllowClickListener implements DialogInterface.OnClickListener {
	public final Video_Caller_RingtoneEditActivity activity;
	public final SharedPreferences.Editor editor;

	public ServerAllowClickListener(Video_Caller_RingtoneEditActivity activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		editor.putInt("err_server_allowed", 1);
		// commit writes synchronously, so the value is saved before finish runs.
		editor.commit();
		activity.finish();
	}
}
