// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package g.g.b.a.a;

public class s {
    /** Video callbacks of an ad. */
    public static class a {
        public void a() {
        }
    }
}
