/*
 * Plain data holder for one listed app's name, package and icon URL.
 */
package app.util;

/** An app offered from the server's lists. */
public class AppItem {
    public String title;
    public String packageName;
    public String imageUrl;
}
