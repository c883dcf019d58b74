/*
 * Plays one local video file whose path comes in the "videoPath" intent extra, with a play/pause
 * overlay icon, a seek bar and elapsed/total time labels. Once the VideoView has prepared, the
 * seek bar maximum is set to the duration in milliseconds, so seek bar progress and player
 * position share one scale. While the video plays, progressUpdater reposts itself every 100 ms to
 * move the bar and the left label. Dragging the bar seeks the player. Home, share, back and an
 * optional delete button sit around the player, and a banner ad is loaded into banner_container.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.callerid.tasks.DeleteFileClickListener;
import app.callerid.tasks.DismissClickListener;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_VideoPlayActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    public Context context;

    @BindView(R.id.VideoViewRelative)
    public FrameLayout VideoViewRelative;

    @BindView(R.id.ivBtnPreview)
    public ImageView ivBtnPreview;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.iv_delete)
    public ImageView iv_delete;

    @BindView(R.id.iv_home)
    public ImageView iv_home;

    @BindView(R.id.iv_share)
    public ImageView iv_share;

    @BindView(R.id.seekVideo)
    public SeekBar seekVideo;

    @BindView(R.id.tvSeekLeft)
    public TextView tvSeekLeft;

    @BindView(R.id.tvSeekRight)
    public TextView tvSeekRight;

    @BindView(R.id.tv_header)
    public TextView tv_header;
    /**
     * Content URI for the same file as videoPath, built once in onCreate and sent as the stream in
     * shareVideo.
     */
    public Uri videoUri;

    @BindView(R.id.vvScreen)
    public VideoView videoview;
    public String videoPath;
    public AdView adView;

    /**
     * Created during construction on the main thread, so the runnables it posts run on the UI
     * thread where the views can be touched.
     */
    public Handler handler = new Handler();
    /**
     * Total length in milliseconds, taken from the MediaPlayer when it is prepared; it stays 0
     * until then.
     */
    public int duration = 0;

    /**
     * Reschedules itself only while the video is playing, so once playback pauses or stops the
     * next run returns without reposting and the loop ends.
     */
    public Runnable progressUpdater = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            if (videoview != null && videoview.isPlaying()) {
                int progress = videoview.getCurrentPosition();
                seekVideo.setProgress(progress);
                try {
                    tvSeekLeft.setText("" + formatTime(progress));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // About ten updates a second; playPauseClickListener starts the loop, and pause,
                // completion and error remove it.
                handler.postDelayed(this, 100);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        adView = new AdView(this, getResources().getString(R.string.FB_native_banner_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        VideoViewRelative.setOnClickListener(playPauseClickListener);
        ivBtnPreview.setOnClickListener(playPauseClickListener);
        seekVideo.setOnSeekBarChangeListener(this);
        // Keeps the play icon drawn above the video surface, which is in the same screen area.
        ivBtnPreview.bringToFront();
        videoPath = getIntent().getStringExtra("videoPath");
        // Delete is offered only when the caller sets isVideoCreation to true; otherwise the
        // button is removed from layout.
        if (getIntent().getBooleanExtra("isVideoCreation", false)) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);

        }
        // FileProvider.getUriForFile throws IllegalArgumentException when the file lies outside
        // the paths configured for this authority, and a missing videoPath extra makes new File
        // throw NullPointerException.
        videoUri = FileProvider.getUriForFile(this, "photo.music.video.gifwithaudio.statusmaker.callerid.provider", new File(videoPath));
        context = this;
        videoview.setVideoPath(videoPath);

        videoview.setOnPreparedListener(mp -> {
            // Moves to the 200 ms position before any play press, while the bar and the left label
            // are still set to zero.
            videoview.seekTo(200);
            ivBtnPreview.setVisibility(View.VISIBLE);
            ivBtnPreview.setImageResource(R.drawable.btn_play_selector);
            seekVideo.setProgress(0);
            tvSeekLeft.setText("00:00");
            duration = mp.getDuration();
            // Example: a 125000 ms video gives a bar range of 0 to 125000 and a right label of
            // "02:05".
            seekVideo.setMax(duration);
            try {
                tvSeekRight.setText("" + formatTime(duration));
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        // On a playback error a toast is shown and the progress loop is removed.
        videoview.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(context, "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
            try {
                handler.removeCallbacks(progressUpdater);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true marks the error as handled, so VideoView does not run its own error
            // handling after this listener.
            return true;
        });

        // Restores the start state: play icon shown, bar and left label at zero, progress loop
        // removed.
        videoview.setOnCompletionListener(mp -> {

            ivBtnPreview.setVisibility(View.VISIBLE);
            ivBtnPreview.setImageResource(R.drawable.btn_play_selector);
            seekVideo.setProgress(0);
            tvSeekLeft.setText("00:00");
            handler.removeCallbacks(progressUpdater);

        });


        iv_home.setOnClickListener(view -> {
            Intent intent = new Intent(Video_Caller_VideoPlayActivity.this, Video_Caller_HomeActivity.class);
            // CLEAR_TOP reuses a home activity already in the task and finishes the activities
            // above it, and finish() also removes this one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        iv_share.setOnClickListener(this::shareVideo);
        iv_back.setOnClickListener(view -> onBackPressed());

        // The YES and NO buttons get their behaviour from DeleteFileClickListener and
        // DismissClickListener, which receive this activity.
        iv_delete.setOnClickListener(view -> {

            AlertDialog ad = new AlertDialog.Builder(Video_Caller_VideoPlayActivity.this).create();
            ad.setMessage("Do you want to delete this story?");
            ad.setButton(AlertDialog.BUTTON_POSITIVE, "YES", new DeleteFileClickListener(Video_Caller_VideoPlayActivity.this));
            ad.setButton(AlertDialog.BUTTON_NEGATIVE, "NO", new DismissClickListener(Video_Caller_VideoPlayActivity.this));
            ad.show();
        });
    }

    /**
     * Prints whole minutes and the leftover seconds. Example: 125000 ms gives 2 minutes and 125 −
     * 120 = 5 seconds, so "02:05". Minutes are not wrapped into hours, so 3725000 ms prints
     * "62:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatTime(long millis)
            throws ParseException {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));


    }


    /**
     * Toggles playback on a tap of either the video frame or the overlay icon.
     */
    public View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (videoview == null)
                return;
            if (videoview.isPlaying()) {
                videoview.pause();
                ivBtnPreview.setVisibility(View.VISIBLE);
                ivBtnPreview.setImageResource(R.drawable.btn_play_selector);
                handler.removeCallbacks(progressUpdater);
            } else {
                videoview.start();
                // Removes any background set on the video view, so the frames being played are
                // visible.
                videoview.setBackground(null);
                ivBtnPreview.setVisibility(View.GONE);
                // Starts the progress loop after 100 ms; the loop then keeps itself going while
                // isPlaying() is true.
                handler.postDelayed(progressUpdater, 100);
            }
        }
    };

    public void shareVideo(View view) {
        Intent share = new Intent();
        // Sends the video through the system share chooser, with a text line built from the app
        // name and the package name.
        share.setAction("android.intent.action.SEND");
        share.setType("video/*");
        share.putExtra("android.intent.extra.TEXT", getString(R.string.app_name)
                + " Create By Photo, Music & Video Caller ID :  https://play.google.com/store/apps/details?id="
                + getPackageName());
        // Applying URI for sharing
        share.putExtra("android.intent.extra.STREAM", videoUri);
        // Starting the sharing activity
        startActivity(Intent.createChooser(share, "Share"));

    }


    /**
     * Stops and releases playback whenever the activity leaves the foreground; onResume opens the
     * file again.
     */
    @Override
    public void onPause() {
        videoview.stopPlayback();
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // stopPlayback in onPause released the player, so resume prepares it again and the
        // prepared listener runs again, returning to 200 ms with the bar and the left label at
        // zero.
        videoview.resume();
    }


    /**
     * Also reached through the back icon in the header.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls to setProgress from progressUpdater arrive here with fromUser false. Without this
        // check, each update would seek the player to the position it had just reported.
        if (fromUser) {
            videoview.seekTo(progress);
            try {
                tvSeekLeft.setText("" + formatTime(progress));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
