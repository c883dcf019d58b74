/*
 * Opens the main activity from the select-type screen with one colour passed as a two-entry
 * SelectBgColor array, notifies App that a screen opened, and hides the ad container.
 */
package app.callerid.tasks;

import android.content.Intent;
import android.view.View;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_SelectTypeActivity;

public class StartMainWithColorTask implements Runnable {

	public final int color;
	public final Video_Caller_SelectTypeActivity activity;

	public StartMainWithColorTask(Video_Caller_SelectTypeActivity activity, int color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public void run() {
		// Both entries get the same colour, so a colour c becomes {c, c}.
		int[] selectBgColor = {color, color};
		Intent intent1 = new Intent(activity, Video_Caller_MainActivity.class);
		intent1.putExtra("SelectBgColor", selectBgColor);
		activity.startActivity(intent1);
		App.onScreenOpened();
		activity.adContainer.setVisibility(View.GONE);
	}
}
