/*
 * Home screen that loads a native ad on create and offers two taps: one opens
 * Video_Caller_SelectTypeActivity, the other opens Video_Caller_MyAudioStoryActivity once
 * read-storage permission is held. Permission requests go through EasyPermissions with code 8989.
 * Results are forwarded from onRequestPermissionsResult to EasyPermissions, which calls back
 * onPermissionsGranted or onPermissionsDenied. When online, the stories tap first shows the
 * showingAd layout for 1.5 seconds, and back opens Video_Caller_Back_Activity and closes this
 * screen.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.callerid.tasks.AdLoadListener;
import app.callerid.tasks.HomeCallbackListener;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.listener.NativeAdListener;

import androidx.appcompat.app.AppCompatActivity;


import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class Video_Caller_HomeActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.iv_create)
    ImageView iv_create;

    @BindView(R.id.iv_creation)
    ImageView iv_creation;

    LinearLayout showingAdLayout;

    private FrameLayout adFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);


        // MobileAds is initialized with an AdLoadListener, then a native ad is requested with its
        // video not muted. NativeAdListener receives the ad and HomeCallbackListener the load
        // events.
        MobileAds.initialize(Video_Caller_HomeActivity.this, new AdLoadListener(Video_Caller_HomeActivity.this));
        AdLoader adLoader = new AdLoader.Builder(Video_Caller_HomeActivity.this, this.getString(R.string.google_native_id))
                .forUnifiedNativeAd(new NativeAdListener(Video_Caller_HomeActivity.this))
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(false)
                                .build())
                        .build())
                .withAdListener(new HomeCallbackListener(Video_Caller_HomeActivity.this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());





        // Binding has to follow setContentView so the @BindView fields find their views. The
        // listeners set below need those fields to be non-null.
        ButterKnife.bind(Video_Caller_HomeActivity.this);

        showingAdLayout = findViewById(R.id.showingAd);

        iv_create.setOnClickListener(this);
        iv_creation.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Both images share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.iv_create:
                intent = new Intent(Video_Caller_HomeActivity.this, Video_Caller_SelectTypeActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_creation:


                ConnectivityManager cm = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);

                // Uses the same online test as the exit screen.
                boolean isConnected = cm.getActiveNetworkInfo() != null
                        && cm.getActiveNetworkInfo().isConnectedOrConnecting()
                        && cm.getActiveNetworkInfo().isAvailable()
                        && cm.getActiveNetworkInfo().isConnected();

                if (isConnected == true) {


                    // The overlay is shown first; the permission check runs 1500 ms later through
                    // a Handler created here on the main thread.
                    showingAdLayout.setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This code will always run on the UI thread, therefore is safe to modify UI elements.

                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                            // If EasyPermissions.hasPermissions returns true for read storage, the stories screen opens and
                            // App.onScreenOpened runs. Otherwise EasyPermissions.requestPermissions is called with request code 8989, the
                            // same code used at every call site here.
                            if (EasyPermissions.hasPermissions(Video_Caller_HomeActivity.this, perms)) {

                                Intent intent1 = new Intent(Video_Caller_HomeActivity.this, Video_Caller_MyAudioStoryActivity.class);
                                startActivity(intent1);
                                App.onScreenOpened();


                            } else {
                                EasyPermissions.requestPermissions(Video_Caller_HomeActivity.this, "This app may not work correctly without the requested permission.!", 8989, perms);
                            }
                            // The layout is hidden on both paths, so home takes taps again.
                            showingAdLayout.setVisibility(View.GONE);


                        }
                    }, 1500);


                } else {


                    // When offline, the same permission check runs at once, without the delay or
                    // overlay and without calling App.onScreenOpened.
                    String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (EasyPermissions.hasPermissions(Video_Caller_HomeActivity.this, perms)) {

                        intent = new Intent(Video_Caller_HomeActivity.this, Video_Caller_MyAudioStoryActivity.class);

                        startActivity(intent);

                    } else {
                        EasyPermissions.requestPermissions(Video_Caller_HomeActivity.this, "This app may not work correctly without the requested permission.!", 8989, perms);
                    }


                }





                break;

            default:
                break;
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, Video_Caller_HomeActivity.this);
    }

    @Override
    public void onBackPressed() {

        // Back opens the exit screen and finishes home.
        Intent i = new Intent(getApplicationContext(), Video_Caller_Back_Activity.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog; after an ordinary denial nothing
        // happens, and the next stories tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(Video_Caller_HomeActivity.this, perms)) {
            // TextUtils.isEmpty(null) is true, so each of these four values is always its resource
            // string and never null.
            String rationale = TextUtils.isEmpty(null) ?
                    this.getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ?
                    this.getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : null;
            String positive = TextUtils.isEmpty(null) ?
                    this.getString(android.R.string.ok) : null;
            String negative = TextUtils.isEmpty(null) ?
                    this.getString(android.R.string.cancel) : null;

            // Request code 16061 marks the return from the system settings screen opened by this
            // dialog.
            new AppSettingsDialog.Builder(Video_Caller_HomeActivity.this).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positive).setNegativeButton(negative).setRequestCode(16061).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Checks read storage again instead of relying on perms. If it is held, the stories screen
        // opens as on the online tap path; otherwise the request is made again with code 8989.
        String[] perms1 = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(Video_Caller_HomeActivity.this, perms1)) {

            Intent intent1 = new Intent(Video_Caller_HomeActivity.this, Video_Caller_MyAudioStoryActivity.class);
            startActivity(intent1);
            App.onScreenOpened();

        } else {
            EasyPermissions.requestPermissions(Video_Caller_HomeActivity.this, "This app may not work correctly without the requested permission.!", 8989, perms1);
        }


    }


}
