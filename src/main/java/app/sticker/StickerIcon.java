/*
 * Holds one corner icon of the selected sticker. place copies the chosen corner's coordinates,
 * contains tests a touch against a circle of half the drawable's intrinsic width, and draw centres
 * the drawable square on that point. place must run first, or the others use a stale point.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** An icon drawn on a corner of the current sticker: gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
public class StickerIcon {
    public StickerIconEvent iconEvent;
    private final Drawable drawable;
    private final int gravity;
    private final float radius;
    private float x;
    private float y;

    public StickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        this.radius = drawable.getIntrinsicWidth() / 2f;
    }

    /** Moves the icon onto its corner of the given corners (as from Sticker.getCorners()). */
    public void place(float[] corners) {
        // corners holds x,y pairs in gravity order, so gravity 2 reads indexes 4 and 5.
        x = corners[gravity * 2];
        y = corners[gravity * 2 + 1];
    }

    public boolean contains(float px, float py) {
        return Math.hypot(px - x, py - y) <= radius;
    }

    public void draw(Canvas canvas) {
        drawable.setBounds(Math.round(x - radius), Math.round(y - radius), Math.round(x + radius), Math.round(y + radius));
        drawable.draw(canvas);
    }
}
