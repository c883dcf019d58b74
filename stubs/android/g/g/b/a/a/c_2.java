// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package g.g.b.a.a;

/** The ad listener; s(code) is told when a load fails. */
public class c_2 {
    public void s(int code) {
    }
}
