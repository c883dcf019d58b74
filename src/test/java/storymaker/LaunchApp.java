/*
 * Runs the app from its launcher entry under Robolectric as a plain Java program and writes a PNG
 * of the screen it settles on. main hands the nested Run class to JUnitCore, so the Robolectric
 * runner still sets up the Android environment. Run follows each activity that gets started in
 * turn, lets the main looper run for a second and draws the last activity with Shots. The exit
 * code is 0 only when the run passed.
 */
package storymaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher activity in Robolectric outside 'mvn test' and saves a screenshot. */
public class LaunchApp {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Run.class);
        // JUnitCore.runClasses prints nothing itself, so each failure's full trace is written to
        // stderr here.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void launch() throws Exception {
            Context ctx = RuntimeEnvironment.getApplication();
            Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, launch).setup().get();
            // follow the screens each one opens (the launcher opens home), as a phone would
            for (Intent next = shadowOf(a).getNextStartedActivity(); next != null; next = shadowOf(a).getNextStartedActivity()) {
                // Each step polls only the activity just built, so the walk ends at the first
                // screen that starts nothing else.
                cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                a = Robolectric.buildActivity(cls, next).setup().get();
            }
            // A second of main-looper time lets posted and delayed work run, so the drawn screen
            // has settled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The output path comes from the "shot" system property, for example -Dshot=home.png,
            // and defaults to launch.png in the working directory.
            String out = System.getProperty("shot", "launch.png");
            try (FileOutputStream f = new FileOutputStream(out)) {
                Shots.draw(a).compress(Bitmap.CompressFormat.PNG, 100, f);
            }
            System.out.println("Launched " + cls.getName() + ", screenshot: " + out);
        }
    }
}
