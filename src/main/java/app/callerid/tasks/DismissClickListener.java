/*
 * Click handler that just dismisses the dialog it is attached to; the video play activity it holds
 * is not read here.
 */
package app.callerid.tasks;

import android.content.DialogInterface;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

public class DismissClickListener implements DialogInterface.OnClickListener{
	public final Video_Caller_VideoPlayActivity activity;

	public DismissClickListener(Video_Caller_VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
