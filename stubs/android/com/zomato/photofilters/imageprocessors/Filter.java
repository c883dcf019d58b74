// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    /** The sub-filters, applied in order. */
    public List<SubFilter> a = new ArrayList<>();
    /** The filter's name. */
    public String b;

    public Filter() {
    }

    public Filter(String name) {
        this.b = name;
    }

    public Bitmap a(Bitmap bitmap) {
        for (SubFilter subFilter : a) {
            bitmap = subFilter.a(bitmap);
        }
        return bitmap;
    }
}
