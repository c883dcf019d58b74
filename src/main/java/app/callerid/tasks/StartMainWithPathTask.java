/*
 * Opens the main activity from the select-type screen with a file path in the SelectedFilePath
 * extra, notifies App that a screen opened, and hides the ad container.
 */
package app.callerid.tasks;

import android.content.Intent;
import android.view.View;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_SelectTypeActivity;

public class StartMainWithPathTask implements Runnable {

	public final String path;
	public final Video_Caller_SelectTypeActivity activity;

	public StartMainWithPathTask(Video_Caller_SelectTypeActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		Intent intent1 = new Intent(activity, Video_Caller_MainActivity.class);
		intent1.putExtra("SelectedFilePath", path);
		activity.startActivity(intent1);
		App.onScreenOpened();
		// Hiding happens after the launch call, on this screen's own ad view.
		activity.adContainer.setVisibility(View.GONE);
	}
}
