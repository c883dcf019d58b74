/*
 * Opens the main activity from the select-type screen with the first row of the colour table as
 * SelectBgColor, notifies App that a screen opened, and hides the ad container.
 */
package app.callerid.tasks;

import android.content.Intent;
import android.view.View;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_SelectTypeActivity;

public class StartMainWithColorsTask implements Runnable {

	public final Video_Caller_SelectTypeActivity activity;
	public final int[][] colors;

	public StartMainWithColorsTask(Video_Caller_SelectTypeActivity activity, int[][] colors) {
		this.activity = activity;
		this.colors = colors;
	}

	@Override
	public void run() {
		Intent intent1 = new Intent(activity, Video_Caller_MainActivity.class);
		// Only colors[0] is sent; later rows are ignored, and an empty outer array throws here.
		intent1.putExtra("SelectBgColor", colors[0]);
		activity.startActivity(intent1);
		App.onScreenOpened();
		activity.adContainer.setVisibility(View.GONE);
	}
}
