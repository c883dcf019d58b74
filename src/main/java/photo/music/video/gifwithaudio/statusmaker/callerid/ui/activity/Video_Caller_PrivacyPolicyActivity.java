/*
 * Sets the activity_privacy_policy layout as its content and does nothing more.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

/** Shows the privacy policy text. */
public class Video_Caller_PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
