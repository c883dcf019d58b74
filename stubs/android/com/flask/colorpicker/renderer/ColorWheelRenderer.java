// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package com.flask.colorpicker.renderer;

import android.graphics.Color;

/** Renders a wheel: hue around the centre, saturation from the centre out. */
public class ColorWheelRenderer {
    public int colorAt(float dx, float dy, float radius) {
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        return Color.HSVToColor(new float[]{hue, Math.min(1f, distance / radius), 1f});
    }
}
