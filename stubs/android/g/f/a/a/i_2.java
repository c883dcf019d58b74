// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package g.f.a.a;

/** Handler of a load of the ffmpeg binary. */
public class i_2 {
}
