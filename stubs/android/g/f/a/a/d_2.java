// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package g.f.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class d_2 {
    public static d_2 e;

    private Thread running;

    public d_2(Context context) {
    }

    /** Checks that the ffmpeg program runs here; throws l.b_2 when it does not. */
    public void b(i_2 handler) throws g.f.a.a.l.b_2 {
        try {
            if (run(Arrays.asList(program(), "-version")) == 0) {
                return;
            }
        } catch (Exception e) {
            Log.e("ffmpeg", "cannot run ffmpeg", e);
        }
        throw new g.f.a.a.l.b_2("ffmpeg is not supported here");
    }

    /** Runs ffmpeg with exactly these arguments on a worker thread, then calls handler.a() on the main thread. */
    public synchronized void a(String[] cmd, c_2 handler) throws g.f.a.a.l.a {
        if (running != null && running.isAlive()) {
            throw new g.f.a.a.l.a("ffmpeg is already running");
        }
        List<String> command = new ArrayList<>();
        command.add(program());
        command.addAll(Arrays.asList(cmd));
        Handler main = new Handler(Looper.getMainLooper());
        running = new Thread(() -> {
            try {
                Log.i("ffmpeg", "exit " + run(command));
            } catch (Exception e) {
                Log.e("ffmpeg", "run failed", e);
            }
            main.post(handler::a);
        });
        running.start();
    }

    /** The ffmpeg program run: system property "ffmpeg.program", by default ffmpeg on the PATH. */
    private static String program() {
        return System.getProperty("ffmpeg.program", "ffmpeg");
    }

    private static int run(List<String> command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (InputStream out = process.getInputStream()) {
            byte[] buffer = new byte[8192];
            while (out.read(buffer) != -1) {
                // drained so the program never blocks on a full pipe
            }
        }
        return process.waitFor();
    }
}
