/*
 * Keeps the running Application in a static field from onCreate on, so static code elsewhere can
 * reach resources without a Context.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid;

import android.app.Application;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs.
        instance = this;
    }

    /**
     * Called after each ad-gated screen has opened. The interstitial ad that would show here comes
     * from an ad service, which is a stand-in that never delivers an ad, so nothing shows.
     */
    public static void onScreenOpened() {
    }
}
