// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package g.e.a;

/** Told the colour under the finger as it moves. */
public interface d_2 {
    void a(int color);
}
