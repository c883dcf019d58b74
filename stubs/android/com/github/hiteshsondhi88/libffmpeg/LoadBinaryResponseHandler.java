// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package com.github.hiteshsondhi88.libffmpeg;

/** Handler of a load of the ffmpeg binary. */
public class LoadBinaryResponseHandler {
}
