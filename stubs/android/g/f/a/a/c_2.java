// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package g.f.a.a;

/** Handler of one ffmpeg run: a() is called on the main thread when the run ends. */
public interface c_2 {
    void a();
}
