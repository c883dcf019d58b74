/*
 * Drives the screen where a story's starting picture is chosen, with one test per entry: camera,
 * gallery, solid colour, two-colour gradient, the app list filled from the server, and the policy
 * link. Each test clicks a control on select, answers the intent or dialog it opens, and checks
 * what the next screen receives. The camera and gallery paths share cropThenEditor, which runs the
 * crop screen and hands its result back. Every path into the editor goes through editorAfterAd,
 * which expects the ad overlay first.
 */
package storymaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.yalantis.ucrop.UCropActivity;
import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_PrivacyPolicyActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_SelectTypeActivity;

@RunWith(RobolectricTestRunner.class)
public class SelectTypeTest {
    private Video_Caller_SelectTypeActivity select;

    @Before
    public void open() throws Exception {
        Flow.startServer();
        // Camera and storage are granted up front, so permission checks pass without a request
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // setup() runs the screen through create, start and resume, so its views are ready to
        // click.
        select = Robolectric.buildActivity(Video_Caller_SelectTypeActivity.class).setup().get();
    }

    /** The crop screen the type screen opened: Done writes the picture and goes back with it. */
    private Video_Caller_MainActivity cropThenEditor() {
        // This consumes the next started intent, so it must follow the result that opened the
        // crop, with nothing else started in between.
        Intent cropRequest = shadowOf(select).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        Flow.find(crop.getWindow().getDecorView(), Button.class).performClick();
        // The failure message carries UCrop's error from the result intent, so a failed crop says
        // why it failed.
        assertEquals(String.valueOf(com.yalantis.ucrop.UCrop.getError(shadowOf(crop).getResultIntent())), Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Delivers the crop's own result intent to select, as returning from the crop would.
        shadowOf(select).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        return editorAfterAd();
    }

    /** Online, the editor opens after the 1.5 s "showing ad" overlay. */
    private Video_Caller_MainActivity editorAfterAd() {
        // The overlay must be up right after the result; the editor starts only after 1.5 s of
        // idling.
        assertTrue(select.findViewById(R.id.showingAd).isShown());
        Flow.idleFor(1500);
        return Flow.next(select, Video_Caller_MainActivity.class);
    }

    private static int photoPixel(Video_Caller_MainActivity editor) {
        Bitmap shown = ((BitmapDrawable) editor.iv_main_image.getDrawable()).getBitmap();
        // The centre pixel of the bitmap the editor shows is sampled.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * Compares red, green and blue with a tolerance of 8 each, so JPEG and scaling drift still
     * pass. An expected channel of 100 accepts 92 to 108, and alpha is not checked.
     */
    private static void assertNear(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
    }

    @Test
    public void cameraPhotoGoesThroughTheCropToTheEditor() throws Exception {
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName cameraApp = new ComponentName("camera.app", "camera.app.Capture");
        // An activity with an ACTION_IMAGE_CAPTURE filter in the DEFAULT category gives the
        // capture intent a camera to resolve to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        Flow.resetFileProvider();
        select.findViewById(R.id.iv_camera).performClick();
        Intent camera = shadowOf(select).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture must write through the app's FileProvider content URI, not a raw file path.
        assertEquals("photo.music.video.gifwithaudio.statusmaker.callerid.provider", output.getAuthority());
        // The picture is written to select.imagePath before the OK result arrives. That result
        // carries no data, as camera apps return when given EXTRA_OUTPUT.
        Flow.photo(new File(select.imagePath), 0xff2196f3);
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, null);

        assertNear(0xff2196f3, photoPixel(cropThenEditor()));
    }

    @Test
    public void galleryPhotoGoesThroughTheCropToTheEditor() throws Exception {
        File picked = Flow.photo(new File(AppUtils.folderPath("DCIM"), "picked.jpg"), 0xff4caf50);
        select.findViewById(R.id.iv_gallery).performClick();
        Intent chooser = shadowOf(select).getNextStartedActivity();
        // The gallery button starts a chooser that wraps an ACTION_PICK intent, and the reply
        // carries a file URI as the picked image's data.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertNear(0xff4caf50, photoPixel(cropThenEditor()));
    }

    @Test
    public void pickedColourBecomesTheEditorsBackground() {
        select.findViewById(R.id.iv_color).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling lets the dialog lay out, so the wheel has the width and height the tap is
        // computed from.
        shadowOf(Looper.getMainLooper()).idle();
        // The tap lands at the wheel's centre plus half its smaller side. On a 400 by 300 view
        // that is x = 200 + 150 = 350 and y = 150, the rightmost point of the circle.
        ColorPickerView wheel = Flow.find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // the right edge of the wheel is pure red
        Flow.tap(wheel, wheel.getWidth() / 2f + Math.min(wheel.getWidth(), wheel.getHeight()) / 2f, wheel.getHeight() / 2f);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after OK lets work posted by the button run before the overlay is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Video_Caller_MainActivity editor = editorAfterAd();
        // A solid colour reaches the editor as a two-entry array of the same colour, the same
        // shape a gradient takes.
        assertArrayEquals(new int[]{Color.RED, Color.RED}, editor.getIntent().getIntArrayExtra("SelectBgColor"));
        assertArrayEquals(new int[]{Color.RED, Color.RED}, ((GradientDrawable) editor.iv_main_image.getBackground()).getColors());
    }

    @Test
    public void gradientOfTheTwoPickedColoursBecomesTheEditorsBackground() {
        select.findViewById(R.id.iv_gradient).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView top = dialog.findViewById(R.id.colorPicker1);
        // This is the same right-edge tap as in the solid test, so the top colour is red.
        Flow.tap(top, top.getWidth() / 2f + Math.min(top.getWidth(), top.getHeight()) / 2f, top.getHeight() / 2f);
        dialog.findViewById(R.id.btnColor2).performClick();
        // After the switch to the second colour, idling lets the second wheel show and lay out
        // before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.findViewById(R.id.colorPicker2).isShown());
        ColorPickerView bottom = dialog.findViewById(R.id.colorPicker2);
        // the left edge is cyan
        Flow.tap(bottom, bottom.getWidth() / 2f - Math.min(bottom.getWidth(), bottom.getHeight()) / 2f, bottom.getHeight() / 2f);
        // The dialog's preview already shows red to cyan before OK is pressed.
        assertArrayEquals(new int[]{Color.RED, Color.CYAN}, ((GradientDrawable) dialog.findViewById(R.id.fm_gradient).getBackground()).getColors());
        dialog.findViewById(R.id.iv_ok).performClick();

        Video_Caller_MainActivity editor = editorAfterAd();
        assertArrayEquals(new int[]{Color.RED, Color.CYAN}, ((GradientDrawable) editor.iv_main_image.getBackground()).getColors());
    }

    @Test
    public void appListFillsFromTheServerAndOffersTheStorePage() throws Exception {
        RecyclerView list = select.findViewById(R.id.recyclerView);
        // The list fills asynchronously from the server started in open, so this polls until the
        // adapter is set and three rows are laid out.
        Flow.waitFor("the app list", () -> list.getAdapter() != null && list.getChildCount() == 3);
        View first = list.getChildAt(0);
        first.performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String store = shadowOf(select).getNextStartedActivity().getDataString();
        // The pattern accepts any of the three package ids, so the check does not depend on which
        // app comes first.
        assertTrue(store, store.matches("market://details\\?id=example\\.(collage\\.maker|ringtone\\.maker|slideshow)"));
    }

    @Test
    public void policyLinkOpensThePolicy() {
        select.findViewById(R.id.ic_policy).performClick();
        Video_Caller_PrivacyPolicyActivity policy = Flow.next(select, Video_Caller_PrivacyPolicyActivity.class);
        assertTrue(policy.findViewById(R.id.tv_policy).isShown());
    }
}
