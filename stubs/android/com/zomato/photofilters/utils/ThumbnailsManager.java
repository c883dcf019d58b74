// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.utils;

import java.util.ArrayList;
import java.util.List;

/** The filter list being built (a) and the finished thumbnails (b). */
public class ThumbnailsManager {
    public static List<ThumbnailItem> a = new ArrayList<>();
    public static List<ThumbnailItem> b = new ArrayList<>();

    public static void a() {
        a.clear();
        b.clear();
    }
}
