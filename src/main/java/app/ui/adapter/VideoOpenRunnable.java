/*
 * Runnable queued for a story tap. When run, it starts the video player with the stored path,
 * marks the screen as opened and hides the story screen's ad overlay.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter.VideoCreationAdapter;

/** Opens the player on the story at the position, after the "showing ad" overlay. */
public class VideoOpenRunnable implements Runnable {
    public final VideoCreationAdapter adapter;
    public final int position;

    public VideoOpenRunnable(VideoCreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        Intent intent = new Intent(adapter.context, Video_Caller_VideoPlayActivity.class);
        intent.putExtra("videoPath", adapter.videoPaths.get(position).replace("file://", ""));
        intent.putExtra("isVideoCreation", true);
        adapter.context.startActivity(intent);
        App.onScreenOpened();
        // showingAdContainer is a static view, so this reaches the story list screen without
        // holding a reference to it.
        Video_Caller_MyAudioStoryActivity.showingAdContainer.setVisibility(View.GONE);
    }
}
