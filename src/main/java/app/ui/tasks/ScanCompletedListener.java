/*
 * MediaScannerConnection callback for files made by the main activity. It only logs each scanned
 * path and its new Uri under the ExternalStorage tag, and keeps a reference to that activity.
 */
package app.ui.tasks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

/** Told when the media scan after a sticker pack's unzip has ended. */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Video_Caller_MainActivity activity;

    public ScanCompletedListener(Video_Caller_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
    }
}
