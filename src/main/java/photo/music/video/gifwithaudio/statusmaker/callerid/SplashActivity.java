/*
 * Forwards straight to the home screen and closes itself, and builds the API addresses by
 * appending fixed paths to the configured base. The address methods read through App.instance, so
 * they work only once the Application's onCreate has run.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

/**
 * The launcher: opens the home screen. Also gives the API server's addresses, all built from the
 * one setting R.string.api_base_url.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Video_Caller_HomeActivity.class));
        // finish takes the launcher off the back stack, so pressing back on home does not return
        // here.
        finish();
    }

    /** The server's base address, ending in '/'. */
    public static String PhotoCallerStickerData() {
        return App.instance.getString(R.string.api_base_url);
    }

    public static String PhotoCallerNewReleased() {
        // With a base of X/ this gives X/API/new_released.php; a base without the trailing '/'
        // runs the two parts together.
        return PhotoCallerStickerData() + "API/new_released.php";
    }

    public static String PhotoCallerTopPopular() {
        return PhotoCallerStickerData() + "API/top_popular.php";
    }
}
