// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package g.g.b.a.a.z;

/** Told when the ad service has initialized. */
public interface c_2 {
    void a(b_2 status);
}
