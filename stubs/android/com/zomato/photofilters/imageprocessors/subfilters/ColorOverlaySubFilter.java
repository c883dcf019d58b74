// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.PixelSubFilter;

/** Adds depth times the colour's share to each channel. */
public class ColorOverlaySubFilter extends PixelSubFilter {
    private final float[] add;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.add = new float[]{depth * red, depth * green, depth * blue};
    }

    @Override
    protected void map(int[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = clamp(rgb[c] + add[c]);
        }
    }
}
