// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/** Thrown when a run is asked for while another is going. */
public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
