/*
 * Holds one API server process in a static field shared by every test class: startServer launches
 * it, and stopServer, which needs a prior startServer by the tests, ends it. waitFor, idleFor and
 * next advance Robolectric's main looper or follow started activities, so that tests can observe
 * posted and background work.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helpers: the API server of stubs/, waiting on background work, following started screens. */
final class Flow {
    /**
     * Set only when this class launched the process; it stays null if another server was already
     * listening.
     */
    private static Process server;

    /** Starts stubs/server/ApiServer.java on the app's default address unless something answers there. */
    static synchronized void startServer() throws Exception {
        // Reuses any server already answering on port 8080, so repeated calls from each test's
        // setup launch nothing.
        if (listening()) {
            return;
        }
        // Runs the source file directly with this JVM's java launcher on port 8080, and writes the
        // server's output to target/api-server.log.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/server/ApiServer.java", "8080")
                .redirectErrorStream(true).redirectOutput(new File("target/api-server.log")).start();
        // The shutdown hook ends the process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms, for up to 60 s of real time.
        long end = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("API server did not start");
            }
            Thread.sleep(100);
        }
    }

    /** Stops the API server the tests started, so that requests to it fail as on a broken connection. */
    static synchronized void stopServer() throws Exception {
        assertNotNull("the API server was not started by the tests", server);
        server.destroy();
        // Waits for the process to end, so the port is closed before the test goes on.
        server.waitFor();
        server = null;
    }

    private static boolean listening() {
        // A successful connect is taken as the sign that a server is running.
        try (Socket socket = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The server's answer to a GET of the path. */
    static String get(String path) {
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:8080/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock going on as the real one) while background work goes on, until the condition holds. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Each round advances the looper clock by 20 ms, then sleeps 20 ms of real time so
            // background threads progress too. The wait gives up after 60 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /**
     * Forgets FileProvider's cached roots: each test has its own external storage folder, while the
     * provider keeps the first one it saw for the whole run.
     */
    static void resetFileProvider() throws Exception {
        // Reflection reaches the provider's private static cache. Clearing it makes the next
        // lookup rebuild roots for the current test's storage.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Takes the device off the network. */
    static void offline() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network info makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Lets the main looper's clock run on (the screens' "showing ad" pauses). */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** A JPEG photo of one colour, as a camera or the gallery would hold. */
    static File photo(File file, int color) throws java.io.IOException {
        // 120x90 is the size EditorPictureTest expects back from the compressed copy.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(120, 90, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            // Quality 95 keeps the single colour within a few levels.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The first view of the type under the root. */
    static <V extends android.view.View> V find(android.view.View root, Class<V> type) {
        // Searches depth-first, root before children, children in order, and returns null when
        // nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap (down, up) at x, y of the view. */
    static void tap(android.view.View view, float x, float y) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is 10 ms after down at the same point, so it counts as a tap rather than a
        // drag.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The screen the activity started last, built and shown as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        // Fails unless the last started activity targets the expected class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        try {
            // Reset before building, so the new screen resolves files under this test's storage.
            resetFileProvider();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Flow() {
    }
}
