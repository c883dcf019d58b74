// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

/** A sub-filter that maps each pixel on its own; works in place on a mutable bitmap, else on a copy. */
public abstract class PixelSubFilter implements SubFilter {
    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = out.getWidth();
        int height = out.getHeight();
        int[] pixels = new int[width * height];
        out.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * width + x;
                int p = pixels[i];
                int[] rgb = {(p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff};
                map(rgb, x, y, width, height);
                pixels[i] = (p & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
            }
        }
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Changes red, green and blue (0..255) of the pixel at x, y. */
    protected abstract void map(int[] rgb, int x, int y, int width, int height);

    public static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
