/*
 * Covers the home screen's Create and My Creation buttons and the storage permission flow behind
 * My Creation. It also covers the exit screen opened by back, which lists other apps from the
 * local API server. Started screens are followed with Flow.next, and permission answers are fed in
 * by calling onRequestPermissionsResult directly. System.exit calls from the exit screen are
 * caught with ExitCatcher.
 */
package storymaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.AppItem;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_Back_Activity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_HomeActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_SelectTypeActivity;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {
    /**
     * The single permission that the tests grant or deny.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private static Video_Caller_HomeActivity home() {
        return Robolectric.buildActivity(Video_Caller_HomeActivity.class).setup().get();
    }

    /** Taps My Creation; online the "showing ad" overlay stays 1.5 s before storage is asked for. */
    private static void tapMyCreation(Video_Caller_HomeActivity home) {
        home.findViewById(R.id.iv_creation).performClick();
        assertTrue(home.findViewById(R.id.showingAd).isShown());
        Flow.idleFor(1500);
        // 8989 is the request code the storage request carries; the answers below pass the same
        // code back.
        assertEquals(8989, shadowOf(home).getLastRequestedPermission().requestCode);
        // the overlay is gone while storage is asked for, whatever the answer
        assertFalse(home.findViewById(R.id.showingAd).isShown());
    }

    @Test
    public void createOpensTheTypeScreen() {
        Video_Caller_HomeActivity home = home();
        home.findViewById(R.id.iv_create).performClick();
        Flow.next(home, Video_Caller_SelectTypeActivity.class);
    }

    @Test
    public void myCreationOpensTheStoriesOnceStorageIsGranted() {
        Video_Caller_HomeActivity home = home();
        tapMyCreation(home);
        // Also grants in the shadow application, so later checks find storage held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Feeds in the grant answer as the system would deliver it.
        home.onRequestPermissionsResult(8989, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Flow.next(home, Video_Caller_MyAudioStoryActivity.class);
        // back on home, Create works again
        home.findViewById(R.id.iv_create).performClick();
        Flow.next(home, Video_Caller_SelectTypeActivity.class);

        // offline, with storage held, it opens at once
        Flow.offline();
        // A fresh home after going offline. With storage already granted above, neither the ad
        // pause nor a request happens.
        Video_Caller_HomeActivity offline = home();
        offline.findViewById(R.id.iv_creation).performClick();
        Flow.next(offline, Video_Caller_MyAudioStoryActivity.class);
    }

    @Test
    public void storageDeniedForGoodOffersTheSettings() {
        Video_Caller_HomeActivity home = home();
        tapMyCreation(home);
        // After a denied answer, the test expects the settings prompt activity to start next.
        home.onRequestPermissionsResult(8989, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
    }

    private static Video_Caller_Back_Activity exitScreen() throws Exception {
        // The exit screen loads its lists from the server, so the server must be running.
        Flow.startServer();
        Video_Caller_HomeActivity home = home();
        home.onBackPressed();
        // Back finishes home and starts the exit screen.
        assertTrue(home.isFinishing());
        return Flow.next(home, Video_Caller_Back_Activity.class);
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // A null adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((AppItem) adapter.getItem(i)).title);
        }
        return names;
    }

    @Test
    public void backOpensTheExitScreenWithBothListsFromTheServer() throws Exception {
        Video_Caller_Back_Activity exit = exitScreen();
        GridView newRelease = exit.findViewById(R.id.new_release_gridlist);
        GridView topChart = exit.findViewById(R.id.top_chart_gridlist);
        // The grids get adapters only after the server answers.
        Flow.waitFor("both grids", () -> newRelease.getAdapter() != null && topChart.getAdapter() != null);
        // three picked from the four other apps; all three others; never this app itself
        assertEquals(3, newRelease.getAdapter().getCount());
        // Only membership is checked, since which three of the four are picked can vary.
        assertTrue(List.of("Photo Frames", "Music Player", "Video Cutter", "Caller Theme").containsAll(names(newRelease.getAdapter())));
        // Sorted because the order of the three can vary.
        assertEquals(List.of("Collage Maker", "Ringtone Maker", "Slideshow"), names(topChart.getAdapter()).stream().sorted().toList());

        // a grid item offers its store page
        AppItem first = (AppItem) topChart.getAdapter().getItem(0);
        // Builds the row straight from the adapter, so its views can be clicked without the grid
        // laying out.
        View row = topChart.getAdapter().getView(0, null, topChart);
        assertEquals(first.title, ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        row.findViewById(R.id.card_view).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to open " + first.title + " in Google Play Store?", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts a market URI built from the item's package name.
        assertEquals("market://details?id=" + first.packageName, shadowOf(exit).getNextStartedActivity().getDataString());

        // Rate offers this app's page
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());

        // No goes home
        exit.findViewById(R.id.btnNo).performClick();
        Flow.next(exit, Video_Caller_HomeActivity.class);
        // No both starts home and finishes the exit screen.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void yesAndBackEndTheApp() throws Exception {
        Video_Caller_Back_Activity exit = exitScreen();
        // Yes ends the app with status 0, which ExitCatcher returns instead of halting.
        assertEquals(0, ExitCatcher.exitStatus(() -> exit.findViewById(R.id.btnYes).performClick()));
        // A second exit screen is built because the first has already ended; back on it also exits
        // with 0.
        Video_Caller_Back_Activity again = exitScreen();
        assertEquals(0, ExitCatcher.exitStatus(again::onBackPressed));
    }

    @Test
    public void withoutANetworkTheExitScreenAsksForOne() {
        Flow.offline();
        // Built directly, with no home screen before it.
        Video_Caller_Back_Activity exit = Robolectric.buildActivity(Video_Caller_Back_Activity.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        assertEquals("Please Connect Internet !!!!", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming only closes the alert; the screen itself stays open.
        assertFalse(alert.isShowing());
        assertFalse(exit.isFinishing());
    }
}
