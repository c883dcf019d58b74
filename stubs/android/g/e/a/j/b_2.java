// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package g.e.a.j;

import android.content.DialogInterface;

/** The dialog's positive button: hands the picker's colour to the listener. */
public class b_2 implements DialogInterface.OnClickListener {
    private final c_2 builder;
    private final a listener;

    public b_2(c_2 builder, a listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c_4.getSelectedColor();
        listener.a(dialog, color, new Integer[]{color});
    }
}
