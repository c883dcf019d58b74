/*
 * Handles a Retrofit download response: a success names the zip and its folder after the last URL
 * segment and hands the body to a new DownloadTask on the main activity, while a failure dismisses
 * the activity's progress dialog.
 */
package app.callerid.tasks;

import android.util.Log;

import okhttp3.ResponseBody;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioDownloadCallback implements Callback<ResponseBody> {
	
	public final Video_Caller_MainActivity activity;

	public AudioDownloadCallback(Video_Caller_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (response.isSuccessful()) {
			String url = response.raw().request().url() + "";
			String[] split = url.split("/");
			// A URL ending in /pack1.zip gives zipFileName pack1.zip and stickerFolderName pack1;
			// the name is cut at the first dot, so a.b.zip yields a.
			activity.zipFileName = split[split.length - 1];
			activity.stickerFolderName = split[split.length - 1].substring(0, split[split.length - 1].indexOf("."));
			activity.downloadTask = activity.new DownloadTask();
			activity.downloadTask.execute(response.body());
		} else {
			Log.d("Error", "Connection failed " + response.errorBody());
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		activity.progressDialog.dismiss();
		t.printStackTrace();
	}
}
