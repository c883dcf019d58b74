/*
 * Lets the user choose a caller-screen background from a camera photo, a gallery image, a single
 * color or a two-color gradient, and hands the choice to Video_Caller_MainActivity as the
 * "SelectedFilePath" or "SelectBgColor" extra. Camera and gallery images go through
 * onActivityResult into a UCrop crop, and only the cropped file's path is passed on. When a
 * network is available, each choice first shows the ad container and starts a task after 1500 ms;
 * otherwise the main activity starts at once. Each of the four actions first checks permissions
 * through EasyPermissions, and onPermissionsGranted runs it again by request code once access is
 * given. Separately, onCreate starts LoadTypesTask, which fills allItems from a server post,
 * copies it into shuffledItems in random order and messages the handler to show it in a
 * three-column grid.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.facebook.ads.NativeBannerAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.yalantis.ucrop.UCrop;

import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.callerid.tasks.SelectTypeAdListener;
import app.callerid.tasks.StartMainWithColorTask;
import app.callerid.tasks.StartMainWithColorsTask;
import app.callerid.tasks.StartMainWithPathTask;
import app.ui.adapter.AppListAdapter;
import app.util.AppItem;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.SplashActivity;

/**
 * Acts as the click listener for its five icon views and as the EasyPermissions callback target
 * for its four permission request codes.
 */
