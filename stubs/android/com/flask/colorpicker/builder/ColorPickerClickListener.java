// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Told the picked colour when the dialog's positive button is pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
