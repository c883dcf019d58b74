// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/** One step of a filter: changes the bitmap's pixels and returns the result. */
public interface SubFilter {
    Bitmap process(Bitmap bitmap);
}
