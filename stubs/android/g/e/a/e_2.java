// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package g.e.a;

/** Told the colour picked when the finger lifts. */
public interface e_2 {
    void a(int color);
}
