/*
 * Places a drawable on a view by a Matrix that maps the sticker's own box, 0..width by 0..height,
 * to view coordinates. Drawing, the corner and centre queries and the hit test all go through that
 * one matrix, so changing it moves all of them together.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** The common base of the stickers: a drawable placed on its view by a matrix. */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public void draw(Canvas canvas) {
        // save and restore keep this matrix from carrying over to the next sticker drawn on the
        // same canvas.
        canvas.save();
        canvas.concat(matrix);
        getDrawable().setBounds(0, 0, getWidth(), getHeight());
        getDrawable().draw(canvas);
        canvas.restore();
    }

    /** The four corners on the view: left-top, right-top, left-bottom, right-bottom, as x, y pairs. */
    public float[] getCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public float[] getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, hits nothing.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The point is mapped back into the sticker's own box. With scale 2 and a shift of 10,
        // view point (30, 30) becomes (10, 10), which lies inside a 20 by 20 sticker.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
