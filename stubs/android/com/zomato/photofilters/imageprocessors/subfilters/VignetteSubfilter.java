// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.PixelSubFilter;

/** Darkens towards the corners; alpha (0..255) is how dark the corners get. */
public class VignetteSubfilter extends PixelSubFilter {
    private final float strength;

    public VignetteSubfilter(Context context, int alpha) {
        this.strength = Math.max(0, Math.min(255, alpha)) / 255f;
    }

    @Override
    protected void map(int[] rgb, int x, int y, int width, int height) {
        float dx = (x + 0.5f) / width - 0.5f;
        float dy = (y + 0.5f) / height - 0.5f;
        float factor = 1 - strength * (dx * dx + dy * dy) * 2;
        for (int c = 0; c < 3; c++) {
            rgb[c] = clamp(rgb[c] * factor);
        }
    }
}
