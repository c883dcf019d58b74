// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package com.flask.colorpicker;

/** Told the colour picked when the finger lifts. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
