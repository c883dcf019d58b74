// Stand-in for the Google Mobile Ads SDK (an ad service): it never loads or shows an ad.
package g.g.b.a.a.z;

/** The ad service's initialization status. */
public class b_2 {
}
