// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package g.f.a.a.l;

/** Thrown when no ffmpeg can run on this machine. */
public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
