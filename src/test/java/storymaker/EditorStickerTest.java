/*
 * Exercises the editor's sticker and text layers against the local API server that Flow starts.
 * Setup starts the server, marks the active network as having internet, and opens the editor with
 * a photo, so every test begins online; Flow.offline drops the network mid-test where needed. The
 * tests follow the category request, the zip download and its unpacking into StoryMaker/Stickers,
 * and the offline fallback to saved packs. They also cover dialogs closing when the server is
 * stopped, and touch handling on the sticker views' corner icons.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.sticker.TextSticker;
import app.util.AppUtils;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.DrawableSticker;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.Sticker;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorStickerTest {
    private Video_Caller_MainActivity editor;

    @Before
    public void open() throws Exception {
        Flow.startServer();
        // Adds the internet capability on the active network, so capability-based connectivity
        // checks see the device as online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        editor = Editor.withPhoto();
    }

    /**
     * The folder name is the pack name written twice: "love" gives StoryMaker/Stickers/lovelove,
     * where the test looks for the unzipped files.
     */
    private static File pack(String name) {
        return new File(AppUtils.folderPath("StoryMaker/Stickers"), name + name);
    }

    private static void press(View view, int action, float[] at) {
        // Both down time and event time are 0, with one pointer at at[0], at[1]. Sending it
        // through dispatchTouchEvent runs the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0], at[1], 0));
    }

    @Test
    public void onlinePacksDownloadIntoTheGridThenServeOffline() throws Exception {
        editor.btn_sticker.performClick();
        // Waits for the two category tabs from the server before using the download button.
        Flow.waitFor("the categories", () -> editor.tab_sticker.getTabCount() == 2);
        assertEquals("Love", editor.tab_sticker.getTabAt(0).getText().toString());
        assertEquals("Party", editor.tab_sticker.getTabAt(1).getText().toString());
        assertTrue(editor.btn_download_sticker.isShown());

        editor.btn_download_sticker.performClick();
        // Confirms the download prompt; the zip is then fetched and unpacked in the background.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three child rows mean all three PNGs were unpacked and bound.
        Flow.waitFor("the unzipped pack", () -> editor.rv_sticker.isShown() && editor.rv_sticker.getChildCount() == 3);
        assertFalse(editor.btn_download_sticker.isShown());
        String[] files = pack("love").list();
        Arrays.sort(files);
        assertEquals(Arrays.asList("love_1.png", "love_2.png", "love_3.png"), Arrays.asList(files));
        // The zip is removed after unpacking, so only the folder stays.
        assertFalse(new File(AppUtils.folderPath("StoryMaker/Download"), "love.zip").exists());

        // a tap adds that sticker
        editor.rv_sticker.getChildAt(0).performClick();
        Sticker added = editor.stickerView.getCurrentSticker();
        assertTrue(added instanceof DrawableSticker);
        // 128 is the width the test expects from the first served PNG.
        assertEquals(128, added.getWidth());

        // offline, the saved categories and the downloaded pack are offered; a pack not on the device is not
        Flow.offline();
        // A new editor is opened after going offline, so it reads the connection state when it is
        // created.
        Video_Caller_MainActivity offline = Editor.withPhoto();
        offline.btn_sticker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, offline.tab_sticker_offline.getTabCount());
        assertTrue(offline.rv_sticker_offline.isShown());
        // The three items are the pack downloaded earlier in this same test, now read from
        // storage.
        assertEquals(3, offline.rv_sticker_offline.getAdapter().getItemCount());
        // closed and opened again, the panel keeps one tab a category
        offline.btn_sticker.performClick();
        // The two clicks close and reopen the panel. A tab count still at 2 shows the categories
        // are not added twice.
        offline.btn_sticker.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, offline.tab_sticker_offline.getTabCount());
        // The second category has no saved pack, so selecting it brings up the connect message and
        // hides the grid.
        offline.tab_sticker_offline.getTabAt(1).select();
        assertEquals("Please connect to wifi or mobile data and try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(offline.rv_sticker_offline.isShown());
    }

    @Test
    public void withTheServerGoneTheLoadingDialogsClose() throws Exception {
        editor.btn_sticker.performClick();
        Flow.waitFor("the categories", () -> editor.tab_sticker.getTabCount() == 2);
        // Kept to show that the download gets a new dialog instead of reusing this one.
        SweetAlertDialog loaded = editor.progressDialog;
        // With the server gone, the download request fails as on a broken connection.
        Flow.stopServer();
        editor.btn_download_sticker.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog download = editor.progressDialog;
        assertNotSame(loaded, download);
        // The failed download must still dismiss its dialog, or the screen would stay covered.
        Flow.waitFor("the failed download", () -> !download.isShowing());

        // closed and opened again, the panel asks for the categories, which fail too
        editor.btn_sticker.performClick();
        editor.btn_sticker.performClick();
        // Reopening the panel requests the categories again under a third dialog, which must also
        // close when the request fails.
        SweetAlertDialog categories = editor.progressDialog;
        assertNotSame(download, categories);
        assertTrue(categories.isShowing());
        Flow.waitFor("the failed categories", () -> !categories.isShowing());
    }

    @Test
    public void aPackWithoutFolderEntriesLeavesTheGridEmpty() throws Exception {
        // Builds an in-memory zip whose only entry is a file under "flat/", with no separate
        // folder entry.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("flat/flat_1.png"));
            out.write(new byte[]{1, 2, 3});
        }
        // as the download's answer hands it on
        editor.progressDialog = new SweetAlertDialog(editor, 5);
        editor.progressDialog.show();
        editor.zipFileName = "flat.zip";
        editor.stickerFolderName = "flat";
        editor.downloadTask = editor.new DownloadTask();
        // The task takes the response body directly; the wait below ends once the grid is made
        // visible.
        editor.downloadTask.execute(ResponseBody.create(MediaType.parse("application/zip"), zip.toByteArray()));
        Flow.waitFor("the unpacked pack", () -> editor.rv_sticker.getVisibility() == View.VISIBLE);
        // The grid is shown but holds nothing.
        assertEquals(0, editor.rv_sticker.getAdapter().getItemCount());
    }

    @Test
    public void offlineWithNothingSavedSaysSo() {
        // Offline, with nothing downloaded yet in this test's storage.
        Flow.offline();
        editor.btn_sticker.performClick();
        assertEquals("Connect to wifi or mobile data to get more stickers.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(editor.tab_sticker.isShown());
        assertFalse(editor.tab_sticker_offline.isShown());
    }

    /**
     * Types the text into the dialog, confirms, and returns the text layer's current sticker, or
     * null when none was added.
     */
    private TextSticker addText(String text) {
        editor.btn_text.performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_folder_name)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (TextSticker) editor.stickerViewText.getCurrentSticker();
    }

    @Test
    public void textStickersTakeTheFontAndColourAndTheirIconsAct() {
        // An empty text adds no sticker, so the current sticker stays null.
        assertNull(addText(""));
        TextSticker hello = addText("Hello");
        assertEquals("Hello", hello.text);
        // New text starts opaque black.
        assertEquals(0xff000000, hello.textPaint.getColor());

        // the edit icon (left-bottom) opens the text panel
        StickerView texts = editor.stickerViewText;
        // getCorners gives four x,y pairs. Indices 4 and 5 are used as the left-bottom corner,
        // where the edit icon sits.
        float[] corners = hello.getCorners();
        float[] leftBottom = {corners[4], corners[5]};
        press(texts, MotionEvent.ACTION_DOWN, leftBottom);
        press(texts, MotionEvent.ACTION_UP, leftBottom);
        assertTrue(editor.fm_sticker_text.isShown());
        // Idling lets the font list bind its rows.
        shadowOf(Looper.getMainLooper()).idle();

        // the font list holds assets/fonts; a pick changes the current text's font, where it stands
        assertEquals(3, editor.rv_textFont.getAdapter().getItemCount());
        Typeface before = hello.textPaint.getTypeface();
        editor.btn_textFont.performClick();
        // Picks the third font. The first corner must stay within 0.01, so changing the font does
        // not move the text.
        editor.rv_textFont.getChildAt(2).performClick();
        assertTrue(hello.textPaint.getTypeface() != before);
        assertEquals(corners[0], hello.getCorners()[0], 0.01);
        assertEquals(corners[1], hello.getCorners()[1], 0.01);

        // the colour strip colours it
        editor.btn_textColor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.sk_color.isShown());
        // Taps the middle of the colour strip; the test expects the strip's colour at position 50.
        Flow.tap(editor.sk_color, editor.sk_color.getWidth() / 2f, 5);
        assertEquals(ColorSeekBar.colorAt(50), hello.textPaint.getColor());

        // the edit icon again closes the panel
        press(texts, MotionEvent.ACTION_DOWN, leftBottom);
        press(texts, MotionEvent.ACTION_UP, leftBottom);
        assertFalse(editor.fm_sticker_text.isShown());
    }

    @Test
    public void zoomIconScalesAndTurnsAndDeleteIconRemoves() throws Exception {
        editor.btn_sticker.performClick();
        Flow.waitFor("the categories", () -> editor.tab_sticker.getTabCount() == 2);
        editor.btn_download_sticker.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Repeats the download flow from the first test, to get a DrawableSticker to work on.
        Flow.waitFor("the pack", () -> editor.rv_sticker.getChildCount() == 3);
        editor.rv_sticker.getChildAt(1).performClick();
        StickerView view = editor.stickerView;
        Sticker sticker = view.getCurrentSticker();
        float[] center = sticker.getCenter();
        float[] c = sticker.getCorners();
        // half is the distance from the centre to the right-bottom corner, where the zoom icon
        // sits.
        float half = (float) Math.hypot(c[6] - center[0], c[7] - center[1]);

        // drag the zoom icon (right-bottom) to twice as far, a quarter turn on
        float[] rightBottom = {c[6], c[7]};
        // Turns the centre-to-corner vector (dx, dy) a quarter turn to (-dy, dx) and doubles it.
        // For example, an offset of (30, 20) gives (-40, 60). The drag should scale the sticker by
        // 2 and rotate it so the corner lands there.
        float[] farther = {center[0] - 2 * (c[7] - center[1]), center[1] + 2 * (c[6] - center[0])};
        press(view, MotionEvent.ACTION_DOWN, rightBottom);
        press(view, MotionEvent.ACTION_MOVE, farther);
        press(view, MotionEvent.ACTION_UP, farther);
        float[] zoomed = sticker.getCorners();
        // Both the doubled distance and the corner's landing point are checked to within half a
        // pixel.
        assertEquals(2 * half, Math.hypot(zoomed[6] - center[0], zoomed[7] - center[1]), 0.5);
        assertEquals(farther[0], zoomed[6], 0.5);
        assertEquals(farther[1], zoomed[7], 0.5);

        // a drag moves it
        press(view, MotionEvent.ACTION_DOWN, center);
        press(view, MotionEvent.ACTION_MOVE, new float[]{center[0] + 10, center[1] + 5});
        press(view, MotionEvent.ACTION_UP, new float[]{center[0] + 10, center[1] + 5});
        // Only x is checked; the 10-pixel shift must carry over to the centre.
        assertEquals(center[0] + 10, sticker.getCenter()[0], 0.5);

        // the delete icon (left-top) removes it: nothing is left where it stood
        float[] moved = sticker.getCorners();
        // Indices 0 and 1 are the left-top corner after the move, where the delete icon sits.
        press(view, MotionEvent.ACTION_DOWN, new float[]{moved[0], moved[1]});
        press(view, MotionEvent.ACTION_UP, new float[]{moved[0], moved[1]});
        assertNull(view.getCurrentSticker());
        // Pressing where the removed sticker was centred selects nothing, so it is no longer on
        // the view, though the local reference still holds it.
        float[] middle = sticker.getCenter();
        press(view, MotionEvent.ACTION_DOWN, middle);
        assertNull(view.getCurrentSticker());
        assertNotNull(sticker);
    }
}
