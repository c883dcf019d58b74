/*
 * Lifts each pixel's colour channels toward 255, more for darker pixels, by a strength fixed at
 * construction. process reads the whole pixel array at once, rewrites it and writes it back, and
 * it keeps alpha untouched.
 */
package app.util;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Fill light: lifts the dark parts of the picture; the parameter (0..10) is the strength. */
public class FloatParamFilter implements SubFilter {
    private final float strength;

    public FloatParamFilter(float value) {
        // Clamps the value to 0..10 and maps it to 0..1: 5 gives 0.5, 15 gives 1 and -3 gives 0.
        this.strength = Math.max(0f, Math.min(10f, value)) / 10f;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // A mutable bitmap is changed in place and returned. An immutable one is first copied into
        // an ARGB_8888 bitmap, which leaves the input as it was.
        Bitmap out = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[out.getWidth() * out.getHeight()];
        out.getPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // lift is strength times how dark the pixel is by its weighted luminance: at strength
            // 1 a black pixel gets lift 1 and a grey of 128 gets about 0.5.
            float lift = strength * (1f - (0.299f * ((p >> 16) & 0xff) + 0.587f * ((p >> 8) & 0xff) + 0.114f * (p & 0xff)) / 255f);
            int result = p & 0xff000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int level = (p >> shift) & 0xff;
                // Each channel closes lift squared of its gap to 255. At strength 1, black becomes
                // 255 and 128 becomes about 160; at strength 0.5, black becomes 64. The shifts 16,
                // 8 and 0 pick red, green and blue, and min caps the result at 255.
                result |= Math.min(255, Math.round(level + (255 - level) * lift * lift)) << shift;
            }
            pixels[i] = result;
        }
        out.setPixels(pixels, 0, out.getWidth(), 0, 0, out.getWidth(), out.getHeight());
        return out;
    }
}
