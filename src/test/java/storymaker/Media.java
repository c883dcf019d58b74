/*
 * Runs ffmpeg and ffprobe as child processes to make test audio and to measure the files the app
 * writes. run is the shared path: it merges stderr into stdout, reads everything, and turns a
 * non-zero exit into an AssertionError that carries the command and its output.
 */
package storymaker;

import java.io.File;
import java.io.InputStream;

/** Media made and measured with Debian's ffmpeg and ffprobe, as a phone's files would be. */
final class Media {
    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output;
        // The output is read to the end before waitFor, so a full pipe can't stall the child.
        try (InputStream in = process.getInputStream()) {
            output = new String(in.readAllBytes());
        }
        if (process.waitFor() != 0) {
            throw new AssertionError(String.join(" ", command) + "\n" + output);
        }
        // Trimming drops the trailing newline, so seconds gets a bare number such as "2.000000" to
        // parse.
        return output.trim();
    }

    /** A tone of the given seconds, in the format of the name's extension. */
    static File tone(File dir, String name, int seconds) throws Exception {
        File file = new File(dir, name);
        // -y overwrites an earlier file of the same name, and -ac 1 makes the tone mono.
        run("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-ac", "1", file.getPath());
        return file;
    }

    static double seconds(File file) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.getPath()));
    }

    /** "codec_type,width,height,nb_read_frames" lines of the file's streams. */
    static String streams(File file) throws Exception {
        return run("ffprobe", "-v", "error", "-count_frames", "-show_entries", "stream=codec_type,width,height,nb_read_frames", "-of", "csv=p=0", file.getPath());
    }

    private Media() {
    }
}
