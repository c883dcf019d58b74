// Stand-in for the colour picker library (not served): a colour wheel that tells its listeners the colour under the finger.
package g.e.a.j;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

/** Builds the colour picker dialog. */
public class c_2 {
    public AlertDialog.Builder a;
    /** Lightness slider shown; alpha slider shown (this stand-in has neither). */
    public boolean h;
    public boolean i;
    /** The initial colours. */
    public Integer[] p = new Integer[1];
    public ColorPickerView c_4;
    private final Context context;

    public c_2(Context context) {
        this.context = context;
        this.a = new AlertDialog.Builder(context);
        this.c_4 = new ColorPickerView(context);
    }

    public AlertDialog a() {
        if (p[0] != null) {
            c_4.setSelectedColor(p[0]);
        }
        int size = (int) (280 * context.getResources().getDisplayMetrics().density);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(c_4, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        a.setView(frame);
        return a.create();
    }
}
