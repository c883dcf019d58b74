/*
 * Receives the MediaScannerConnection callback once the scanner has processed a path, and only
 * logs that path with the resulting Uri under the ExternalStorage tag. It keeps a reference to the
 * player activity it was created for.
 */
package app.callerid.tasks;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

/** Told when the media scan after a story's deletion has ended. */
public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Video_Caller_VideoPlayActivity activity;

    public MediaScanListener(Video_Caller_VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
    }
}
