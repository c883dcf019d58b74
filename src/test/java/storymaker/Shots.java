/*
 * Renders the current screen into an ARGB_8888 bitmap the size of the activity's decor view. The
 * window is drawn first, then each dialog still showing is drawn centred over a dimmed layer.
 */
package storymaker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.shadows.ShadowDialog;

/** Draws an activity's window and every dialog still showing, centred on top, into one bitmap. */
final class Shots {
    static Bitmap draw(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        decor.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps dialogs that have since been dismissed, so each one is checked
            // with isShowing.
            if (!d.isShowing()) continue;
            View dv = d.getWindow().getDecorView();
            canvas.drawARGB(0x66, 0, 0, 0); // dim behind the dialog
            // save and restore stop one dialog's translation from adding to the next.
            canvas.save();
            // The offset is half the size difference: a 600 by 400 dialog on a 720 by 1280 window
            // is drawn from (60, 440).
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return shot;
    }
}
