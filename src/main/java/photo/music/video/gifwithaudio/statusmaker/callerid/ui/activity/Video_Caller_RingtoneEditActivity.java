/*
 * Opens the song as a SoundFile, sets both seek bars to its length in milliseconds and shows the
 * chosen start and end as times. Save sorts the two ends, names a trim file in the trim folder
 * with the song's extension, and hands the work to SaveRingtoneThread with the progress dialog up;
 * onSaved then returns the path to the caller. A song that cannot be opened goes to
 * handleFatalError, whose dialogs depend on the stored report choice, and reportToServer posts a
 * report form to the API server.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callerid.audio.SoundFile;
import app.callerid.tasks.ErrorReportClickListener;
import app.callerid.tasks.SaveRingtoneThread;
import app.callerid.tasks.ServerAllowClickListener;
import app.callerid.tasks.ServerCheckDelayClickListener;
import app.callerid.tasks.ServerCheckThread;
import app.callerid.tasks.ServerDenyClickListener;
import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.SplashActivity;

/**
 * The song trimmer: opened with extra "selectedSongPath", it shows the song with a start and an end
 * the user sets; Save writes that range and returns the written file as extra "trimSong".
 */
public class Video_Caller_RingtoneEditActivity extends AppCompatActivity {
    /**
     * soundFile, progressDialog and handler are public so code outside the activity can use them.
     */
    public SoundFile soundFile;
    public ProgressDialog progressDialog;
    /**
     * Created in onCreate on the main thread, so work posted to it runs on that thread.
     */
    public Handler handler;
    private String songPath;
    private SeekBar startBar;
    private SeekBar endBar;
    private TextView startLabel;
    private TextView endLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);
        handler = new Handler();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.save));
        progressDialog.setCancelable(false);
        startBar = findViewById(R.id.sb_start);
        endBar = findViewById(R.id.sb_end);
        startLabel = findViewById(R.id.tv_start);
        endLabel = findViewById(R.id.tv_end);
        songPath = getIntent().getStringExtra("selectedSongPath");
        ((TextView) findViewById(R.id.tv_song)).setText(songPath == null ? "" : new File(songPath).getName());
        try {
            soundFile = SoundFile.open(songPath, fraction -> true);
        } catch (Exception e) {
            handleFatalError(this, "ReadError", getText(R.string.read_error), e);
            // Returning here leaves the bars, labels and Save button unset; the error dialog
            // decides what happens next.
            return;
        }
        int duration = soundFile.getDurationMs();
        // Both bars count milliseconds, so a 4000 ms song gives 0..4000, with the end bar starting
        // at 4000.
        startBar.setMax(duration);
        endBar.setMax(duration);
        endBar.setProgress(duration);
        SeekBar.OnSeekBarChangeListener labels = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any change to either bar, by the user or by code, refreshes both labels.
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        startBar.setOnSeekBarChangeListener(labels);
        endBar.setOnSeekBarChangeListener(labels);
        showRange();
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void showRange() {
        startLabel.setText(getString(R.string.trim_start) + " " + Video_Caller_VideoPlayActivity.formatTime(startBar.getProgress()));
        endLabel.setText(getString(R.string.trim_end) + " " + Video_Caller_VideoPlayActivity.formatTime(endBar.getProgress()));
    }

    /** Writes the range from start to end, in the song's own format, on SaveRingtoneThread. */
    private void save() {
        // The ends are sorted, so the bars may cross: start 3000 with end 1000 saves 1000 to 3000.
        int start = Math.min(startBar.getProgress(), endBar.getProgress());
        int end = Math.max(startBar.getProgress(), endBar.getProgress());
        // songPath must contain a dot, and the extension keeps it: an mp3 gives trim_<millis>.mp3.
        String extension = songPath.substring(songPath.lastIndexOf('.'));
        String path = AppUtils.file(this, getString(R.string.temp_song_trim_folder), "trim_" + System.currentTimeMillis() + extension).getPath();
        // The dialog is not cancelable, so it stays up until it is dismissed elsewhere.
        progressDialog.show();
        // The song's full length is passed along with the two ends.
        new SaveRingtoneThread(this, path, start, end, soundFile.getDurationMs()).start();
    }

    /** The saved range goes back to the caller; reports are checked with the server when allowed. */
    public void onSaved(String path) {
        // A stored value of 2 means reports are allowed. The check runs on its own thread and does
        // not hold up returning the result.
        if (getPreferences(MODE_PRIVATE).getInt("err_server_allowed", 0) == 2) {
            new ServerCheckThread(this).start();
        }
        setResult(RESULT_OK, new Intent().putExtra("trimSong", path));
        finish();
    }

    /**
     * Shows the error. With reports allowed (2) OK sends it; with reports refused (1) OK only closes;
     * not yet asked, once the errors reach the stored threshold the user is asked whether to send.
     */
    public static void handleFatalError(Video_Caller_RingtoneEditActivity activity, String errorName, CharSequence message, Exception exception) {
        Log.i("Ringdroid", "handleFatalError " + errorName, exception);
        // getPreferences is this activity's own preferences file, the same one onSaved reads.
        SharedPreferences prefs = activity.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        int allowed = prefs.getInt("err_server_allowed", 0);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_title).setCancelable(false);
        if (allowed == 2) {
            dialog.setMessage(message).setPositiveButton(android.R.string.ok, new ErrorReportClickListener(activity, message, exception));
        } else {
            // Errors are counted only while reports are not allowed. commit writes at once, so the
            // count is stored before the dialog appears.
            int count = prefs.getInt("err_count", 0) + 1;
            editor.putInt("err_count", count).commit();
            // The threshold defaults to 1, so the first error asks. With a stored threshold of 3,
            // the first two errors only show the message and the third asks.
            if (allowed == 0 && count >= prefs.getInt("err_server_check", 1)) {
                // The same editor goes to all three button listeners, together with the activity
                // and the error details.
                dialog.setMessage(message + "\n\n" + activity.getString(R.string.report_question))
                        .setPositiveButton(R.string.report_allow, new ServerDenyClickListener(activity, editor, message, exception))
                        .setNegativeButton(R.string.report_deny, new ServerAllowClickListener(activity, editor))
                        .setNeutralButton(R.string.report_later, new ServerCheckDelayClickListener(activity, editor, count));
            } else {
                // Reached when reports were refused or the threshold is not yet met: OK closes the
                // activity.
                dialog.setMessage(message).setPositiveButton(android.R.string.ok, (d, which) -> activity.finish());
            }
        }
        dialog.show();
    }

    /** Posts the report (or, with neither message nor exception, a check after a good save) to the API server. */
    public void reportToServer(CharSequence message, Exception exception) {
        List<BasicNameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("packagename", getPackageName()));
        // Without a message the form says check, and without an exception the exception field is
        // empty; the package name is always sent.
        form.add(new BasicNameValuePair("message", message == null ? "check" : message.toString()));
        form.add(new BasicNameValuePair("exception", exception == null ? "" : Log.getStackTraceString(exception)));
        try {
            // The address is the configured base plus API/error_report.php.
            HttpPost post = new HttpPost(SplashActivity.PhotoCallerStickerData() + "API/error_report.php");
            post.setEntity(new UrlEncodedFormEntity(form));
            // This is a blocking network call, and consumeContent releases the connection. Any
            // failure is only logged, so the caller never learns whether the report was sent.
            new DefaultHttpClient().execute(post).getEntity().consumeContent();
        } catch (Exception e) {
            Log.e("Ringdroid", "report not sent", e);
        }
    }
}
