// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/** Thrown when no ffmpeg can run on this machine. */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
