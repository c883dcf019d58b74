/*
 * Checks start-up. The launcher's intent opens the splash, which hands over to home and finishes,
 * and the AppUtils storage helpers place the app's folders under external storage. The two tests
 * share no state.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.SplashActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherReachesHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The splash is built from the launch intent the package manager reports, so the
        // manifest's launcher entry is tested as well as the splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Video_Caller_HomeActivity home = Flow.next(splash, Video_Caller_HomeActivity.class);
        // Idling lets the splash's posted work run, including its own finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(home.findViewById(photo.music.video.gifwithaudio.statusmaker.callerid.R.id.iv_create).isShown());
    }

    @Test
    public void appFoldersAreMadeUnderExternalStorage() {
        // Asking for a file creates its folder as a side effect. The asserts then check that file,
        // folderPath and folder all name the same directory.
        File story = AppUtils.file(RuntimeEnvironment.getApplication(), "StoryMaker/MyStory", "story.mp4");
        File folder = new File(Environment.getExternalStorageDirectory(), "StoryMaker/MyStory");
        assertTrue(folder.isDirectory());
        assertEquals(folder, story.getParentFile());
        assertEquals(folder.getPath(), AppUtils.folderPath("StoryMaker/MyStory"));
        assertEquals(folder, AppUtils.folder(RuntimeEnvironment.getApplication(), "StoryMaker/MyStory"));
    }
}
