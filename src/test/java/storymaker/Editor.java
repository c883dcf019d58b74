/*
 * Test helpers that open Video_Caller_MainActivity through Robolectric, with a photo made by
 * Flow.photo or with a given intent, and that read back the centre pixel of the shown image. Songs
 * are registered with the shadow media player first, so the player knows them.
 */
package storymaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

/** Opens the editor as the type screen does, with the device's player knowing the app's songs. */
final class Editor {
    /**
     * The value handed to Flow.photo for the test photo.
     */
    static final int PHOTO = 0xff406080;

    /** Lets the device's media player play the song at the path. */
    static void playable(String path, int durationMs) {
        Context context = RuntimeEnvironment.getApplication();
        // Registered with a duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static Video_Caller_MainActivity open(Intent intent) {
        // The temp song under StoryMaker/.TempSong is registered at 4000 ms before the activity is
        // built, so it is known during setup.
        playable(AppUtils.folderPath("StoryMaker/.TempSong") + File.separator + "tempSong.mp3", 4000);
        return Robolectric.buildActivity(Video_Caller_MainActivity.class, intent).setup().get();
    }

    static Video_Caller_MainActivity withPhoto() throws Exception {
        File photo = Flow.photo(new File(AppUtils.folderPath("DCIM"), "photo.jpg"), PHOTO);
        // The editor receives the photo's path as extra "SelectedFilePath".
        return open(new Intent().putExtra("SelectedFilePath", photo.getPath()));
    }

    static int shownPixel(Video_Caller_MainActivity editor) {
        // The cast fails unless the image view holds a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) editor.iv_main_image.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private Editor() {
    }
}