public class Video_Caller_SelectTypeActivity extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.hs_view)
    public HorizontalScrollView hs_view;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_camera)
    public ImageView iv_camera;
    @BindView(R.id.iv_color)
    public ImageView iv_color;
    @BindView(R.id.iv_gallery)
    public ImageView iv_gallery;
    @BindView(R.id.iv_gradient)
    public ImageView iv_gradient;
    /**
     * Set by createImageFile just before the camera starts, and read again in onActivityResult for
     * code 1111, both to scan the captured file and to remove its media entry when the capture is
     * cancelled.
     */
    public String imagePath;
    public RecyclerView recyclerView;
    /**
     * Built on the thread that constructs the activity, so LoadTypesTask can hand its results here
     * and the RecyclerView is only touched on that thread. Message 0 means the fetch finished;
     * message 99, sent on an exception, and an empty list are both ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what != 0 || Video_Caller_SelectTypeActivity.this.shuffledItems.size() <= 0) {
                return;
            }
            Video_Caller_SelectTypeActivity activity = Video_Caller_SelectTypeActivity.this;
            ArrayList<AppItem> items = activity.shuffledItems;
            if (items.size() > 0) {
                // Each message builds a new grid layout manager and adapter, then assigns the
                // shuffled list straight to the adapter's apps field before notifying it.
                activity.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
                activity.adapter = new AppListAdapter(activity);
                activity.recyclerView.setAdapter(activity.adapter);
                activity.adapter.apps = items;
                activity.adapter.notifyDataSetChanged();
            }
        }
    };
    public TextView privacyPolicyView;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adContainer;
    public AppListAdapter adapter;
    /**
     * Holds the indexes already drawn during the shuffle, so that each fetched item is added only
     * once.
     */
    public ArrayList<Integer> randomIndexes;
    /**
     * Set in onCreate from SplashActivity.PhotoCallerTopPopular() before LoadTypesTask starts,
     * because fetchAppsFromServer posts to it.
     */
    public String serverUrl;
    /**
     * Holds the raw body of the last server reply. Parsing expects a JSON object with a "data"
     * array.
     */
    public String response;
    public ArrayList<AppItem> allItems = new ArrayList<>();
    public ArrayList<AppItem> shuffledItems = new ArrayList<>();
    /**
     * Holds this app's trimmed package name, refreshed on every parsed entry and used to leave
     * this app out of the list.
     */
    public String packageName;

    /**
     * Runs on LoadTypesTask's background thread. It posts the form field packagename=<this app's
     * package> to serverUrl and reads entries of the form {"AppName","PkgName","AppIcon"} from the
     * "data" array, appending one AppItem per entry. Example: three entries, one of which has this
     * app's package name, add two items. A JSONException or IOException stops parsing, but items
     * already appended stay in the list. Other exceptions reach LoadTypesTask, which turns them
     * into message 99.
     */
    public static void fetchAppsFromServer(Video_Caller_SelectTypeActivity activity) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(activity.serverUrl);
        try {
            ArrayList params = new ArrayList(3);
            params.add(new BasicNameValuePair("packagename", activity.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            try {
                // If execute throws, response keeps its previous value, which is null on the first
                // run.
                activity.response = EntityUtils.toString(httpClient.execute(httpPost).getEntity());
            } catch (Exception e) {
                e.toString();
            }
            Log.i("Response : ", activity.response);
            JSONArray jsonArray = new JSONObject(activity.response).getJSONArray("data");
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String appName = jsonObject.getString("AppName");
                String pkgName = jsonObject.getString("PkgName");
                String appIcon = jsonObject.getString("AppIcon");
                String trim = activity.getApplicationContext().getPackageName().trim();
                activity.packageName = trim;
                // skip this app itself
                if (!pkgName.equals(trim)) {
                    AppItem appItem = new AppItem();
                    appItem.title = appName;
                    appItem.packageName = pkgName;
                    appItem.imageUrl = appIcon;
                    activity.allItems.add(appItem);
                }
            }
        } catch (JSONException | IOException e) {
        }
        httpClient.getConnectionManager().shutdown();
    }

    /**
     * Acts only when at least one permission was permanently denied. It then sends the user to the
     * app settings screen, using request code 16061. Otherwise the requested action is simply not
     * run.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            // TextUtils.isEmpty(null) is always true, so each of these four strings resolves to
            // its default library or platform string.
            String rationale = TextUtils.isEmpty(null) ? getString(pub.devrel.easypermissions.R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? getString(pub.devrel.easypermissions.R.string.title_settings_dialog) : null;
            String positiveButton = !TextUtils.isEmpty(null) ? null : getString(android.R.string.ok);
            String negativeButton = TextUtils.isEmpty(null) ? getString(android.R.string.cancel) : null;
            new AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(16061).build().show();
        }
    }

    /**
     * Handles the crop, gallery and camera results. Only 1111 reaches the last two branches, which
     * split on whether the camera returned RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Stays null unless the result intent carries a crop error.
        Throwable error = null;
        super.onActivityResult(requestCode, resultCode, intent);
        // UCrop.start uses REQUEST_CROP. Both it and 96 go through the crop error check
        // below.
        if (requestCode == UCrop.REQUEST_CROP || requestCode == 96) {
            if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && intent != null) {
                String path = UCrop.getOutput(intent).getPath();
                // With a network, StartMainWithPathTask takes the cropped path after 1500 ms while
                // the ad container is shown. Offline, the path goes straight into the
                // "SelectedFilePath" extra.
                if (isNetworkAvailable()) {
                    this.adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new StartMainWithPathTask(this, path), 1500L);
                } else {
                    Intent mainIntent = new Intent(this, Video_Caller_MainActivity.class);
                    mainIntent.putExtra("SelectedFilePath", path);
                    startActivity(mainIntent);
                }
            }
            // both crop request codes report a possible crop error
            if (intent != null) {
                error = UCrop.getError(intent);
            }
            if (error != null) {
                error.printStackTrace();
            }
        } else if (requestCode != 1111) {
            if (requestCode == 3333 && intent != null) {
                startCrop(intent.getData());
            }
        } else if (resultCode == RESULT_OK) {
            // The scan broadcast makes the media store index the new photo before it is cropped
            // from its file Uri.
            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            File file = new File(this.imagePath);
            Uri uri = Uri.fromFile(file);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
            startCrop(uri);
        } else {
            // When the capture is cancelled, a MediaStore row pointing at imagePath is inserted
            // and then deleted through the Uri that the insert returns. This targets the file that
            // createImageFile reserved for the capture.
            ContentValues contentValues = new ContentValues(1);
            contentValues.put("_data", this.imagePath);
            getApplicationContext().getContentResolver().delete(getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues), null, null);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_photo);
        this.nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_native_banner_id));
        // Ad loading starts here, and SelectTypeAdListener receives this activity.
        this.nativeBannerAd.loadAd(this.nativeBannerAd.buildLoadAdConfig().withAdListener(new SelectTypeAdListener(this)).build());
        this.adContainer = findViewById(R.id.showingAd);
        // ButterKnife.bind fills the six @BindView fields through the generated binding class. It
        // must run before the setOnClickListener calls below, because those fields are null until
        // then.
        ButterKnife.bind(this);
        this.iv_camera.setOnClickListener(this);
        this.iv_gallery.setOnClickListener(this);
        this.iv_color.setOnClickListener(this);
        this.iv_gradient.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);
        TextView textView = findViewById(R.id.ic_policy);
        this.privacyPolicyView = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Video_Caller_SelectTypeActivity.this.startActivity(new Intent(Video_Caller_SelectTypeActivity.this, Video_Caller_PrivacyPolicyActivity.class));
            }
        });
        this.recyclerView = findViewById(R.id.recyclerView);
        this.serverUrl = SplashActivity.PhotoCallerTopPopular();
        // The app list is fetched only when a network is available; otherwise the grid stays
        // empty.
        if (isNetworkAvailable()) {
            if (this.allItems.size() != 0 && this.shuffledItems.size() != 0) {
                this.allItems.clear();
                this.shuffledItems.clear();
            }
            new LoadTypesTask().execute(new Void[0]);
        }
    }

    /**
     * Runs a chosen action again once its permissions are granted. The codes match those passed to
     * EasyPermissions.requestPermissions by the four actions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == 2222) {
            openCamera();
        } else if (requestCode == 4444) {
            openGallery();
        } else if (requestCode == 5555) {
            showColorPicker();
        } else if (requestCode == 6666) {
            showGradientPicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches and shuffles the app list off the main thread. The result reaches the UI through the
     * handler message, not through onPostExecute, which only calls super.
     */
    public class LoadTypesTask extends AsyncTask<Void, Void, Void> {
        public LoadTypesTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                Video_Caller_SelectTypeActivity.fetchAppsFromServer(Video_Caller_SelectTypeActivity.this);
                // When nothing was fetched, shuffledItems is not replaced and the handler ignores
                // an empty list.
                if (Video_Caller_SelectTypeActivity.this.allItems.size() > 0) {
                    // copy the fetched apps in random order
                    Random random = new Random();
                    // The shuffle draws random indexes and keeps only unseen ones until every item
                    // is placed. Example: with 3 items and draws 2, 2, 0, 1, randomIndexes becomes
                    // [2,0,1] and shuffledItems becomes allItems[2], allItems[0], allItems[1].
                    Video_Caller_SelectTypeActivity.this.shuffledItems = new ArrayList(Video_Caller_SelectTypeActivity.this.allItems.size());
                    Video_Caller_SelectTypeActivity.this.randomIndexes = new ArrayList(Video_Caller_SelectTypeActivity.this.allItems.size());
                    int count = 0;
                    while (count < Video_Caller_SelectTypeActivity.this.allItems.size()) {
                        int nextInt = random.nextInt(Video_Caller_SelectTypeActivity.this.allItems.size());
                        if (Video_Caller_SelectTypeActivity.this.randomIndexes.contains(Integer.valueOf(nextInt))) {
                            // A repeated index adds nothing, and the loop draws again.
                            Video_Caller_SelectTypeActivity.this.randomIndexes.contains(Integer.valueOf(nextInt));
                        } else {
                            Video_Caller_SelectTypeActivity.this.randomIndexes.add(Integer.valueOf(nextInt));
                            Video_Caller_SelectTypeActivity.this.shuffledItems.add(Video_Caller_SelectTypeActivity.this.allItems.get(nextInt));
                            count++;
                        }
                    }
                }
                // shuffledItems is reassigned before this send, so the handler reads the new list.
                Video_Caller_SelectTypeActivity.this.handler.sendMessage(Video_Caller_SelectTypeActivity.this.handler.obtainMessage(0));
                return null;
            } catch (Exception e) {
                Handler handler = Video_Caller_SelectTypeActivity.this.handler;
                handler.sendMessage(handler.obtainMessage(99));
                return null;
            }
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Returns true only when an active network exists and reports connecting-or-connected,
     * available and connected. The last two checks query getActiveNetworkInfo again. This result
     * decides between the ad-delay path and a direct start, and whether the list is fetched at
     * all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onClick(View view) {
        // Any view id other than the five icons does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                return;
            case R.id.iv_camera:
                openCamera();
                return;
            case R.id.iv_color:
                showColorPicker();
                return;
            case R.id.iv_gallery:
                openGallery();
                return;
            case R.id.iv_gradient:
                showGradientPicker();
                return;
            default:
                return;
        }
    }

    /**
     * Without the camera and storage permissions, this asks for them with code 2222, and
     * onPermissionsGranted calls this method again. The capture starts only if some app handles
     * IMAGE_CAPTURE and the temp file was created. Its result comes back as code 1111.
     */
    public final void openCamera() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "This app may not work correctly without the requested permission.!", 2222, permissions);
            return;
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                // The "output" extra is MediaStore.EXTRA_OUTPUT. FileProvider only builds this
                // content Uri when the authority matches the one its provider is declared with.
                intent.putExtra("output", FileProvider.getUriForFile(this, "photo.music.video.gifwithaudio.statusmaker.callerid.provider", file));
                startActivityForResult(intent, 1111);
            }
        }
    }

    public final void openGallery() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "This app may not work correctly without the requested permission.!", 4444, permissions);
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.PICK");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3333);
    }

    /**
     * Asks for permissions with code 5555. It then shows a flower-wheel picker with a lightness
     * slider and no alpha slider, starting at colorPrimary. The live selection listener does
     * nothing, so only DONE acts.
     */
    public final void showColorPicker() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "This app may not work correctly without the requested permission.!", 5555, permissions);
            return;
        }
        ColorPickerDialogBuilder colorPickerBuilder = ColorPickerDialogBuilder.with(this);
        colorPickerBuilder.setTitle("Select Background Color");
        colorPickerBuilder.showLightnessSlider(true);
        colorPickerBuilder.showAlphaSlider(false);
        colorPickerBuilder.initialColor(getResources().getColor(R.color.colorPrimary));
        colorPickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        colorPickerBuilder.density(15);
        OnColorSelectedListener colorSelectedListener = color -> {
        };
        colorPickerBuilder.setOnColorSelectedListener(colorSelectedListener);
        // DONE scrolls the icon row back to the start, then follows the same network and ad
        // branching as the crop result.
        ColorPickerClickListener selectedListener = (dialogInterface, selectedColor, allColors) -> {
            this.hs_view.scrollTo(0, 0);
            if (isNetworkAvailable()) {
                this.adContainer.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new StartMainWithColorTask(this, selectedColor), 1500L);
            } else {
                // The single color is sent twice so that "SelectBgColor" always carries a
                // two-element array, the same shape the gradient dialog sends.
                int[] colors = {selectedColor, selectedColor};
                Intent intent = new Intent(this, Video_Caller_MainActivity.class);
                intent.putExtra("SelectBgColor", colors);
                startActivity(intent);
            }
        };
        colorPickerBuilder.setPositiveButton("DONE", selectedListener);
        DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> {
        };
        colorPickerBuilder.setNegativeButton("CANCEL", cancelListener);
        colorPickerBuilder.build().show();
    }

    /**
     * Asks for permissions with code 6666. It then shows a dialog with a preview frame and two
     * color pickers, one for the top color and one for the bottom color of a gradient.
     */
    public final void showGradientPicker() {
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, "This app may not work correctly without the requested permission.!", 6666, permissions);
            return;
        }
        Dialog dialog = new Dialog(this);
        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            // the dialog keeps its default background
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gradient_dialog);
        FrameLayout frameLayout = dialog.findViewById(R.id.fm_gradient);
        ImageView closeView = dialog.findViewById(R.id.iv_close);
        ImageView okView = dialog.findViewById(R.id.iv_ok);
        ColorPickerView colorPickerView = dialog.findViewById(R.id.colorPicker1);
        ColorPickerView colorPickerView2 = dialog.findViewById(R.id.colorPicker2);
        SegmentedButton selectorView = dialog.findViewById(R.id.btnColor1);
        SegmentedButton selectorView2 = dialog.findViewById(R.id.btnColor2);
        RelativeLayout relativeLayout = dialog.findViewById(R.id.rl_picker1);
        RelativeLayout relativeLayout2 = dialog.findViewById(R.id.rl_picker2);
        // The two segments show one picker and hide the other.
        selectorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout.setVisibility(View.VISIBLE);
                relativeLayout2.setVisibility(View.GONE);
            }
        });
        selectorView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relativeLayout2.setVisibility(View.VISIBLE);
                relativeLayout.setVisibility(View.GONE);
            }
        });
        // These are one-element arrays so the lambdas and listeners below can replace the captured
        // values. The top and bottom colors start at these fixed values.
        final int[] topColor = {-10395039};
        final int[] bottomColor = {-15527149};
        final int[][] gradientColors = {new int[]{topColor[0], bottomColor[0]}};
        final GradientDrawable[] gradientDrawables = {new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[0])};
        gradientDrawables[0].setCornerRadius(0.0f);
        frameLayout.setBackgroundDrawable(gradientDrawables[0]);
        // Any change rebuilds the TOP_BOTTOM drawable from both current colors. The first picker
        // sets the top color and the second sets the bottom color. Example: if only the second
        // picker moves to color C, the preview and the sent array become {initial top, C}.
        OnColorChangedListener changeListener = color -> {
            topColor[0] = color;
            gradientColors[0] = new int[]{topColor[0], bottomColor[0]};
            gradientDrawables[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[0]);
            gradientDrawables[0].setCornerRadius(0.0f);
            frameLayout.setBackgroundDrawable(gradientDrawables[0]);
        };
        colorPickerView.addOnColorChangedListener(changeListener);
        OnColorChangedListener changeListener2 = color -> {
            bottomColor[0] = color;
            gradientColors[0] = new int[]{topColor[0], bottomColor[0]};
            gradientDrawables[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors[0]);
            gradientDrawables[0].setCornerRadius(0.0f);
            frameLayout.setBackgroundDrawable(gradientDrawables[0]);
        };
        colorPickerView2.addOnColorChangedListener(changeListener2);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // OK sends the current pair as "SelectBgColor" when offline, or passes the whole holder to
        // StartMainWithColorsTask after 1500 ms. The dialog is dismissed in both cases.
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Video_Caller_SelectTypeActivity.this.hs_view.scrollTo(0, 0);
                if (!Video_Caller_SelectTypeActivity.this.isNetworkAvailable()) {
                    Intent intent = new Intent(Video_Caller_SelectTypeActivity.this, Video_Caller_MainActivity.class);
                    intent.putExtra("SelectBgColor", gradientColors[0]);
                    Video_Caller_SelectTypeActivity.this.startActivity(intent);
                } else {
                    Video_Caller_SelectTypeActivity.this.adContainer.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new StartMainWithColorsTask(Video_Caller_SelectTypeActivity.this, gradientColors), 1500L);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Creates a uniquely named file "JPEG_<yyyyMMdd_HHmmss>_<random>.jpg" in the selected-image
     * folder and records its path in imagePath. createTempFile adds the random part, so two
     * captures in the same second still get different names. An IOException reaches openCamera,
     * which then starts no capture.
     */
    public final File createImageFile() throws IOException {
        File storageDir = new File(AppUtils.folderPath(getString(R.string.selected_image_folder)));
        File imageFile = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", storageDir);
        this.imagePath = imageFile.getAbsolutePath();
        return imageFile;
    }

    public final void startCrop(Uri uri) {
        // Every crop writes to the same "crop.jpg" in that folder and replaces the previous
        // output. UCrop returns its result with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(AppUtils.file(this, getString(R.string.selected_image_folder), "crop.jpg"))).start(this);
    }
}
