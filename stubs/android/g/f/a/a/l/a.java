// Stand-in for the Android FFmpeg runner library (its binary runs only on phones): it runs Debian's ffmpeg.
package g.f.a.a.l;

/** Thrown when a run is asked for while another is going. */
public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
