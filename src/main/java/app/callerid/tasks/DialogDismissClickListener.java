/*
 * Click handler that closes the AlertDialog given at construction rather than the dialog interface
 * passed into onClick.
 */
package app.callerid.tasks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_Back_Activity;

public class DialogDismissClickListener implements DialogInterface.OnClickListener {
	public final Video_Caller_Back_Activity activity;
	public final AlertDialog dialog;

	public DialogDismissClickListener(Video_Caller_Back_Activity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.dismiss();
	}
}
