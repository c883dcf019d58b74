// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    /** The sub-filters, applied in order. */
    private final List<SubFilter> subFilters = new ArrayList<>();
    /** The filter's name. */
    private String name;

    public Filter() {
    }

    public Filter(String name) {
        this.name = name;
    }

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap processFilter(Bitmap bitmap) {
        for (SubFilter subFilter : subFilters) {
            bitmap = subFilter.process(bitmap);
        }
        return bitmap;
    }
}
