/*
 * Drives the photo editor screen under Robolectric through its background, effect and adjust
 * panels, and checks the pixel that ends up shown. Each test opens the editor in one of two ways:
 * Editor.open with a two-colour "SelectBgColor" extra, or Editor.withPhoto. It then clicks a panel
 * button, works the controls, and pumps the main looper so posted work and dialogs settle before
 * asserting. Colour checks compare channels within a tolerance, since JPEG encoding shifts values
 * slightly.
 */
package storymaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.tapadoo.alerter.Alert;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorPictureTest {

    /**
     * Compares only red, green and blue, each within the tolerance, and ignores alpha. For
     * example, expected 0xffff9800 with an actual red of 250 passes at tolerance 8, since 255 -
     * 250 = 5.
     */
    private static void assertNear(int expected, int actual, int tolerance) {
        assertEquals("red", Color.red(expected), Color.red(actual), tolerance);
        assertEquals("green", Color.green(expected), Color.green(actual), tolerance);
        assertEquals("blue", Color.blue(expected), Color.blue(actual), tolerance);
    }

    @Test
    public void galleryPhotoThroughTheCropBecomesTheBackground() throws Exception {
        // The two colours in the extra are what the next test shows as the gradient background
        // before any photo is picked.
        Video_Caller_MainActivity editor = Editor.open(new Intent().putExtra("SelectBgColor", new int[]{Color.RED, Color.BLUE}));
        editor.btn_bg.performClick();
        assertTrue(editor.fm_bg.isShown());
        // A 120x90 orange JPEG is written into DCIM before the gallery button starts the picker.
        File picked = Flow.photo(new File(AppUtils.folderPath("DCIM"), "picked.jpg"), 0xffff9800);
        editor.iv_gallery.performClick();
        // Answers the picker that the gallery button started with the photo's file URI. The editor
        // then starts the crop screen, which is read back as the next started activity.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cropRequest = shadowOf(editor).getNextStartedActivity();
        // The crop screen is built from the editor's own request, so its real result intent goes
        // back to the editor.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // Presses the first Button found in the crop screen's views to finish cropping.
        Flow.find(crop.getWindow().getDecorView(), Button.class).performClick();
        shadowOf(editor).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());

        // The tolerance of 8 allows for JPEG loss in the orange.
        assertNear(0xffff9800, Editor.shownPixel(editor), 8);
        // The editor also leaves a compressed copy in the temp folder. Its 120x90 size shows the
        // photo came through at full size.
        Bitmap compressed = android.graphics.BitmapFactory.decodeFile(AppUtils.folderPath("StoryMaker/.TempCompress") + "/tempCompress.jpg");
        assertEquals(120, compressed.getWidth());
        assertEquals(90, compressed.getHeight());
    }

    @Test
    public void colourAndGradientBecomeTheBackground() {
        Video_Caller_MainActivity editor = Editor.open(new Intent().putExtra("SelectBgColor", new int[]{Color.RED, Color.BLUE}));
        // Before any choice, the background is a gradient of the two extra colours, in order.
        assertArrayEquals(new int[]{Color.RED, Color.BLUE}, ((GradientDrawable) editor.iv_main_image.getBackground()).getColors());

        editor.iv_color.performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the wheel has a width and height to tap against.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView wheel = Flow.find(colours.getWindow().getDecorView(), ColorPickerView.class);
        // Taps the wheel's leftmost point at mid height, at x = width/2 - min(width, height)/2,
        // one radius left of centre. The assertion below expects cyan from that spot.
        Flow.tap(wheel, wheel.getWidth() / 2f - Math.min(wheel.getWidth(), wheel.getHeight()) / 2f, wheel.getHeight() / 2f);
        colours.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.CYAN, ((ColorDrawable) editor.iv_main_image.getBackground()).getColor());

        editor.iv_gradient.performClick();
        Dialog gradient = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView top = gradient.findViewById(R.id.colorPicker1);
        // Taps the top picker's rightmost point, at centre plus radius. The assertion expects red
        // as the gradient's first colour.
        Flow.tap(top, top.getWidth() / 2f + Math.min(top.getWidth(), top.getHeight()) / 2f, top.getHeight() / 2f);
        gradient.findViewById(R.id.iv_ok).performClick();
        // the bottom colour keeps its starting value
        assertArrayEquals(new int[]{Color.RED, -15527149},
                ((GradientDrawable) editor.iv_main_image.getBackground()).getColors());
    }

    @Test
    public void pickedEffectShowsOnThePhoto() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        editor.btn_effect.performClick();
        assertTrue(editor.fm_effect.isShown());
        RecyclerView effects = editor.rv_effect;
        // Idling lets the effect list bind its rows, so that getChildAt(3) exists.
        shadowOf(Looper.getMainLooper()).idle();
        // "Normal" and the 28 filters
        assertEquals(29, effects.getAdapter().getItemCount());
        // Picks the fourth row. Filtering then runs in the background behind the progress dialog.
        effects.getChildAt(3).performClick();
        // The original bitmap is taken before the wait, so it holds the unfiltered photo.
        Bitmap before = editor.originalBitmap;
        Flow.waitFor("the filtered photo", () -> editor.filteredBitmap != null && !editor.progressDialog.isShowing());

        // The expected pixel is computed by running the same current filter over a mutable ARGB
        // copy of the source bitmap, rather than being written into the test.
        int expected = editor.currentFilter.processFilter(editor.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true))
                .getPixel(before.getWidth() / 2, before.getHeight() / 2);
        assertEquals(expected, Editor.shownPixel(editor));
        // Shows that the filter changed the centre pixel, rather than the original staying shown.
        assertNotEquals(before.getPixel(before.getWidth() / 2, before.getHeight() / 2), Editor.shownPixel(editor));
    }

    @Test
    public void adjustBarsChangeThePhotoWhenReleased() throws Exception {
        Video_Caller_MainActivity editor = Editor.withPhoto();
        int before = Editor.shownPixel(editor);
        editor.btn_adjust.performClick();
        assertTrue(editor.fm_adjust.isShown());
        // Moving the bar alone must leave the photo unchanged; the change applies only on release.
        editor.seekBarBrightness.setProgress(150);
        assertEquals(before, Editor.shownPixel(editor));
        // Called directly because setProgress raises no touch callbacks.
        editor.onStopTrackingTouch(editor.seekBarBrightness);
        Flow.waitFor("the adjusted photo", () -> Editor.shownPixel(editor) != before);
        // The test expects progress 150 to add 50 to each channel, within 2. For example, a
        // channel at 100 must read between 148 and 152.
        assertNear(Color.rgb(Color.red(before) + 50, Color.green(before) + 50, Color.blue(before) + 50), Editor.shownPixel(editor), 2);

        editor.seekBarSaturation.setProgress(0);
        editor.onStopTrackingTouch(editor.seekBarSaturation);
        // Saturation 0 is checked as a grey pixel with equal channels, not as a fixed value.
        Flow.waitFor("the grey photo", () -> {
            int p = Editor.shownPixel(editor);
            return Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p);
        });
    }

    @Test
    public void adjustAndEffectNeedAPhoto() {
        // Two identical colours give a solid red start with no photo.
        Video_Caller_MainActivity editor = Editor.open(new Intent().putExtra("SelectBgColor", new int[]{Color.RED, Color.RED}));
        editor.btn_effect.performClick();
        // Without a photo, the effect panel stays hidden and a banner appears instead.
        assertTrue(!editor.fm_effect.isShown());
        View banner = Flow.find(editor.findViewById(android.R.id.content), Alert.class);
        assertEquals("Please Select Photo For Effect!", ((Alert) banner).title.getText().toString());
        // After 2000 ms of looper time the banner has been removed, so the search under the
        // content view returns null.
        Flow.idleFor(2000);
        assertEquals(null, Flow.find(editor.findViewById(android.R.id.content), Alert.class));
    }
}
