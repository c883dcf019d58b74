// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** Told of the colour under the finger as it moves. */
    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    /** Told of the colour picked when the finger lifts. */
    private final List<OnColorSelectedListener> listeners = new ArrayList<>();

    private ColorWheelRenderer renderer = new ColorWheelRenderer();
    private int density = 10;
    private int selectedColor = 0xffffffff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = radius();
        float cell = radius / density;
        for (float y = -radius; y < radius; y += cell) {
            for (float x = -radius; x < radius; x += cell) {
                float cx = x + cell / 2;
                float cy = y + cell / 2;
                if (cx * cx + cy * cy <= radius * radius) {
                    paint.setColor(renderer.colorAt(cx, cy, radius));
                    canvas.drawCircle(getWidth() / 2f + cx, getHeight() / 2f + cy, cell / 2, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = radius();
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        if (distance > radius && distance > 0) {
            dx *= radius / distance;
            dy *= radius / distance;
        }
        selectedColor = renderer.colorAt(dx, dy, radius);
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(selectedColor);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(selectedColor);
            }
        }
        invalidate();
        return true;
    }
}
