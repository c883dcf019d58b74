/*
 * Exercises the ringtone trim screen, opened with a song path in "selectedSongPath". One test
 * makes real mp3 and wav tones with ffmpeg, saves a middle range and measures the result with
 * ffprobe. The other two feed unreadable files and follow the error dialog. Its report choice is
 * stored in the screen's private preferences under "err_server_allowed" and, when reporting is
 * allowed, sent to the server.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;

@RunWith(RobolectricTestRunner.class)
public class TrimTest {

    private static Video_Caller_RingtoneEditActivity open(String path) {
        Intent intent = new Intent().putExtra("selectedSongPath", path);
        return Robolectric.buildActivity(Video_Caller_RingtoneEditActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheChosenRangeAndReturnsIt() throws Exception {
        // Both formats run in one test, each with its own 4 s tone file.
        for (String format : new String[]{"mp3", "wav"}) {
            File song = Media.tone(new File(AppUtils.folderPath("Music")), "song." + format, 4);
            Video_Caller_RingtoneEditActivity trimmer = open(song.getPath());
            ((SeekBar) trimmer.findViewById(R.id.sb_start)).setProgress(1000);
            ((SeekBar) trimmer.findViewById(R.id.sb_end)).setProgress(3000);
            // With start at 1000 and end at 3000, the saved song should last 3000 − 1000 = 2000.
            // That is the 2.0 s checked below, within 0.1 s of encoder padding.
            trimmer.findViewById(R.id.btn_save).performClick();
            // Polls until the screen finishes; only then are its result code and intent read.
            Flow.waitFor("the trimmed song", trimmer::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
            String trimmed = shadowOf(trimmer).getResultIntent().getStringExtra("trimSong");
            // The trimmed file keeps the source's extension.
            assertTrue(trimmed, trimmed.endsWith("." + format));
            assertEquals(2.0, Media.seconds(new File(trimmed)), 0.1);
        }
    }

    @Test
    public void anUnreadableSongShowsTheError() throws Exception {
        File junk = new File(AppUtils.folderPath("Music"), "junk.mp3");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // A few plain text bytes under an .mp3 name give a file that can't be read as audio.
            out.write("not a song".getBytes());
        }
        Video_Caller_RingtoneEditActivity trimmer = open(junk.getPath());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first error's message starts with read_error and goes on with the report question,
        // so only the prefix is checked.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(trimmer.getString(R.string.read_error)));

        // the first error asks whether to report; "Never report" remembers it and closes the trimmer
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trimmer.isFinishing());
        // "Never report" stores 1. A second open then shows only read_error with no negative
        // button, because the choice is remembered.
        assertEquals(1, trimmer.getPreferences(Activity.MODE_PRIVATE).getInt("err_server_allowed", 0));
        Video_Caller_RingtoneEditActivity again = open(junk.getPath());
        AlertDialog plain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(trimmer.getString(R.string.read_error), shadowOf(plain).getMessage().toString());
        assertTrue(!plain.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        again.finish();
    }

    @Test
    public void alwaysReportSendsTheErrorToTheServer() throws Exception {
        Flow.startServer();
        File junk = new File(AppUtils.folderPath("Music"), "junk.wav");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // The bytes begin like a WAV header but hold no valid chunks, so reading still fails.
            out.write("RIFF....WAVEjunk".getBytes());
        }
        Video_Caller_RingtoneEditActivity trimmer = open(junk.getPath());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trimmer.isFinishing());
        // "Always report" stores 2.
        assertEquals(2, trimmer.getPreferences(Activity.MODE_PRIVATE).getInt("err_server_allowed", 0));
        String marker = "packagename=" + trimmer.getPackageName() + "&message=" + trimmer.getString(R.string.read_error);
        // The report goes out in the background, so this polls what Flow.get returns for the
        // report endpoint until it holds the package name and the read_error text.
        Flow.waitFor("the report on the server", () -> Flow.get("API/error_report.php").contains(marker));
    }
}
