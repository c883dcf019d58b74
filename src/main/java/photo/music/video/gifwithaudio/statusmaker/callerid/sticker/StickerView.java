/*
 * Keeps an ordered list of stickers, each placed by its own matrix, and one current sticker that
 * the border, the icons and dragging act on. A touch either goes to the icon under the finger or
 * selects and drags a sticker. Later stickers in the list are drawn on top and are hit first, so
 * the order in the list is the order on screen.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.StickerIcon;

/**
 * Draws its stickers; the current one with a border and its icons unless hideBorderLine. A touch
 * on an icon of the current sticker goes to the icon's event; else it selects the topmost sticker
 * under the finger and drags it.
 */
public class StickerView extends FrameLayout {
    /**
     * Besides hiding the border and icons, this also stops icons from being hit on touch down.
     */
    public boolean hideBorderLine;
    public OnStickerOperationListener onStickerOperationListener;

    /**
     * List order is drawing order: the last sticker is drawn topmost.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * setIcons keeps the caller's list itself, so later changes to that list show here.
     */
    private List<StickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker currentSticker;
    /**
     * The icon hit at touch down. It receives the move and up events of the same gesture and is
     * cleared at up or at the next down.
     */
    private StickerIcon touchedIcon;
    /**
     * The last touch position, so each move drags by the change since the previous event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this line no sticker would be drawn.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        // The stroke width is 2 dp, converted to pixels.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public interface OnStickerOperationListener {
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Adds the sticker (position 1: in the middle, at most half the view's size) and makes it current. */
    public void addSticker(Sticker sticker, int position) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // Shrinks the sticker but never enlarges it, so it fits half the view. A 600 by 600
            // sticker in a 1000 by 800 view gets scale min(1, 500/600, 400/600) = 0.667, giving
            // 400 by 400.
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        sticker.matrix.setScale(scale, scale);
        // Centres the scaled box: in that example the shift is (300, 200). Before layout the width
        // and height are 0, so scale stays 1 and the sticker's centre lands on the view's origin.
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /** Puts the sticker in the current one's place, keeping where it stands. */
    public void replace(Sticker sticker) {
        if (currentSticker == null) {
            return;
        }
        if (sticker != currentSticker) {
            // Copying the matrix keeps position, scale and turn. The new sticker's top-left lands
            // where the old one's did, and a different size extends from there.
            sticker.matrix.set(currentSticker.matrix);
            // The new sticker takes the same list index, so drawing order is unchanged.
            stickers.set(stickers.indexOf(currentSticker), sticker);
            currentSticker = sticker;
        }
        invalidate();
    }

    public void removeCurrentSticker() {
        // With no current sticker this removes nothing.
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    /** Scales and turns the current sticker about its centre so its right-bottom corner follows the finger. */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        float[] center = currentSticker.getCenter();
        float[] corner = currentSticker.getCorners();
        // Indexes 6 and 7 are the right-bottom corner from getCorners.
        float oldDx = corner[6] - center[0];
        float oldDy = corner[7] - center[1];
        float newDx = event.getX() - center[0];
        float newDy = event.getY() - center[1];
        float oldLength = (float) Math.hypot(oldDx, oldDy);
        // A collapsed sticker has no length to scale from, so it is left alone rather than
        // dividing by zero.
        if (oldLength == 0) {
            return;
        }
        float scale = (float) Math.hypot(newDx, newDy) / oldLength;
        // Example: centre (100, 100), corner (150, 150), finger (100, 200). The length goes from
        // 70.7 to 100, so scale is 1.414, and the angle goes from 45 to 90 degrees, a turn of 45.
        float degrees = (float) Math.toDegrees(Math.atan2(newDy, newDx) - Math.atan2(oldDy, oldDx));
        currentSticker.matrix.postScale(scale, scale, center[0], center[1]);
        // Both steps turn about the centre, which therefore stays put while the corner moves onto
        // the finger.
        currentSticker.matrix.postRotate(degrees, center[0], center[1]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (hideBorderLine || currentSticker == null) {
            return;
        }
        // The border runs left-top, right-top, right-bottom, left-bottom and back, following the
        // turned box rather than an upright rectangle.
        float[] c = currentSticker.getCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (StickerIcon icon : icons) {
            // Icons are placed on the corners afresh at each draw, so they follow the sticker as
            // it moves.
            icon.place(c);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                // Icons count only while they are shown. The loop does not stop early, so where
                // icons overlap the last one in the list wins.
                if (currentSticker != null && !hideBorderLine) {
                    float[] corners = currentSticker.getCorners();
                    for (StickerIcon icon : icons) {
                        icon.place(corners);
                        if (icon.contains(event.getX(), event.getY())) {
                            touchedIcon = icon;
                        }
                    }
                }
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionDown(this, event);
                } else {
                    // A touch on empty space sets currentSticker to null, which deselects.
                    currentSticker = findSticker(event.getX(), event.getY());
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                // Returning false when nothing was hit lets the gesture go elsewhere, and this
                // view then gets no move or up events for it.
                return touchedIcon != null || currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionMove(this, event);
                } else if (currentSticker != null) {
                    // Dragging translates by the change since the last event, applied after the
                    // existing transform.
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.iconEvent.onActionUp(this, event);
                    touchedIcon = null;
                }
                return true;
            // Cancel and other actions fall through to here; touchedIcon is then reset only at the
            // next down.
            default:
                return super.onTouchEvent(event);
        }
    }

    private Sticker findSticker(float x, float y) {
        // Searches from the end, so the topmost of overlapping stickers is found first.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
