// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package g.e.a.j;

import android.content.DialogInterface;

/** Told the picked colour when the dialog's positive button is pressed. */
public interface a {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
