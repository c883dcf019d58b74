/*
 * Confirms a delete dialog on the video play screen: it removes the file at the activity's
 * videoPath, asks the media scanner to rescan that path, and then closes both the dialog and the
 * activity.
 */
package app.callerid.tasks;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.util.Log;

import java.io.File;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

public class DeleteFileClickListener implements DialogInterface.OnClickListener{
	public final Video_Caller_VideoPlayActivity activity;

	public DeleteFileClickListener(Video_Caller_VideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		File file = new File(activity.videoPath);
		// A missing file skips deletion and logging but still falls through to dismiss and finish.
		if (file.exists()) {
			if (file.delete()) {
				Log.e("-->", "file Deleted :" + file);
				// The scan of the deleted file's path drops it from the media index.
				// MediaScanListener gets the result.
				MediaScannerConnection.scanFile(activity,
						new String[]{file.toString()}, null,
						new MediaScanListener(activity));
			} else {
				Log.e("-->", "file not Deleted :" + file);
			}
		}
		dialogInterface.dismiss();
		activity.finish();
	}
}
