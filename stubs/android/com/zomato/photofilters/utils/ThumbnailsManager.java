// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.utils;

import java.util.ArrayList;
import java.util.List;

/** The filter list being built and the finished thumbnails. */
public class ThumbnailsManager {
    public static List<ThumbnailItem> filterThumbs = new ArrayList<>();
    public static List<ThumbnailItem> processedThumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        filterThumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        filterThumbs.clear();
        processedThumbs.clear();
    }
}
