// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package c.u;

import com.flask.colorpicker.ColorPickerView;

public class z {
    /** The renderer of a wheel type. */
    public static g.e.a.k.c_2 A(ColorPickerView.WHEEL_TYPE type) {
        return new g.e.a.k.c_2();
    }
}
