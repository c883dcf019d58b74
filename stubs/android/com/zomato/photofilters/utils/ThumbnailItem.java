// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** One entry of the filter list: a name, its thumbnail and its filter. */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
