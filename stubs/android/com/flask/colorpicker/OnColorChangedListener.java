// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package com.flask.colorpicker;

/** Told the colour under the finger as it moves. */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
