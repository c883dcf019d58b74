/*
 * Robolectric tests of the story editor's music and save flow. They cover picking a song through a
 * fake media provider, trimming it in the trimmer, saving the story and listing it, plus the
 * missing-song banner, the exit question and the dialog shown when ffmpeg cannot run. Media files
 * and frame counts are read back through Media, and activities are stepped through shadowOf and
 * Flow. One test sets the ffmpeg.program system property, and it is cleared after every test.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import app.view.GifImageView;
import com.tapadoo.alerter.Alert;
import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_RingtoneEditActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorMusicSaveTest {

    /** The phone's media store, answering for one song. */
    public static class Songs extends ContentProvider {
        /**
         * Static; the test sets it before the provider is registered, and every query reads it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns use the media store's audio column names, and _data carries the real
            // file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "artist", "album", "title", "_data", "album_id", "duration", "is_music"});
            // Returns one row for any uri, projection or selection, with a 4000 ms duration.
            cursor.addRow(new Object[]{1, "beat.mp3", "The Testers", "Tests", "Beat", path, 7, 4000, 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as audio/mpeg.
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update do nothing here.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void ffmpegBack() {
        // A system property is JVM-wide, so it is cleared after each test to keep the unrunnable
        // ffmpeg path out of later tests.
        System.clearProperty("ffmpeg.program");
    }

    @Test
    public void pickedSongIsTrimmedPlaysAndItsWaveGifReplacesTheOverlay() throws Exception {
        Songs.path = Media.tone(new File(AppUtils.folderPath("Music")), "beat.mp3", 4).getPath();
        Robolectric.setupContentProvider(Songs.class, "media");
        Video_Caller_MainActivity editor = Editor.withPhoto();
        GifImageView overlay = editor.gifView;

        // The music button starts a chooser, and its result hands back row 1 of Songs.
        editor.btn_music.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/audio/media/1")));
        assertEquals("beat.mp3", editor.tv_songName.getText().toString());
        assertEquals("The Testers", editor.tv_songArtist.getText().toString());

        // Once the song is chosen, the editor starts the trimmer with the song's path.
        Intent trimRequest = shadowOf(editor).getNextStartedActivity();
        assertEquals(Songs.path, trimRequest.getStringExtra("selectedSongPath"));
        Video_Caller_RingtoneEditActivity trimmer = Robolectric.buildActivity(Video_Caller_RingtoneEditActivity.class, trimRequest).setup().get();
        ((SeekBar) trimmer.findViewById(R.id.sb_end)).setProgress(2000);
        // With the end bar at 2000, the saved range is 0 to 2000 ms.
        trimmer.findViewById(R.id.btn_save).performClick();
        // Saving runs on another thread, so the test waits until the trimmer finishes.
        Flow.waitFor("the trimmed song", trimmer::isFinishing);
        String trimmed = shadowOf(trimmer).getResultIntent().getStringExtra("trimSong");
        // The trimmed file is registered at 2000 ms before its result reaches the editor, so the
        // player can take it.
        Editor.playable(trimmed, 2000);
        shadowOf(editor).receiveResult(trimRequest, Activity.RESULT_OK, shadowOf(trimmer).getResultIntent());

        assertEquals(trimmed, editor.audioPath);
        // The editor plays the trimmed song as soon as it has it.
        assertTrue(editor.audioPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(trimmed)), shadowOf(editor.audioPlayer).getDataSource());
        // The wave GIF comes in a different GifImageView, so the wait ends when the field no
        // longer holds the first one.
        Flow.waitFor("the wave GIF", () -> editor.gifView != overlay);
        assertNotSame(overlay, editor.gifView);
        // one GIF frame for each wave frame, each the song card's size
        assertEquals("video," + editor.rl_song_image.getWidth() + "," + editor.rl_song_image.getHeight() + ",4",
                Media.streams(editor.gifFile));
    }

    @Test
    public void saveRendersTheStoryOpensItAndTheListShowsIt() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        // The width is taken as laid out; the height is rounded down to even, so 801 would give
        // 800.
        int width = editor.fm_main.getWidth();
        int height = editor.fm_main.getHeight() / 2 * 2;
        // what the phone's metadata reader tells of the first pass's video
        DataSource still = DataSource.toDataSource(editor, Uri.fromFile(new File(editor.storyVideoPath)));
        // The shadow retriever reports nothing unless told, so the first pass's length and size
        // are registered for storyVideoPath before saving.
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));

        editor.iv_save_video.performClick();
        // Saving works off the main thread; the wait ends once the player screen is started.
        Flow.waitFor("the player", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Video_Caller_VideoPlayActivity player = Flow.next(editor, Video_Caller_VideoPlayActivity.class);
        // The editor closes itself once the player opens.
        assertTrue(editor.isFinishing());
        File story = new File(player.videoPath);
        // Media.streams gives one line per stream, video first and audio second.
        String[] streams = Media.streams(story).split("\n");
        assertEquals("video," + width + "," + height + ",88", streams[0]);
        assertTrue(streams[1], streams[1].startsWith("audio,"));
        // 88 frames at 25 a second: the overlay pass ends the story there
        assertEquals(3.55, Media.seconds(story), 0.15);

        Video_Caller_MyAudioStoryActivity stories = Robolectric.buildActivity(Video_Caller_MyAudioStoryActivity.class).setup().get();
        // The list shows the new story first, as a file uri.
        assertEquals("file://" + story.getPath(), stories.getStoryPaths().get(0));
    }

    @Test
    public void aSongOfAMinuteGivesAStoryOfAMinute() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        DataSource still = DataSource.toDataSource(editor, Uri.fromFile(new File(editor.storyVideoPath)));
        // Only the reported length and size differ from the save test.
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(still, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");

        editor.iv_save_video.performClick();
        Flow.waitFor("the player", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Video_Caller_VideoPlayActivity player = Flow.next(editor, Video_Caller_VideoPlayActivity.class);
        // 22 frames for each second of the 60
        assertEquals("video,64,64,1320", Media.streams(new File(player.videoPath)).split("\n")[0]);
    }

    @Test
    public void withoutASongSaveAsksForOne() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        // A sticker result with an empty intent arrives first, and saving must still stop at the
        // missing song.
        editor.onActivityResult(Video_Caller_MainActivity.STICKER_CHOOSE_REQUEST, Activity.RESULT_OK, new Intent());
        editor.iv_save_video.performClick();
        // The refusal shows as an Alert banner found in the content view.
        Alert banner = Flow.find(editor.findViewById(android.R.id.content), Alert.class);
        assertEquals("Please Select Audio to Save Your Work.", banner.title.getText().toString());
        // No story video is written.
        assertFalse(new File(editor.storyVideoPath).exists());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        editor.onBackPressed();
        // Back opens the exit question as an AlertDialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // idle runs the work the button click posted, and the negative button keeps the editor
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        editor.iv_back.performClick();
        // The back button asks the same question, and its positive button closes the editor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void whereFfmpegCannotRunTheEditorSaysNotSupported() throws Exception {
        // Points the editor at a program that does not exist, so running ffmpeg fails.
        System.setProperty("ffmpeg.program", "/nonexistent/ffmpeg");
        Video_Caller_MainActivity editor = Editor.withPhoto();
        // The editor shows an appcompat dialog while it is being set up.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's positive button closes the editor.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
