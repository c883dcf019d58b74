// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

/** Handler of one ffmpeg run: onFinish() is called on the main thread when the run ends. */
public class ExecuteBinaryResponseHandler {
    public void onFinish() {
    }
}
