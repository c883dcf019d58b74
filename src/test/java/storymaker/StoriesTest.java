/*
 * Covers the saved-stories list and the video player it opens. story() puts empty files with
 * chosen modification times into the StoryMaker/MyStory folder. The list test checks their order
 * and opens one; the player tests open a file directly through player(), which passes the path as
 * an extra. Each test uses its own file name, so createNewFile never meets a file left by another
 * test.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

    /**
     * Creates an empty file whose modification time is the given number of milliseconds.
     */
    private static File story(String name, long modified) throws Exception {
        File file = new File(AppUtils.folderPath("StoryMaker/MyStory"), name);
        // createNewFile returns false if the name already exists, so a leftover file fails here
        // instead of skewing the order check.
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void listsTheSavedStoriesNewestFirstAndATapOpensThePlayer() throws Exception {
        Flow.resetFileProvider();
        File older = story("storyF1_1.mp4", 1_000_000L);
        File newer = story("storyF1_2.mp4", 2_000_000L);
        Video_Caller_MyAudioStoryActivity stories = Robolectric.buildActivity(Video_Caller_MyAudioStoryActivity.class).setup().get();
        assertEquals(java.util.List.of("file://" + newer, "file://" + older), stories.getStoryPaths());
        assertFalse(stories.iv_empty_gif.isShown());

        RecyclerView grid = stories.rv_gif;
        assertEquals(2, grid.getChildCount());
        // Child 1 is the second row, which holds the older story, so the player must receive
        // older's path and not the first row's.
        grid.getChildAt(1).performClick();
        assertTrue(stories.findViewById(R.id.showingAd).isShown());
        // The player opens only after 1.5 s of idle time behind the ad overlay, and the overlay is
        // hidden again afterwards.
        Flow.idleFor(1500);
        Video_Caller_VideoPlayActivity player = Flow.next(stories, Video_Caller_VideoPlayActivity.class);
        assertEquals(older.getPath(), player.videoPath);
        assertFalse(stories.findViewById(R.id.showingAd).isShown());
    }

    @Test
    public void withoutStoriesTheEmptyImageShows() throws Exception {
        ActivityController<Video_Caller_MyAudioStoryActivity> list = Robolectric.buildActivity(Video_Caller_MyAudioStoryActivity.class).setup();
        Video_Caller_MyAudioStoryActivity stories = list.get();
        assertTrue(stories.iv_empty_gif.isShown());
        assertFalse(stories.rv_gif.isShown());

        // back on the list after the last story went, only the empty image shows
        File story = story("storyF1_6.mp4", 6_000_000L);
        // A pause and resume makes the list read the folder again, so adding a file and then
        // deleting it toggles between the grid and the empty image.
        list.pause().resume();
        assertTrue(stories.rv_gif.isShown());
        assertTrue(story.delete());
        list.pause().resume();
        assertTrue(stories.iv_empty_gif.isShown());
        assertFalse(stories.rv_gif.isShown());
    }

    private static ActivityController<Video_Caller_VideoPlayActivity> player(File story) throws Exception {
        Flow.resetFileProvider();
        Intent intent = new Intent().putExtra("videoPath", story.getPath()).putExtra("isVideoCreation", true);
        // setup() runs the player through to resumed, so its video view already holds the path
        // when the test gets it.
        return Robolectric.buildActivity(Video_Caller_VideoPlayActivity.class, intent).setup();
    }

    @Test
    public void playerPlaysPausesAndSeeks() throws Exception {
        File story = story("storyF1_3.mp4", 3_000_000L);
        Video_Caller_VideoPlayActivity player = player(story).get();
        ShadowVideoView video = shadowOf(player.videoview);
        assertEquals(story.getPath(), video.getVideoPath());
        // A registered duration of 65,400 ms lets the MediaPlayer below prepare. The player is
        // then handed to the player's prepared listener, as a real video would be.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(story.getPath()), new ShadowMediaPlayer.MediaInfo(65400, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(story.getPath());
        media.prepare();
        video.getOnPreparedListener().onPrepared(media);
        // 65,400 ms is 65 whole seconds, shown as 01:05 in minutes and seconds, while the seek
        // bar's max keeps the full millisecond count.
        assertEquals("01:05", ((TextView) player.findViewById(R.id.tvSeekRight)).getText().toString());
        assertEquals(65400, player.seekVideo.getMax());

        player.ivBtnPreview.performClick();
        // Play hides the play button, and a tap on the video area pauses and shows it again.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(player.ivBtnPreview.isShown());
        player.VideoViewRelative.performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertTrue(player.ivBtnPreview.isShown());

        // dragging the bar seeks and moves the left label
        player.onProgressChanged(player.seekVideo, 30000, true);
        // A drag arrives as onProgressChanged with fromUser true. 30,000 ms both seeks the video
        // and prints 00:30.
        assertEquals(30000, player.videoview.getCurrentPosition());
        assertEquals("00:30", player.tvSeekLeft.getText().toString());
    }

    @Test
    public void shareSendsTheStorysContentUri() throws Exception {
        File story = story("storyF1_4.mp4", 4_000_000L);
        ActivityController<Video_Caller_VideoPlayActivity> screen = player(story);
        Video_Caller_VideoPlayActivity player = screen.get();
        player.iv_share.performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's FileProvider, and its path must end with
        // the story's folder and name.
        assertEquals("content", stream.getScheme());
        assertEquals("photo.music.video.gifwithaudio.statusmaker.callerid.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/StoryMaker/MyStory/storyF1_4.mp4"));

        // the player stopped while the chooser was up opens the story again on return
        screen.pause();
        // Pause stops the video, and resume resumes it rather than leaving it stopped.
        assertEquals(ShadowVideoView.STOP, shadowOf(player.videoview).getCurrentVideoState());
        screen.resume();
        assertEquals(ShadowVideoView.RESUME, shadowOf(player.videoview).getCurrentVideoState());
    }

    @Test
    public void deleteAsksThenRemovesTheStoryAndCloses() throws Exception {
        File story = story("storyF1_5.mp4", 5_000_000L);
        Video_Caller_VideoPlayActivity player = player(story).get();
        assertTrue(player.iv_delete.isShown());
        player.iv_delete.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to delete this story?", shadowOf(ask).getMessage().toString());
        // The negative button keeps the file and the screen; only the positive one deletes and
        // finishes.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the dialog's click handling run before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(story.exists());
        assertFalse(player.isFinishing());

        player.iv_delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(story.exists());
        assertTrue(player.isFinishing());
    }
}
