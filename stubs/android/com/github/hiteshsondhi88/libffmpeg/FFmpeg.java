// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;

    private Thread running;

    private FFmpeg(Context context) {
    }

    /** The one runner, made on first use. */
    public static FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg(context);
        }
        return instance;
    }

    /** Checks that the ffmpeg program runs here; throws FFmpegNotSupportedException when it does not. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        try {
            // The handler is never called here, and this check runs ffmpeg on the calling thread;
            // the library's loadBinary reports through the handler's callbacks.
            if (run(Arrays.asList(program(), "-version")) == 0) {
                return;
            }
        } catch (Exception e) {
            Log.e("ffmpeg", "cannot run ffmpeg", e);
        }
        throw new FFmpegNotSupportedException("ffmpeg is not supported here");
    }

    /** Runs ffmpeg with exactly these arguments on a worker thread, then calls handler.onFinish() on the main thread. */
    public synchronized void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running != null && running.isAlive()) {
            throw new FFmpegCommandAlreadyRunningException("ffmpeg is already running");
        }
        // Only onFinish is ever called here, with no onStart, onProgress, onSuccess or onFailure
        // as in the library, and the exit code is only logged.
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
            main.post(handler::onFinish);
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
