package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeBannerAd;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.tapadoo.alerter.Alerter;
import com.yalantis.ucrop.UCrop;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;


import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.gif.GifEncoder;
import app.sticker.DeleteIconEvent;
import app.sticker.StickerIcon;
import app.sticker.StickerIconEvent;
import app.sticker.TextSticker;
import app.sticker.ZoomIconEvent;
import app.ui.adapter.FilterAdapter;
import app.callerid.tasks.ActivityHolderTask;
import app.callerid.tasks.AudioDownloadCallback;
import app.callerid.tasks.CounterRunnable;
import app.callerid.tasks.MainAdListener;
import app.ui.tasks.ScanCompletedListener;
import app.util.AppUtils;
import app.util.FloatParamFilter;
import app.view.GifImageView;

import photo.music.video.gifwithaudio.statusmaker.callerid.App;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.SplashActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.bean.sticker_category_bean.StickerCategoryBean;
import photo.music.video.gifwithaudio.statusmaker.callerid.bean.sticker_category_bean.StickerItem;
import photo.music.video.gifwithaudio.statusmaker.callerid.interfaces.RetrofitInterface;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.DrawableSticker;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter.FontAdapter;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter.StickerAdapter;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter.StickerOfflineAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own views, the font, sticker and filter adapters, and the three
 * adjustment seek bars, so all those callbacks land on this one instance and share its fields.
 * Bitmap state is layered: originalBitmap holds the decoded photo, sourceBitmap an untouched copy
 * that both FilterPreviewTask and AdjustTask start from, and the image view shows whichever of
 * their results finished last.
 */
public class Video_Caller_MainActivity extends AppCompatActivity implements View.OnClickListener, FontAdapter.FontSelectListener, StickerAdapter.StickerSelectListener, StickerOfflineAdapter.StickerOfflineSelectListener, FilterAdapter.FilterListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Request code for the ringtone edit activity started after an audio pick; its result carries
     * the trimmed song path in the "trimSong" extra and is handled in onActivityResult.
     */
    public static final int STICKER_CHOOSE_REQUEST = 7777;
    /**
     * Request code for the gallery picker; a non-null result URI goes straight to startCrop.
     */
    private static final int URI_REQUEST_IMAGE = 3333;
    /**
     * Request code for the camera intent, which writes into the file made by createImageFile.
     */
    private static final int IMAGE_CAPTURE_REQUEST = 1111;
    /**
     * No code here starts an activity with this code; its onActivityResult case only breaks out to
     * the UCrop error check at the end of that method.
     */
    private static final int COLOR_REQUEST_CODE = 96;

    /**
     * Request code for the audio picker opened by the music button.
     */
    private static final int MUSIC_REQUEST_CODE = 6666;
    /**
     * Equals the request code that UCrop's start(Activity) uses, so the crop result arrives in
     * this case of onActivityResult.
     */
    protected static final int CROP_REQUEST_CODE = 69;

    /**
     * Items shown by effectAdapter; buildEffectList clears and refills this list in place, so the
     * adapter keeps pointing at the same list instance.
     */
    public ArrayList<ThumbnailItem> effectItems;
    /**
     * Filter last chosen in the effect list; FilterPreviewTask reads it on its worker thread.
     */
    public Filter currentFilter;
    /**
     * Absolute path of the camera target file, written by createImageFile before the camera starts
     * and read again when the capture result returns.
     */
    public String photoPath;
    /**
     * Plays the bundled or chosen song; replaced after a trim in onActivityResult, paused by
     * onPause and saveVideo, and restarted by onResume.
     */
    public MediaPlayer audioPlayer;
    /**
     * Outputs of the export stages: storyVideoPath holds the still image plus audio from
     * saveVideo, animatedStoryPath the zoomed version from createZoomVideo, and outputVideoPath
     * the final file with the GIF overlay, which is passed to the player activity.
     */
    public String storyVideoPath;
    public String animatedStoryPath;
    public String outputVideoPath;
    /**
     * GIF overlaid in the last export stage; it names GIF_TEMP.gif in the temp GIF folder, which
     * GifCreateTask rewrites.
     */
    public File gifFile;
    /**
     * Export stage whose command is running: 1 after saveVideo, 2 after createZoomVideo, 3 after
     * createOverlayVideo. runFfmpeg's onFinish reads it to pick the next step.
     */
    public int pendingAction;
    public int unusedIndex;
    /**
     * Layout shown for 1.5 seconds before the player opens, when the device is online at the end
     * of an export.
     */
    public LinearLayout showingAdLayout;
    public AdView bannerAdView;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout nativeAdContainer;
    @BindView(R.id.btn_adjust)
    public SegmentedButton btn_adjust;
    @BindView(R.id.btn_bg)
    public SegmentedButton btn_bg;
    @BindView(R.id.btn_download_sticker)
    public ImageButton btn_download_sticker;
    @BindView(R.id.btn_effect)
    public SegmentedButton btn_effect;
    @BindView(R.id.btn_music)
    public SegmentedButton btn_music;
    @BindView(R.id.btn_sticker)
    public SegmentedButton btn_sticker;
    @BindView(R.id.btn_text)
    public SegmentedButton btn_text;
    @BindView(R.id.btn_textColor)
    public SegmentedButton btn_textColor;
    @BindView(R.id.btn_textFont)
    public SegmentedButton btn_textFont;
    @BindView(R.id.buttonGroup)
    public SegmentedButtonGroup buttonGroup;
    /**
     * Created whenever a photo loads (intent path or crop result); the effect button attaches it
     * only when originalBitmap is set, which happens on the same two paths.
     */
    public FilterAdapter effectAdapter;
    /**
     * Floating GIF view added to fm_main; its X and Y become the overlay position in
     * createOverlayVideo, and GifCreateTask swaps it for a new instance.
     */
    public GifImageView gifView;
    @BindView(R.id.fm_adjust)
    public FrameLayout fm_adjust;
    @BindView(R.id.fm_bg)
    public FrameLayout fm_bg;
    @BindView(R.id.fm_bottom)
    public FrameLayout fm_bottom;
    @BindView(R.id.fm_effect)
    public FrameLayout fm_effect;
    @BindView(R.id.fm_main)
    public FrameLayout fm_main;
    @BindView(R.id.fm_option)
    public FrameLayout fm_option;
    @BindView(R.id.fm_rvColor)
    public FrameLayout fm_rvColor;
    @BindView(R.id.fm_rvFont)
    public FrameLayout fm_rvFont;
    @BindView(R.id.fm_sticker_emoji)
    public FrameLayout fm_sticker_emoji;
    @BindView(R.id.fm_sticker_text)
    public FrameLayout fm_sticker_text;
    /**
     * filteredBitmap receives the latest filter or adjustment result; workingBitmap is the copy a
     * filter runs on; adjustedBitmap the latest AdjustTask result.
     */
    public Bitmap filteredBitmap;
    public Bitmap workingBitmap;
    public Bitmap adjustedBitmap;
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
    @BindView(R.id.iv_main_image)
    public ZoomageView iv_main_image;
    @BindView(R.id.iv_save_video)
    public ImageView iv_save_video;
    @BindView(R.id.iv_songImage)
    public ImageView iv_songImage;
    /**
     * Decoded photo; null when the background is a plain color or a gradient, which the adjust and
     * effect buttons treat as having no photo.
     */
    public Bitmap originalBitmap;
    /**
     * Unmodified copy of the photo that every filter preview and adjustment starts from, so none
     * of them builds on an earlier result.
     */
    public Bitmap sourceBitmap;
    /**
     * Holds the export progress dialog that runFfmpeg builds and its percentage text.
     */
    public ProgressDialogHelper progressHelper;
    /**
     * FFmpeg runner; execute throws FFmpegCommandAlreadyRunningException while a command is
     * running, and the export starts each stage from the previous stage's onFinish.
     */
    public FFmpeg ffmpegRunner;
    /**
     * panelViews are the bottom panels togglePanel switches between; optionPanels are the font and
     * color panels that showOptionPanel switches between.
     */
    public View[] panelViews;
    public View[] optionPanels;
    /**
     * Last category response from the server; the online tab listener indexes its sticker list by
     * tab position.
     */
    public StickerCategoryBean stickerCategory;
    /**
     * Shared loading dialog. downloadStickerPack, fetchStickerCategories and the AsyncTasks
     * replace or reuse it, so a dismiss acts on whichever dialog was stored last.
     */
    public SweetAlertDialog progressDialog;
    @BindView(R.id.rl_song_image)
    public RelativeLayout rl_song_image;
    @BindView(R.id.rv_effect)
    public RecyclerView rv_effect;
    @BindView(R.id.rv_sticker)
    public RecyclerView rv_sticker;
    @BindView(R.id.rv_sticker_offline)
    public RecyclerView rv_sticker_offline;
    @BindView(R.id.rv_textFont)
    public RecyclerView rv_textFont;
    /**
     * DownloadTask's background loop publishes progress through this field, so it must reference
     * the task that is running.
     */
    public DownloadTask downloadTask;
    @BindView(R.id.seekbar_brightness)
    public SeekBar seekBarBrightness;
    @BindView(R.id.seekbar_contrast)
    public SeekBar seekBarContrast;
    @BindView(R.id.seekbar_saturation)
    public SeekBar seekBarSaturation;
    @BindView(R.id.sk_color)
    public ColorSeekBar sk_color;
    @BindView(R.id.stickerView)
    public StickerView stickerView;
    @BindView(R.id.stickerViewText)
    public StickerView stickerViewText;
    /**
     * Name of the downloaded archive inside the download folder; DownloadTask writes it and
     * UnzipStickerTask reads and deletes it.
     */
    public String zipFileName;
    @BindView(R.id.tab_sticker)
    public TabLayout tab_sticker;
    @BindView(R.id.tab_sticker_offline)
    public TabLayout tab_sticker_offline;
    @BindView(R.id.tv_songArtist)
    public TextView tv_songArtist;
    @BindView(R.id.tv_songName)
    public TextView tv_songName;
    public String stickerFolderName;
    /**
     * Paths shown in the online sticker grid; rebuilt on each tab change and after each
     * extraction.
     */
    public ArrayList<String> stickerPaths;
    /**
     * Last directory entry met while extracting an archive; UnzipStickerTask lists this folder
     * when extraction ends.
     */
    public File stickerDir;
    /**
     * Category names for the offline tabs, loaded from SharedPreferences when the sticker button
     * is pressed without network.
     */
    public ArrayList<String> stickerCategoryNames;
    public StickerAdapter stickerAdapter;
    public StickerOfflineAdapter stickerOfflineAdapter;
    /**
     * Adjustment values mapped from the seek bars; 0, 1.0 and 1.0 are the neutral settings that
     * FilterPreviewTask restores.
     */
    public int brightness = 0;
    public float saturation = 1.0f;
    public float contrast = 1.0f;
    public long unusedTime = 0L;
    /**
     * Song used by the export; set to the copied bundled song in onCreate and to the trimmed file
     * after the editor returns. Null or empty makes saveVideo ask for audio instead of encoding.
     */
    public String audioPath = "";
    /**
     * True from saveVideo until the last stage finishes; while false, a finished command only
     * shows the GIF again and closes the dialog.
     */
    public boolean isExportPending = false;
    /**
     * When true, onResume does not restart the audio.
     */
    public boolean isMusicPaused = false;

    static {
        // Loads the native library that the photo filter processing calls into; the static
        // initializer runs before any instance exists, so filters can run as early as onCreate.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Starts downloading the sticker archive named zip from the "Stickers/" path below the sticker
     * base URL. The loading dialog is stored in progressDialog so the download callback,
     * DownloadTask and UnzipStickerTask can update and close that same dialog.
     */
    public static void downloadStickerPack(Video_Caller_MainActivity activity, String zip) {
        activity.progressDialog = new SweetAlertDialog(activity, 5);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        SweetAlertDialog loadingDialog = activity.progressDialog;
        loadingDialog.setTitleText("Loading..");

        String PhotoCaller_Data = SplashActivity.PhotoCallerStickerData();

        // The request runs asynchronously; AudioDownloadCallback receives the response together
        // with this activity.
        AppUtils.createService(RetrofitInterface.class, PhotoCaller_Data + "Stickers/")
                .DownloadStickerZip(zip)
                .enqueue(new AudioDownloadCallback(activity));
    }

    /**
     * Builds the GIF frames: each file in the asset folder is decoded and drawn over
     * AppUtils.capturedBitmap by overlayThumbnail, in the order AssetManager.list returns.
     * capturedBitmap must already hold the song card snapshot. An IOException ends the loop and
     * returns the frames read so far.
     */
    public static ArrayList<Bitmap> loadAssetBitmaps(Video_Caller_MainActivity mainActivity, String assetFolder) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        try {
            for (String aN : mainActivity.getAssets().list(assetFolder)) {
                InputStream frame = mainActivity.getAssets().open(assetFolder + File.separator + aN);
                Bitmap bitmap = BitmapFactory.decodeStream(frame);
                // Each asset stream is closed right after decoding, so only one is open at a time.
                frame.close();
                bitmaps.add(mainActivity.overlayThumbnail(bitmap, AppUtils.capturedBitmap));
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return bitmaps;
    }

    /**
     * Static entry point that opens the not-supported dialog on the given activity.
     */
    public static void showNotSupportedDialog(Video_Caller_MainActivity activity) {
        activity.openNotSupportedDialog();
    }

    /**
     * createTempFile inserts a random part between the "JPEG_<timestamp>_" prefix and ".jpg", so
     * two shots in the same second still get distinct files. The path is kept in photoPath because
     * onActivityResult reads the file from there.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(AppUtils.folderPath(getString(R.string.selected_image_folder)));

        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        photoPath = image.getAbsolutePath();
        return image;
    }

    public void addTextSticker(final EditText editText, final DialogInterface dialogInterface, int which) {
        // Empty text adds nothing and closes the dialog. Otherwise the sticker uses fonts/a1.ttf
        // in opaque black.
        if (!editText.getText().toString().equals("")) {
            final TextSticker textSticker = new TextSticker(this);
            textSticker.setDrawable(getResources().getDrawable(R.drawable.sticker_transparent_background));
            textSticker.text = editText.getText().toString();
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/a1.ttf");
            textSticker.textPaint.setTypeface(typeface);
            textSticker.textPaint.setColor(Color.BLACK);
            textSticker.resizeText();
            // Text stickers go to stickerViewText, whose extra edit icon opens the text option
            // panel.
            stickerViewText.addSticker(textSticker, 1);
            return;
        }
        // Reached only for empty text; a non-empty entry returns above and the dialog closes
        // through its positive button.
        dialogInterface.dismiss();
    }

    /**
     * First export stage: snapshot the editing area, encode it with the audio into storyVideoPath,
     * and let runFfmpeg's onFinish run the later stages. The click handler hides gifView before
     * calling this, so the snapshot holds the background and stickers but not the GIF, which is
     * added as a video overlay in stage 3.
     */
    public void saveVideo() {

        long timeInSec = 0;
        try {
            String duration;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(new File(audioPath)));
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            timeInSec = (Long.parseLong(duration) / 1000) % 60;
            retriever.release();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Playback stops while the export runs; onResume starts it again.
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
        // Hides the selection borders of both sticker views so they are not drawn into the
        // snapshot; onResume turns them back on.
        stickerView.hideBorderLine = true;
        stickerView.invalidate();

        stickerViewText.hideBorderLine = true;
        stickerViewText.invalidate();

        Bitmap viewBitmap = null;
        try {
            View v = fm_main;
            // libx264 output in the usual 4:2:0 pixel format needs even dimensions, so an odd
            // height drops the last row: a 1081-pixel-high view gives a 1080-pixel image. The
            // width is taken as it is.
            if (v.getHeight() % 2 == 0) {
                viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                // Lays the view out at its current bounds and draws it, with its child views, into
                // the bitmap's canvas.
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(canvas);
            } else {
                viewBitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight() - 1, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                v.draw(canvas);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        new ContextWrapper(getApplicationContext());
        String path = getString(R.string.temp_image_folder);
        // The snapshot file is overwritten on every export; mainImagePath below names the same
        // file again.
        File tempFile = AppUtils.file(this, path, "tempImage.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            // JPEG at quality 100. If the snapshot step failed, viewBitmap is null and compress
            // throws inside this try, leaving the previous file in place.
            viewBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        // Shows the GIF again once the snapshot is written.
        gifView.setVisibility(View.VISIBLE);


        String mainImagePath = AppUtils.file(this, getString(R.string.temp_image_folder), "tempImage.jpg").getPath();

        // Without a song nothing is encoded and an alert asks for one.
        if (audioPath != null && !audioPath.equals("")) {

            // -loop 1 repeats the still image without end, so -shortest ends the video with the
            // audio; asetpts makes the audio timestamps start at zero; -tune stillimage suits a
            // video of one repeated frame; -y overwrites the previous story.mp4.
            String[] cmd = {"-y", "-loop", "1", "-i", mainImagePath, "-i", audioPath, "-af", "asetpts=PTS-STARTPTS", "-c:v", "libx264", "-tune", "stillimage", "-shortest", storyVideoPath};

            // Marks stage 1 so onFinish starts createZoomVideo; isExportPending routes onFinish
            // into the export chain at all.
            pendingAction = 1;
            isExportPending = true;
            int updateFrequency = 100;
            Handler handler = new Handler();
            // Starts CounterRunnable on its own thread with the values 0 and 100 and a Handler
            // created on this thread.
            Thread counter = new Thread(new CounterRunnable(this, 0, updateFrequency, handler));
            counter.start();

            // runFfmpeg shows the progress dialog and returns at once; the command itself runs
            // asynchronously.
            runFfmpeg(cmd);

        } else {
            Alerter alerter = Alerter.create(this);
            alerter.setDuration(2000L);
            alerter.setTitle("Please Select Audio to Save Your Work.");
            alerter.setBackgroundColorRes(R.color.colorAccent);
            alerter.show();
        }

    }

    /**
     * Color callback from the color seek bar, wired in onCreate by method reference; only the
     * third argument is used, as the text color. The current text sticker gets the color and is
     * resized and replaced so the view redraws it. With no sticker selected the first dereference
     * throws and the catch only prints it.
     */
    public void setTextColor(int colorPosition, int color, int colors) {
        try {
            TextSticker textSticker = (TextSticker) stickerViewText.getCurrentSticker();
            textSticker.setDrawable(getResources().getDrawable(R.drawable.sticker_transparent_background));
            textSticker.text = textSticker.text;
            textSticker.textPaint.setColor(colors);
            textSticker.resizeText();
            stickerViewText.replace(textSticker);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void onTypefaceSelected(int fontsPosition, Typeface typeface) {
        try {
            TextSticker textSticker = (TextSticker) stickerViewText.getCurrentSticker();
            textSticker.setDrawable(getResources().getDrawable(R.drawable.sticker_transparent_background));
            textSticker.text = textSticker.text;
            textSticker.textPaint.setTypeface(typeface);

            textSticker.textPaint.getColor();
            int fontColor = textSticker.textPaint.getColor();
            textSticker.textPaint.setColor(fontColor);
            textSticker.resizeText();
            stickerViewText.replace(textSticker);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Fills effectItems with one "Normal" entry plus one per preset filter, in cList order, then
     * refreshes the adapter. A non-null input is scaled to 200 x 200; null uses the thumb_effect
     * drawable. Both callers here pass the decoded thumb_effect drawable, so previews show that
     * image rather than the photo. A null thumbnail returns before anything is cleared.
     */
    public void buildEffectList(Bitmap input) {
        Bitmap thumbnail;
        if (input == null) {
            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_effect);
        } else {
            thumbnail = Bitmap.createScaledBitmap(input, 200, 200, false);
        }
        if (thumbnail == null) {
            return;
        }

        // ThumbnailsManager keeps static lists; clearing them first stops a second call from
        // appending a second set after the first.
        ThumbnailsManager.clearThumbs();
        effectItems.clear();

        // The first entry gets no filter of its own and shows the plain thumbnail.
        ThumbnailItem thumb = new ThumbnailItem();
        thumb.image = thumbnail;
        thumb.filterName = "Normal";
        ThumbnailsManager.addThumb(thumb);

        ArrayList<Filter> cList = new ArrayList<>();
        // Tone curve knots map an input level (x) to an output level (y), both 0 to 255: (80, 43)
        // darkens 80 to 43, while (125, 147) lifts 125 to 147. Curves here start at (0, 0) and
        // mostly end at (255, 255), which keeps black and white fixed.
        Point cubic_points_none[] = new Point[]{new Point(0, 0), new Point(80, 43), new Point(149, 102), new Point(201, 173), new Point(255, 255)};
        Point cubic_points_2[] = new Point[]{new Point(0, 0), new Point(125, 147), new Point(177, 199), new Point(213, 228), new Point(255, 255)};

        Point cubic_points_6[] = new Point[]{new Point(0, 0), new Point(57, 76), new Point(103, 130), new Point(167, 192), new Point(211, 229), new Point(255, 255)};

        Point cubic_points_1[] = new Point[]{new Point(0, 0), new Point(38, 62), new Point(75, 112), new Point(116, 158), new Point(171, 204), new Point(212, 233), new Point(255, 255)};
        Filter filter0 = new Filter();
        filter0.setName(getString(R.string.struck));
        // Arguments follow the library order rgb, red, green, blue; a null array leaves that
        // channel unchanged. This filter sets all four curves.
        ToneCurveSubFilter cRGB0 = new ToneCurveSubFilter(cubic_points_none, cubic_points_2, cubic_points_6, cubic_points_1);
        filter0.addSubFilter(cRGB0);
        cList.add(filter0);

        Point cubic_points_3[] = new Point[]{new Point(0, 0), new Point(56, 68), new Point(196, 206), new Point(255, 255)};
        Point cubic_points_4[] = new Point[]{new Point(0, 0), new Point(46, 77), new Point(160, 200), new Point(255, 255)};
        Point cubic_points_5[] = new Point[]{new Point(0, 0), new Point(33, 86), new Point(126, 220), new Point(255, 255)};
        Filter filter1 = new Filter(this.getString(R.string.clarendon));
        // Sub-filters run in the order added: contrast 1.5, then brightness -10, then the curves.
        // In this file contrast 1.0 and brightness 0 are the neutral values (see AdjustTask), so
        // 1.5 and -10 mean more contrast and slightly darker.
        ContrastSubFilter cBrightness = new ContrastSubFilter(1.5f);
        filter1.addSubFilter(cBrightness);
        BrightnessSubFilter cClarendonBrightness = new BrightnessSubFilter(-10);
        filter1.addSubFilter(cClarendonBrightness);
        ToneCurveSubFilter cRGB = new ToneCurveSubFilter(null, cubic_points_3, cubic_points_4, cubic_points_5);
        filter1.addSubFilter(cRGB);
        cList.add(filter1);

        Filter filter2 = new Filter(this.getString(R.string.oldman));
        BrightnessSubFilter cGrayscale = new BrightnessSubFilter(30);
        filter2.addSubFilter(cGrayscale);
        SaturationSubfilter cColor = new SaturationSubfilter(0.8f);
        filter2.addSubFilter(cColor);
        ContrastSubFilter cBrightness2 = new ContrastSubFilter(1.3f);
        filter2.addSubFilter(cBrightness2);
        // The second argument sets the vignette alpha: 100 here, 200 in rise and haan, so those
        // darken the edges more.
        VignetteSubfilter cVignette = new VignetteSubfilter(Video_Caller_MainActivity.this, 100);
        filter2.addSubFilter(cVignette);
        // Overlay with depth 100 and red, green and blue factors 0.2, 0.2 and 0.1; oldmancopy
        // below uses 0.4, 0.4 and 0.2 for a stronger tint.
        ColorOverlaySubFilter cDither = new ColorOverlaySubFilter(100, 0.2f, 0.2f, 0.1f);
        filter2.addSubFilter(cDither);
        cList.add(filter2);

        Filter filter3 = new Filter(this.getString(R.string.mars));
        ContrastSubFilter cMars = new ContrastSubFilter(1.5f);
        filter3.addSubFilter(cMars);
        BrightnessSubFilter cApril = new BrightnessSubFilter(10);
        filter3.addSubFilter(cApril);
        cList.add(filter3);

        Point cubic_points_7[] = new Point[]{new Point(0, 0), new Point(39, 70), new Point(150, 200), new Point(255, 255)};
        Point cubic_points_8[] = new Point[]{new Point(0, 0), new Point(45, 64), new Point(170, 190), new Point(255, 255)};
        // rise: the red curve is cubic_points_8 and the blue curve cubic_points_7; rgb and green
        // stay null.
        Filter filter8 = new Filter(this.getString(R.string.rise));
        ContrastSubFilter cBrightness5 = new ContrastSubFilter(1.9f);
        filter8.addSubFilter(cBrightness5);
        BrightnessSubFilter cApril2 = new BrightnessSubFilter(60);
        filter8.addSubFilter(cApril2);
        VignetteSubfilter cVignette5 = new VignetteSubfilter(Video_Caller_MainActivity.this, 200);
        filter8.addSubFilter(cVignette5);
        ToneCurveSubFilter cRGB5 = new ToneCurveSubFilter(null, cubic_points_8, null, cubic_points_7);
        filter8.addSubFilter(cRGB5);
        cList.add(filter8);

        // april reuses rise's knot values in new arrays, with lower contrast, brightness and
        // vignette alpha.
        Point cubic_points_9[] = new Point[]{new Point(0, 0), new Point(39, 70), new Point(150, 200), new Point(255, 255)};
        Point cubic_points_10[] = new Point[]{new Point(0, 0), new Point(45, 64), new Point(170, 190), new Point(255, 255)};
        Filter filter9 = new Filter(this.getString(R.string.april));
        ContrastSubFilter cBrightness6 = new ContrastSubFilter(1.5f);
        filter9.addSubFilter(cBrightness6);
        BrightnessSubFilter cApril3 = new BrightnessSubFilter(5);
        filter9.addSubFilter(cApril3);
        VignetteSubfilter cVignette6 = new VignetteSubfilter(Video_Caller_MainActivity.this, 150);
        filter9.addSubFilter(cVignette6);
        ToneCurveSubFilter cRGB6 = new ToneCurveSubFilter(null, cubic_points_10, null, cubic_points_9);
        filter9.addSubFilter(cRGB6);
        cList.add(filter9);

        Point cubic_points_34[] = new Point[]{new Point(0, 0), new Point(11, 40), new Point(36, 99), new Point(86, 151), new Point(167, 209), new Point(255, 255)};
        Filter FXFilter1_ = new Filter(this.getString(R.string.amazon));
        ContrastSubFilter cSaturation1_ = new ContrastSubFilter(1.2f);
        FXFilter1_.addSubFilter(cSaturation1_);
        // amazon: contrast 1.2 then a blue-only curve that lifts the low end, e.g. 36 becomes 99.
        ToneCurveSubFilter cCurveRed1_ = new ToneCurveSubFilter(null, null, null, cubic_points_34);
        FXFilter1_.addSubFilter(cCurveRed1_);
        cList.add(FXFilter1_);

        Point cubic_points_35[] = new Point[]{
                new Point(0, 0),
                new Point(34, 6),
                new Point(69, 23),
                new Point(100, 58),
                new Point(150, 154),
                new Point(176, 196),
                new Point(207, 233),
                new Point(255, 255)};
        Filter filter16 = new Filter();
        filter16.setName(getString(R.string.starlit));
        // starlit: one curve on all channels that darkens the low end (69 to 23) and brightens the
        // top (207 to 233), steepening the midtones.
        ToneCurveSubFilter cRGBStarlit = new ToneCurveSubFilter(cubic_points_35, null, null, null);
        filter16.addSubFilter(cRGBStarlit);
        cList.add(filter16);

        Point cubic_points_46[] = new Point[]{new Point(0, 0), new Point(174, 109), new Point(255, 255)};
        Point cubic_points_47[] = new Point[]{new Point(0, 0), new Point(70, 114), new Point(157, 145), new Point(255, 255)};
        Point cubic_points_48[] = new Point[]{new Point(0, 0), new Point(109, 138), new Point(255, 255)};
        Point cubic_points_49[] = new Point[]{new Point(0, 0), new Point(113, 152), new Point(255, 255)};
        Filter FXFilter13_ = new Filter();
        FXFilter13_.setName(getString(R.string.whisper));
        ContrastSubFilter cContrast13_ = new ContrastSubFilter(1.5f);
        FXFilter13_.addSubFilter(cContrast13_);
        // whisper: contrast 1.5 then all four curves; the rgb curve maps 174 to 109, pulling the
        // upper midtones down, while the red curve lifts 70 to 114.
        ToneCurveSubFilter RBG = new ToneCurveSubFilter(cubic_points_46, cubic_points_47, cubic_points_48, cubic_points_49);
        FXFilter13_.addSubFilter(RBG);
        cList.add(FXFilter13_);

        // lime: blue curve only
        Point cubic_points_50[] = new Point[]{new Point(0, 0), new Point(165, 114), new Point(255, 255)};
        Filter FXFilter14_ = new Filter();
        FXFilter14_.setName(getString(R.string.lime));
        ToneCurveSubFilter cRGB1 = new ToneCurveSubFilter(null, null, null, cubic_points_50);
        FXFilter14_.addSubFilter(cRGB1);
        cList.add(FXFilter14_);

        Point cubic_points_51[] = new Point[]{new Point(0, 0), new Point(113, 142), new Point(255, 255)};
        Filter FXFilter12_ = new Filter(this.getString(R.string.haan));
        ContrastSubFilter cContrast12_ = new ContrastSubFilter(1.3f);
        FXFilter12_.addSubFilter(cContrast12_);
        BrightnessSubFilter cBright12_ = new BrightnessSubFilter(60);
        FXFilter12_.addSubFilter(cBright12_);
        VignetteSubfilter cVignette12_ = new VignetteSubfilter(this, 200);
        FXFilter12_.addSubFilter(cVignette12_);
        // Passed third, so by the argument order above this curve acts on green, lifting 113 to
        // 142.
        ToneCurveSubFilter cCurveBlue12_ = new ToneCurveSubFilter(null, null, cubic_points_51, null);
        FXFilter12_.addSubFilter(cCurveBlue12_);
        cList.add(FXFilter12_);

        Point cubic_points_52[] = new Point[]{new Point(0, 0), new Point(86, 34), new Point(117, 41), new Point(146, 80), new Point(170, 151), new Point(200, 214), new Point(225, 242), new Point(255, 255)};
        Filter FXFilter18_ = new Filter();
        FXFilter18_.setName(getString(R.string.bluemess));
        // bluemess: a green curve, brightness 30, then contrast 1.0, which equals the neutral
        // contrast this file uses.
        ToneCurveSubFilter cCurveGreen18_ = new ToneCurveSubFilter(null, cubic_points_52, null, null);
        FXFilter18_.addSubFilter(cCurveGreen18_);
        BrightnessSubFilter cGrayscale18_ = new BrightnessSubFilter(30);
        FXFilter18_.addSubFilter(cGrayscale18_);
        ContrastSubFilter cBrightness18_ = new ContrastSubFilter(1.0f);
        FXFilter18_.addSubFilter(cBrightness18_);
        cList.add(FXFilter18_);


        Filter FXFilter7_ = new Filter(this.getString(R.string.adele));
        // adele: saturation alone at -100, far below the 1.0 this file treats as neutral; cruz,
        // audrey and audreycopy start from similar negative levels.
        SaturationSubfilter cColor7_ = new SaturationSubfilter(-100f);
        FXFilter7_.addSubFilter(cColor7_);
        cList.add(FXFilter7_);

        Filter FXFilter9_ = new Filter(this.getString(R.string.cruz));
        SaturationSubfilter cColor9_ = new SaturationSubfilter(-100f);
        FXFilter9_.addSubFilter(cColor9_);
        ContrastSubFilter cBrightness9_ = new ContrastSubFilter(1.3f);
        FXFilter9_.addSubFilter(cBrightness9_);
        BrightnessSubFilter cApril9_ = new BrightnessSubFilter(20);
        FXFilter9_.addSubFilter(cApril9_);
        cList.add(FXFilter9_);

        // metropolis: saturation -1, then contrast 1.7 and brightness 70.
        Filter FXFilter18_1 = new Filter(this.getString(R.string.metropolis));
        SaturationSubfilter cColor18_1 = new SaturationSubfilter(-1f);
        FXFilter18_1.addSubFilter(cColor18_1);
        ContrastSubFilter cBrightness18_1 = new ContrastSubFilter(1.7f);
        FXFilter18_1.addSubFilter(cBrightness18_1);
        BrightnessSubFilter cApril18_1 = new BrightnessSubFilter(70);
        FXFilter18_1.addSubFilter(cApril18_1);
        cList.add(FXFilter18_1);

        // audrey is cruz plus a green curve lifting 124 to 138.
        Filter FXFilter10_1 = new Filter(this.getString(R.string.audrey));
        Point cubic_points_11[] = new Point[]{new Point(0, 0), new Point(124, 138), new Point(255, 255)};
        SaturationSubfilter cColor10 = new SaturationSubfilter(-100f);
        FXFilter10_1.addSubFilter(cColor10);
        ContrastSubFilter cBrightness10_ = new ContrastSubFilter(1.3f);
        FXFilter10_1.addSubFilter(cBrightness10_);
        BrightnessSubFilter cApril10_ = new BrightnessSubFilter(20);
        FXFilter10_1.addSubFilter(cApril10_);
        ToneCurveSubFilter cRGB11 = new ToneCurveSubFilter(null, cubic_points_11, null, null);
        FXFilter10_1.addSubFilter(cRGB11);
        cList.add(FXFilter10_1);

        Filter FXFilter11_ = new Filter(this.getString(R.string.audreycopy));
        Point cubic_points_12[] = new Point[]{new Point(0, 0), new Point(124, 138), new Point(255, 255)};
        SaturationSubfilter cColor11 = new SaturationSubfilter(-80f);
        FXFilter11_.addSubFilter(cColor11);
        ContrastSubFilter cBrightness11_ = new ContrastSubFilter(0.8f);
        FXFilter11_.addSubFilter(cBrightness11_);
        BrightnessSubFilter cApril11_ = new BrightnessSubFilter(50);
        FXFilter11_.addSubFilter(cApril11_);
        ToneCurveSubFilter cRGB12 = new ToneCurveSubFilter(null, cubic_points_12, null, null);
        FXFilter11_.addSubFilter(cRGB12);
        cList.add(FXFilter11_);


        Filter FXFilter15_ = new Filter(this.getString(R.string.oldmancopy));
        BrightnessSubFilter cGrayscale15 = new BrightnessSubFilter(30);
        FXFilter15_.addSubFilter(cGrayscale15);
        SaturationSubfilter cColor13 = new SaturationSubfilter(0.8f);
        FXFilter15_.addSubFilter(cColor13);
        ContrastSubFilter cBrightness15 = new ContrastSubFilter(1.3f);
        FXFilter15_.addSubFilter(cBrightness15);
        VignetteSubfilter cVignette15 = new VignetteSubfilter(Video_Caller_MainActivity.this, 100);
        FXFilter15_.addSubFilter(cVignette15);
        ColorOverlaySubFilter cDither15 = new ColorOverlaySubFilter(100, 0.4f, 0.4f, 0.2f);
        FXFilter15_.addSubFilter(cDither15);
        cList.add(FXFilter15_);


        Point cubic_points_16[] = new Point[]{new Point(0, 0), new Point(39, 70), new Point(150, 200), new Point(255, 255)};
        Point cubic_points_17[] = new Point[]{new Point(0, 0), new Point(45, 64), new Point(170, 190), new Point(255, 255)};
        Filter filter12 = new Filter(this.getString(R.string.aprilcopy));
        ContrastSubFilter cBrightness12 = new ContrastSubFilter(0.8f);
        filter12.addSubFilter(cBrightness12);
        BrightnessSubFilter cApril12 = new BrightnessSubFilter(4);
        filter12.addSubFilter(cApril12);
        VignetteSubfilter cVignette12 = new VignetteSubfilter(Video_Caller_MainActivity.this, 100);
        filter12.addSubFilter(cVignette12);
        // App-defined sub-filter with parameter 3.0, applied between the vignette and the curves.
        FloatParamFilter fillLight = new FloatParamFilter(3.0f);
        filter12.addSubFilter(fillLight);
        ToneCurveSubFilter cRGB9 = new ToneCurveSubFilter(null, cubic_points_17, null, cubic_points_16);
        filter12.addSubFilter(cRGB9);
        cList.add(filter12);


        Point cubic_points_36[] = new Point[]{new Point(0, 0), new Point(11, 40), new Point(36, 99), new Point(86, 151), new Point(167, 209), new Point(255, 255)};
        Filter FXFilter1_1 = new Filter(this.getString(R.string.amazoncopy));
        ContrastSubFilter cSaturation21_ = new ContrastSubFilter(0.7f);
        FXFilter1_1.addSubFilter(cSaturation21_);
        BrightnessSubFilter cBrightness21_1 = new BrightnessSubFilter(1);
        FXFilter1_1.addSubFilter(cBrightness21_1);
        ToneCurveSubFilter cCurveOpacity1_1 = new ToneCurveSubFilter(null, null, null, cubic_points_36);
        FXFilter1_1.addSubFilter(cCurveOpacity1_1);
        cList.add(FXFilter1_1);


        Point cubic_points_37[] = new Point[]{new Point(0, 0), new Point(11, 40), new Point(36, 99), new Point(86, 151), new Point(167, 209), new Point(255, 255)};
        Filter FXFilter1_2 = new Filter(this.getString(R.string.amazoncopy1));
        ContrastSubFilter cSaturation21_2 = new ContrastSubFilter(1.5f);
        FXFilter1_2.addSubFilter(cSaturation21_2);
        BrightnessSubFilter cBrightness21_2 = new BrightnessSubFilter(10);
        FXFilter1_2.addSubFilter(cBrightness21_2);
        ToneCurveSubFilter cCurveOpacity1_2 = new ToneCurveSubFilter(null, null, null, cubic_points_37);
        FXFilter1_2.addSubFilter(cCurveOpacity1_2);
        cList.add(FXFilter1_2);

        // limecopy blue curve: inputs 110 and 120 both map to 110, giving a flat step there, and
        // from 130 it follows the identity line.
        Point cubic_points_53[] = new Point[]{
                new Point(0, 0),
                new Point(110, 110),

                new Point(120, 110),
                new Point(130, 130),
                new Point(140, 140),

                new Point(255, 255)};

        Filter filter100 = new Filter();
        filter100.setName(getString(R.string.limecopy));
        ToneCurveSubFilter cRGB_ = new ToneCurveSubFilter(null, null, null, cubic_points_53);
        filter100.addSubFilter(cRGB_);
        cList.add(filter100);

        Point cubic_points_38[] = new Point[]{
                new Point(0, 0),
                new Point(34, 6),
                new Point(69, 23),
                new Point(100, 58),
                new Point(150, 154),
                new Point(176, 196),
                new Point(207, 233),
                new Point(255, 255)};
        Point cubic_points_39[] = new Point[]{new Point(0, 0), new Point(57, 76), new Point(103, 130), new Point(167, 192), new Point(211, 229), new Point(255, 255)};
        Filter FXFilter19_ = new Filter();
        FXFilter19_.setName(this.getString(R.string.starlitcopy));
        ToneCurveSubFilter cRGB19_ = new ToneCurveSubFilter(cubic_points_38, null, cubic_points_39, null);
        FXFilter19_.addSubFilter(cRGB19_);
        cList.add(FXFilter19_);

        // bluemesscopy green curve ends at (200, 255), so input 200 already reaches full output;
        // its low end lifts 5 to 34.
        Point cubic_points_40[] = new Point[]{
                new Point(0, 0),
                new Point(5, 34),
                new Point(25, 41),
                new Point(55, 80),
                new Point(105, 151),
                new Point(125, 214),
                new Point(155, 242),
                new Point(200, 255)};

        Filter FXFilter20_ = new Filter();
        FXFilter20_.setName(this.getString(R.string.bluemesscopy));
        ToneCurveSubFilter cCurveGreen20_ = new ToneCurveSubFilter(null, cubic_points_40, null, null);
        FXFilter20_.addSubFilter(cCurveGreen20_);
        BrightnessSubFilter cGrayscale20_ = new BrightnessSubFilter(50);
        FXFilter20_.addSubFilter(cGrayscale20_);
        ContrastSubFilter cBrightness20_ = new ContrastSubFilter(0.8f);
        FXFilter20_.addSubFilter(cBrightness20_);
        cList.add(FXFilter20_);

        Point cubic_points_41[] = new Point[]{
                new Point(0, 0),
                new Point(57, 76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)};

        Filter FXFilter21_ = new Filter();
        FXFilter21_.setName(this.getString(R.string.bluemesscopy1));
        ToneCurveSubFilter cCurveBlue21_ = new ToneCurveSubFilter(null, null, cubic_points_41, null);
        FXFilter21_.addSubFilter(cCurveBlue21_);
        BrightnessSubFilter cGrayscale21_ = new BrightnessSubFilter(5);
        FXFilter21_.addSubFilter(cGrayscale21_);
        ContrastSubFilter cBrightness21_ = new ContrastSubFilter(0.7f);
        FXFilter21_.addSubFilter(cBrightness21_);
        cList.add(FXFilter21_);


        Point cubic_points_42[] = new Point[]{
                new Point(0, 0),
                new Point(57, 76),
                new Point(103, 130),
                new Point(167, 192),
                new Point(211, 229),
                new Point(255, 255)};

        Filter FXFilter22_ = new Filter();
        FXFilter22_.setName(this.getString(R.string.bluemesscopy2));
        ToneCurveSubFilter cCurveBlue22_ = new ToneCurveSubFilter(null, null, cubic_points_42, null);
        FXFilter22_.addSubFilter(cCurveBlue22_);
        BrightnessSubFilter cGrayscale22_ = new BrightnessSubFilter(10);
        FXFilter22_.addSubFilter(cGrayscale22_);
        ContrastSubFilter cBrightness22_ = new ContrastSubFilter(1.0f);
        FXFilter22_.addSubFilter(cBrightness22_);
        cList.add(FXFilter22_);

        // cruzcopy: saturation 1.0, neutral in this file, with contrast 2.0 and brightness 4.
        Filter FXFilter26_ = new Filter(this.getString(R.string.cruzcopy));
        SaturationSubfilter cColor26_ = new SaturationSubfilter(1f);
        FXFilter26_.addSubFilter(cColor26_);
        ContrastSubFilter cBrightness26_ = new ContrastSubFilter(2.0f);
        FXFilter26_.addSubFilter(cBrightness26_);
        BrightnessSubFilter cApril26_ = new BrightnessSubFilter(4);
        FXFilter26_.addSubFilter(cApril26_);
        cList.add(FXFilter26_);

        Point cubic_points_7_[] = new Point[]{new Point(0, 0), new Point(56, 68), new Point(196, 206), new Point(255, 255)};
        Point cubic_points_9_[] = new Point[]{new Point(0, 0), new Point(46, 77), new Point(160, 200), new Point(255, 255)};
        Point cubic_points_10_[] = new Point[]{new Point(0, 0), new Point(33, 86), new Point(126, 220), new Point(255, 255)};
        Filter filter5 = new Filter(this.getString(R.string.clarendoncopy));
        // clarendoncopy reuses clarendon's channel curves with contrast 3.5 and brightness -1.
        ContrastSubFilter cBrightness5_ = new ContrastSubFilter(3.5f);
        filter5.addSubFilter(cBrightness5_);
        BrightnessSubFilter cApril5_ = new BrightnessSubFilter(-1);
        filter5.addSubFilter(cApril5_);
        ToneCurveSubFilter cRGB2_ = new ToneCurveSubFilter(null, cubic_points_7_, cubic_points_9_, cubic_points_10_);
        filter5.addSubFilter(cRGB2_);
        cList.add(filter5);

        // Every filter entry references the same thumbnail bitmap at this point; the next loop
        // scales and filters each one.
        for (Filter filter : cList) {
            ThumbnailItem item = new ThumbnailItem();
            item.image = thumbnail;
            item.filter = filter;
            item.filterName = filter.getName();
            ThumbnailsManager.addThumb(item);
        }

        // Each item is scaled to the thumbnail_size dimension, run through its filter and added to
        // processedThumbs, which is then copied into effectItems. The "Normal" entry goes through
        // this loop as well.
        for (ThumbnailItem item : ThumbnailsManager.filterThumbs) {
            float thumbnailSize = getResources().getDimension(R.dimen.thumbnail_size);
            item.image = Bitmap.createScaledBitmap(item.image, (int) thumbnailSize, (int) thumbnailSize, false);
            item.image = item.filter.processFilter(item.image);
            ThumbnailsManager.processedThumbs.add(item);
        }
        effectItems.addAll(ThumbnailsManager.processedThumbs);
        // runOnUiThread runs the refresh immediately when already on the main thread, as it is for
        // both callers in this file.
        runOnUiThread(new Runnable() {
            public void run() {
                effectAdapter.refresh();
            }
        });
    }

    /**
     * Reads the JSON list saved by saveStickerCategories; with nothing stored the "" default
     * leaves an empty list.
     */
    public ArrayList<String> loadSavedStickerCategories() {
        ArrayList<String> stickerCategories = new ArrayList<>();
        Gson gson = new Gson();
        String json = getSharedPreferences("StickerCategoryPref", MODE_PRIVATE).getString("StickerCategoryJSON", "");
        if (!json.isEmpty()) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            stickerCategories = gson.fromJson(json, type);
        }
        return stickerCategories;
    }

    /**
     * Offline tab handler: for the index matching the tab position, lists that category's folder
     * (lowercased, name doubled) into a six-column grid. An empty or missing folder shows a
     * dialog; pressing OK while online switches to the online tabs and fetches categories,
     * otherwise it only closes.
     */
    @SuppressLint("NewApi")
    public void showOfflineStickers(TabLayout.Tab tab) {
        for (int i = 0; i < stickerCategoryNames.size(); i++) {


            if (tab.getPosition() == i) {

                rv_sticker.setVisibility(View.GONE);
                btn_download_sticker.setVisibility(View.GONE);

                String sticker = stickerCategoryNames.get(i);

                // listStickerFiles reads the folder twice here, once for the size check and once
                // for the adapter.
                if (listStickerFiles(sticker.toLowerCase(), false).size() != 0) {
                    stickerOfflineAdapter = new StickerOfflineAdapter(this, listStickerFiles(sticker.toLowerCase(), false), this);
                    rv_sticker_offline.setLayoutManager(new GridLayoutManager(this, 6));
                    rv_sticker_offline.setItemAnimator(new DefaultItemAnimator());
                    rv_sticker_offline.setAdapter(stickerOfflineAdapter);
                    rv_sticker_offline.setVisibility(View.VISIBLE);
                } else {
                    rv_sticker_offline.setVisibility(View.GONE);

                    final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setMessage("Please connect to wifi or mobile data and try again.");
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                        if (AppUtils.isNetworkConnected(this) && AppUtils.hasInternetCapability(this)) {
                            dialog.dismiss();
                            tab_sticker_offline.setVisibility(View.GONE);
                            tab_sticker.setVisibility(View.VISIBLE);
                            rv_sticker_offline.setVisibility(View.GONE);
                            fetchStickerCategories();
                        } else {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sets the corner icons: delete and zoom on both sticker views, plus an edit icon on the text
     * view only, whose release opens the text option panel through StickerEventListener. The view
     * is compared by identity with stickerViewText.
     */
    public void configureStickerIcons(StickerView stickerView) {
        StickerEventListener stickerEventListener;
        List<StickerIcon> icons;
        StickerIcon close = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.btn_st_close), 0);
        close.iconEvent = new DeleteIconEvent();
        StickerIcon zoom = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.btn_st_resize), 3);
        zoom.iconEvent = new ZoomIconEvent();
        if (stickerView == stickerViewText) {
            StickerIcon edit = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.btn_st_edit), 2);
            stickerEventListener = new StickerEventListener();
            edit.iconEvent = stickerEventListener;
            icons = Arrays.asList(close, zoom, edit);
        } else {
            icons = Arrays.asList(close, zoom);
        }
        stickerView.setIcons(icons);
    }

    /**
     * Non-cancelable, so the only way out is OK, which finishes the activity.
     */
    public final void openNotSupportedDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Not Supported");
        builder.setMessage("Device Not Supported");
        builder.setCancelable(false);
        DialogInterface.OnClickListener onClickListener = (dialog, id) -> finish();
        builder.setPositiveButton(builder.getContext().getText(android.R.string.ok), onClickListener);
        builder.create().show();
    }

    /**
     * Needs network and internet capability; otherwise it only shows an alert. On a successful
     * response it keeps the body in stickerCategory, saves the names for offline use and rebuilds
     * the online tabs. A failed call or an unsuccessful status only closes the loading dialog.
     */
    public void fetchStickerCategories() {
        if (AppUtils.isNetworkConnected(this) && AppUtils.hasInternetCapability(this)) {
            progressDialog = new SweetAlertDialog(this, 5);
            progressDialog.setTitleText("Loading..");
            progressDialog.setCancelable(false);
            progressDialog.show();

            AppUtils.createService(RetrofitInterface.class, SplashActivity.PhotoCallerStickerData())
                    .getStickerCategory("API/sticker_category.php")
                    .enqueue(new Callback<StickerCategoryBean>() {
                        @Override
                        public void onResponse(Call<StickerCategoryBean> call, Response<StickerCategoryBean> response) {
                            progressDialog.dismiss();
                            if (response.isSuccessful()) {
                                stickerCategory = response.body();
                                // This local list shadows the field of the same name, so the field
                                // the offline tabs read is not changed here; only
                                // SharedPreferences gets the new names.
                                ArrayList<String> stickerCategoryNames = new ArrayList<>();
                                stickerCategoryNames.clear();
                                for (int p = 0; p < stickerCategory.getSticker().size(); p++) {
                                    stickerCategoryNames.add(((StickerItem) stickerCategory.getSticker().get(p)).getCategory());
                                }
                                //Save At SharePref
                                saveStickerCategories(stickerCategoryNames);

                                fm_sticker_emoji.setVisibility(View.VISIBLE);
                                tab_sticker.setVisibility(View.VISIBLE);
                                // Existing tabs are removed first so repeated fetches do not
                                // duplicate them.
                                tab_sticker.removeAllTabs();
                                for (int p = 0; p < stickerCategoryNames.size(); p++) {
                                    TabLayout.Tab tab = tab_sticker.newTab();
                                    tab.setText(stickerCategoryNames.get(p));
                                    // Only the first tab is added as selected, which fires the
                                    // online tab listener and lists that category at once.
                                    tab_sticker.addTab(tab, tab_sticker.getTabCount() == 0);
                                    tab_sticker.setTabTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<StickerCategoryBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Log.e("error", "onFailure: ", t);
                        }
                    });
        } else {
            AppUtils.showAlert(Video_Caller_MainActivity.this, "Please connect to wifi or mobile data.");
        }
    }

    /**
     * Decodes a photo at reduced size, fits it into a 2612 x 2816 box, applies the EXIF rotation
     * and writes it as tempCompress.jpg, returning that path. Example: a 4000 x 3000 landscape
     * photo (ratio 1.33, above 0.9276) becomes width 2612 and height 0.653 x 3000 = 1959.
     */
    public String compressImage(String imageUri) {
        Bitmap scaledBitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are loaded, but outWidth and outHeight receive the file's
        // size.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / actualHeight;
        float maxHeight = 2816.0f;
        float maxWidth = 2612.0f;
        // Equals maxWidth / maxHeight (2612 / 2816), the aspect ratio of the target box.
        float maxRatio = 0.9275568f;
        // Images inside both limits keep their size. A ratio below the box's fits the height (3000
        // x 4000 gives 2816 / 4000 = 0.704, so 2112 x 2816); a ratio above it fits the width; an
        // exact match takes the whole box.
        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int scale = 1;
        // The sample size is the smaller of the two rounded reduction ratios. For 4000 x 3000 into
        // 2612 x 1959 both ratios are about 1.53, which rounds to 2, so scale is 2.
        if (imageHeight > actualHeight || imageWidth > actualWidth) {
            int heightRatio = Math.round(imageHeight / ((float) actualHeight));
            int widthRatio = Math.round(imageWidth / ((float) actualWidth));
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            scale = heightRatio;
        }
        float totalPixels = (float) (imageWidth * imageHeight);
        float totalReqPixelsCap = (float) (actualWidth * actualHeight * 2);
        // Raises the sample size until the decoded pixel count is at most twice the target's:
        // 12,000,000 / 4 = 3,000,000 is below 2 x 2612 x 1959 = 10,233,816, so scale stays 2.
        while (totalPixels / (scale * scale) > totalReqPixelsCap) {
            scale++;
        }
        options.inSampleSize = scale;
        int orientation = 0;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 16 KB scratch buffer for the decoder.
        options.inTempStorage = new byte[16384];
        try {
            // Decodes with the sample size; the example yields 2000 x 1500, and options.outWidth
            // and outHeight now hold that decoded size. An OutOfMemoryError is printed and bmp
            // keeps the null from the bounds pass.
            bmp = BitmapFactory.decodeFile(imageUri, options);
        } catch (OutOfMemoryError e2) {
            e2.printStackTrace();
        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e3) {
            e3.printStackTrace();
            scaledBitmap = null;
        }
        // Scale factors from the decoded size to the target, applied around the target center:
        // 2612 / 2000 = 1.306 and 1959 / 1500 = 1.306 in the example.
        float ratioX = ((float) actualWidth) / options.outWidth;
        float ratioY = ((float) actualHeight) / options.outHeight;
        float middleX = ((float) actualWidth) / 2.0f;
        float middleY = ((float) actualHeight) / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // Draws the decoded bitmap centered on the target so the scaling about the center
        // stretches it over the whole canvas.
        canvas.drawBitmap(bmp, middleX - (bmp.getWidth() / 2), middleY - (bmp.getHeight() / 2), new Paint(2));
        try {
            // rotate according to the EXIF orientation tag
            androidx.exifinterface.media.ExifInterface exif = new androidx.exifinterface.media.ExifInterface(imageUri);
            // Orientation 0 is the default when the tag is missing; it and any value other than 6,
            // 3 or 8 leave the matrix as identity, so the image is not rotated.
            orientation = exif.getAttributeInt("Orientation", 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            String imagePath;
            if (orientation == 6) {
                matrix.postRotate(90.0f);
                imagePath = "Exif: " + orientation;
                Log.d("EXIF", imagePath);
            } else if (orientation == 3) {
                matrix.postRotate(180.0f);
                imagePath = "Exif: " + orientation;
                Log.d("EXIF", imagePath);
            } else if (orientation == 8) {
                matrix.postRotate(270.0f);
                imagePath = "Exif: " + orientation;
                Log.d("EXIF", imagePath);
            }
            // Rotation makes a new bitmap with filtering on; 90 and 270 degrees swap width and
            // height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        File tempImageFolder = AppUtils.folder(this, getString(R.string.temp_Compress_image_folder));
        if (!tempImageFolder.exists()) {
            tempImageFolder.mkdirs();
        }
        // Fixed file name, so each call overwrites the previous result; both callers decode it
        // right away.
        String filename = tempImageFolder.getAbsolutePath() + "/tempCompress.jpg";
        try {
            FileOutputStream out = new FileOutputStream(filename);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e5) {
            e5.printStackTrace();
        }
        return filename;
    }


    /**
     * Click dispatcher for the views registered in onCreate; most branches first call togglePanel
     * so at most one bottom panel stays open.
     */
    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_adjust: {
                // Adjust and effect need a photo; choosing a color or gradient clears
                // originalBitmap, after which these buttons only show the alert.
                if (originalBitmap != null) {
                    if (fm_adjust.getVisibility() == View.VISIBLE) {
                        // The button is not in panelViews, so passing it hides every panel; a
                        // second tap therefore closes the open adjust panel.
                        togglePanel(btn_adjust);
                    } else {
                        togglePanel(fm_adjust);
                    }
                    return;
                }
                Alerter alerter = Alerter.create(this);
                alerter.setDuration(2000L);
                alerter.setIcon(R.drawable.information);
                alerter.setTitle("Please Select Photo For Background!");
                alerter.setBackgroundColorRes(R.color.colorAccent);
                alerter.show();
                return;
            }
            case R.id.btn_bg:
                togglePanel(fm_bg);
                return;
            case R.id.btn_effect: {
                if (originalBitmap != null) {
                    if (fm_effect.getVisibility() == View.VISIBLE) {
                        togglePanel(btn_effect);
                        return;
                    }
                    togglePanel(fm_effect);
                    // Attaches effectAdapter each time the panel opens; the adapter itself is
                    // created when a photo loads.
                    LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                    rv_effect.setLayoutManager(effectLayoutManager);
                    rv_effect.setItemAnimator(new DefaultItemAnimator());
                    rv_effect.setAdapter(effectAdapter);
                    return;
                }
                Alerter alerter = Alerter.create(this);
                alerter.setDuration(2000L);
                alerter.setIcon(R.drawable.information);
                alerter.setTitle("Please Select Photo For Effect!");
                alerter.setBackgroundColorRes(R.color.colorAccent);
                alerter.show();
                return;
            }
            case R.id.btn_music: {
                // Closes all panels before opening the audio picker; the choice returns with
                // MUSIC_REQUEST_CODE.
                togglePanel(btn_music);
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI), "Select Audio");
                startActivityForResult(intent, MUSIC_REQUEST_CODE);
                return;
            }
            case R.id.btn_sticker: {
                // togglePanel opens the panel if it was hidden, so the visibility check below
                // loads stickers only when the panel has just been opened.
                togglePanel(fm_sticker_emoji);
                if (fm_sticker_emoji.getVisibility() == View.VISIBLE) {
                    // Online: hide both tab rows and grids until fetchStickerCategories rebuilds
                    // the online tabs. Offline with saved names: rebuild the offline tabs from
                    // SharedPreferences; adding the first tab as selected calls
                    // showOfflineStickers. Offline with nothing saved: a dialog retries the fetch
                    // if the network is back when OK is pressed.
                    if (AppUtils.isNetworkConnected(this) && AppUtils.hasInternetCapability(this)) {
                        tab_sticker_offline.setVisibility(View.GONE);
                        tab_sticker.setVisibility(View.GONE);
                        rv_sticker.setVisibility(View.GONE);
                        rv_sticker_offline.setVisibility(View.GONE);
                        fetchStickerCategories();
                    } else if (loadSavedStickerCategories().size() != 0) {
                        tab_sticker.setVisibility(View.GONE);
                        tab_sticker_offline.setVisibility(View.VISIBLE);
                        // Cleared before adding so repeated opens do not duplicate names or tabs.
                        stickerCategoryNames.clear();
                        tab_sticker_offline.removeAllTabs();
                        stickerCategoryNames.addAll(loadSavedStickerCategories());
                        for (int p = 0; p < stickerCategoryNames.size(); p++) {
                            TabLayout.Tab tab = tab_sticker_offline.newTab();
                            tab.setText(stickerCategoryNames.get(p));
                            tab_sticker_offline.addTab(tab, tab_sticker_offline.getTabCount() == 0);
                            tab_sticker_offline.setTabTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
                        }
                        rv_sticker.setVisibility(View.GONE);
                        rv_sticker_offline.setVisibility(View.VISIBLE);
                        fm_sticker_emoji.setVisibility(View.VISIBLE);
                    } else {

                        tab_sticker.setVisibility(View.GONE);
                        tab_sticker_offline.setVisibility(View.GONE);
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setMessage("Connect to wifi or mobile data to get more stickers.");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (dialogInterface, which) -> {
                            if (AppUtils.isNetworkConnected(this) && AppUtils.hasInternetCapability(this)) {
                                fetchStickerCategories();
                            }
                            dialogInterface.dismiss();
                            dialogInterface.dismiss();
                        });
                        alertDialog.show();
                        rv_sticker.setVisibility(View.GONE);
                        rv_sticker_offline.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case R.id.btn_text: {
                // Closes all panels and asks for text; Add passes the field to addTextSticker.
                togglePanel(btn_text);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.text_input_dialog, null);
                androidx.appcompat.app.AlertDialog.Builder addDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                addDialog.setView(dialogView);
                EditText et_folder_name = dialogView.findViewById(R.id.txt_folder_name);
                addDialog.setTitle("Add Text");
                DialogInterface.OnClickListener addListener = (dialogInterface, which) -> addTextSticker(et_folder_name, dialogInterface, which);
                addDialog.setPositiveButton("Add", addListener);
                DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> dialogInterface.dismiss();
                addDialog.setNegativeButton("Cancel", cancelListener);
                addDialog.create().show();
                return;
            }
            case R.id.btn_textColor:
                showOptionPanel(fm_rvColor);
                return;
            case R.id.btn_textFont:
                showOptionPanel(fm_rvFont);
                return;
            case R.id.iv_back:
                confirmExit();
                return;
            case R.id.iv_camera: {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Continues only when an app can handle the capture intent; if createImageFile
                // fails, photoFile stays null and nothing starts.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }

                    if (photoFile != null) {
                        // The authority must match a FileProvider declared for this app; the
                        // camera app writes the photo into this URI through EXTRA_OUTPUT.
                        Uri photoURI = FileProvider.getUriForFile(this,
                                "photo.music.video.gifwithaudio.statusmaker.callerid.provider",
                                photoFile);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(cameraIntent, IMAGE_CAPTURE_REQUEST);
                    }
                }
                return;
            }
            case R.id.iv_color: {
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
                builder.setTitle("Select Background Color");
                builder.showLightnessSlider(true);
                builder.showAlphaSlider(false);
                builder.initialColor(getResources().getColor(R.color.colorPrimary));
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(15);
                // The selection listener is empty; only DONE applies the color.
                OnColorSelectedListener colorSelectedListener = selectedColor -> {
                };
                builder.setOnColorSelectedListener(colorSelectedListener);
                // DONE swaps the image for the transparent drawable, clears originalBitmap so
                // adjust and effect treat the background as no photo, and sets the color as the
                // view background.
                ColorPickerClickListener colorClickListener = (dialogInterface, selectedColor, allColors) -> {
                    iv_main_image.setImageResource(R.drawable.sticker_transparent_background);
                    originalBitmap = null;
                    iv_main_image.setBackgroundColor(selectedColor);
                };
                builder.setPositiveButton("DONE", colorClickListener);
                DialogInterface.OnClickListener cancelListener = (dialogInterface, which) -> {
                };
                builder.setNegativeButton("CANCEL", cancelListener);
                builder.build().show();
                return;
            }
            case R.id.iv_gallery: {
                Intent galleryIntent = new Intent();
                galleryIntent.setType("image/*");
                galleryIntent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), URI_REQUEST_IMAGE);
                return;
            }
            case R.id.iv_gradient: {
                // Gradient dialog: two color pickers, shown one at a time by the two segmented
                // buttons, feed a live top-to-bottom preview in fm_gradient; OK copies the latest
                // gradient to the main image.
                Dialog dialog = new Dialog(this);

                try {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e2) {

                }
                // FEATURE_NO_TITLE must be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.gradient_dialog);

                FrameLayout fm_gradient = dialog.findViewById(R.id.fm_gradient);
                ImageView ivClose = dialog.findViewById(R.id.iv_close);
                ImageView iv_ok = dialog.findViewById(R.id.iv_ok);

                ColorPickerView colorPicker1 = dialog.findViewById(R.id.colorPicker1);
                ColorPickerView colorPicker2 = dialog.findViewById(R.id.colorPicker2);

                SegmentedButton segmentedButton1 = dialog.findViewById(R.id.btnColor1);
                SegmentedButton segmentedButton2 = dialog.findViewById(R.id.btnColor2);

                RelativeLayout fm_picker1 = dialog.findViewById(R.id.rl_picker1);
                RelativeLayout fm_picker2 = dialog.findViewById(R.id.rl_picker2);

                segmentedButton1.setOnClickListener(view1 -> {
                    fm_picker1.setVisibility(View.VISIBLE);
                    fm_picker2.setVisibility(View.GONE);
                });

                segmentedButton2.setOnClickListener(view1 -> {
                    fm_picker2.setVisibility(View.VISIBLE);
                    fm_picker1.setVisibility(View.GONE);
                });


                // One-element arrays let the lambdas below replace the colors and the gradient
                // while the local variables stay effectively final.
                final int[] selectedColor1 = {-10395039};
                final int[] selectedColor2 = {-15527149};

                int[][] colors = {{selectedColor1[0], selectedColor2[0]}};
                final GradientDrawable[] gradient = {new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors[0])};
                gradient[0].setCornerRadius(0f);

                fm_gradient.setBackgroundDrawable(gradient[0]);


                // rebuild the preview gradient whenever a picker color changes
                OnColorChangedListener firstColorListener = color -> {
                    selectedColor1[0] = color;
                    colors[0] = new int[]{selectedColor1[0], selectedColor2[0]};
                    gradient[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors[0]);
                    gradient[0].setCornerRadius(0f);
                    fm_gradient.setBackgroundDrawable(gradient[0]);
                };
                colorPicker1.addOnColorChangedListener(firstColorListener);

                OnColorChangedListener secondColorListener = color -> {
                    selectedColor2[0] = color;
                    colors[0] = new int[]{selectedColor1[0], selectedColor2[0]};
                    gradient[0] = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors[0]);
                    gradient[0].setCornerRadius(0f);
                    fm_gradient.setBackgroundDrawable(gradient[0]);
                };
                colorPicker2.addOnColorChangedListener(secondColorListener);


                ivClose.setOnClickListener(view1 -> {
                    dialog.dismiss();
                });

                // Same background swap as the color picker's DONE, using the latest gradient
                // drawable.
                iv_ok.setOnClickListener(view1 -> {

                    iv_main_image.setImageResource(R.drawable.sticker_transparent_background);
                    iv_main_image.setBackgroundDrawable(gradient[0]);
                    originalBitmap = null;
                    dialog.dismiss();
                });

                dialog.show();
                return;
            }
            case R.id.iv_save_video:
                try {
                    // Hidden so saveVideo's snapshot leaves out the GIF; saveVideo shows it again
                    // after writing the snapshot.
                    gifView.setVisibility(View.GONE);
                } catch (Exception e2) {
                    e2.printStackTrace();

                }
                // The save button is not in panelViews, so this hides every panel.
                togglePanel(this.iv_save_video);
                try {
                    // onClick already runs on the main thread, so runOnUiThread calls saveVideo at
                    // once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            saveVideo();
                        }
                    });

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return;
            default:
                return;
        }
    }

    /**
     * Binds views, prepares FFmpeg, the font list, the banner ad, sticker icons and panels, loads
     * the start background from the intent, starts the bundled song and adds the default GIF view,
     * then wires the seek bars and tab listeners. The bundled song gives audioPath a value, so an
     * export works before the user picks audio.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        try {
            // One runner is kept by FFmpeg.getInstance and reused by later instances of this
            // activity. A FFmpegNotSupportedException thrown while setting it up opens the not-supported dialog.
            if (ffmpegRunner == null) {
                ffmpegRunner = FFmpeg.getInstance(this);
            }
            // ActivityHolderTask receives the outcome of loading the binary, with this activity.
            ffmpegRunner.loadBinary(new ActivityHolderTask(this));
        } catch (FFmpegNotSupportedException e2) {
            e2.printStackTrace();
            openNotSupportedDialog();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.btn_music.setOnClickListener(this);
        this.btn_bg.setOnClickListener(this);
        this.btn_sticker.setOnClickListener(this);
        this.btn_text.setOnClickListener(this);
        this.btn_effect.setOnClickListener(this);
        this.btn_adjust.setOnClickListener(this);
        this.btn_textColor.setOnClickListener(this);
        this.btn_textFont.setOnClickListener(this);
        this.iv_camera.setOnClickListener(this);
        this.iv_gallery.setOnClickListener(this);
        this.iv_color.setOnClickListener(this);
        this.iv_gradient.setOnClickListener(this);
        this.iv_save_video.setOnClickListener(this);
        this.iv_back.setOnClickListener(this);

        AssetManager asm = getAssets();
        String[] fonts = new String[0];
        try {
            // Each file in assets/fonts becomes a font choice; a listing failure leaves the empty
            // array.
            fonts = asm.list("fonts");
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        FontAdapter fontAdapter = new FontAdapter(this, fonts, this);
        this.rv_textFont.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_textFont.setItemAnimator(new DefaultItemAnimator());
        this.rv_textFont.setAdapter(fontAdapter);

        String FB_banner_id = getResources().getString(R.string.FB_banner_id);
        bannerAdView = new AdView(this, FB_banner_id, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

        // Request an ad
        bannerAdView.loadAd();

        showingAdLayout = findViewById(R.id.showingAd);

        // Created here so code that touches progressDialog before any loading dialog has an object
        // to work on.
        progressDialog = new SweetAlertDialog(this, 5);
        progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimaryDark));

        configureStickerIcons(stickerView);
        configureStickerIcons(stickerViewText);

        // Brings the bottom bars and both sticker views above the image; the last call leaves
        // stickerViewText on top.
        fm_bottom.bringToFront();
        fm_option.bringToFront();

        stickerView.bringToFront();
        stickerViewText.bringToFront();

        this.progressHelper = new ProgressDialogHelper();
        this.effectItems = new ArrayList<>();
        this.stickerPaths = new ArrayList<>();
        this.stickerCategoryNames = new ArrayList<>();
        // fm_sticker_text is listed too, so opening any other panel closes the text options.
        this.panelViews = new View[]{this.fm_sticker_emoji, this.fm_effect, this.fm_sticker_text, this.fm_bg, this.fm_adjust};
        this.optionPanels = new View[]{this.fm_rvFont, this.fm_rvColor};
        // Fixed names in the temp story folder: every export overwrites the first two stages, and
        // only the final file gets a unique name.
        storyVideoPath = AppUtils.file(this, getString(R.string.gallery_story_folder_temp), "story.mp4").toString();
        animatedStoryPath = AppUtils.file(this, getString(R.string.gallery_story_folder_temp), "story_animation.mp4").toString();

        try {
            // Start background: a file path is compressed and loaded like a crop result; otherwise
            // an int array of colors becomes a top-to-bottom gradient. With neither extra the
            // image view stays as laid out.
            if (getIntent().hasExtra("SelectedFilePath")) {
                String photoPath = getIntent().getStringExtra("SelectedFilePath");
                if (photoPath != null) {

                    originalBitmap = BitmapFactory.decodeFile(compressImage(photoPath));
                    iv_main_image.setImageBitmap(originalBitmap);
                    iv_main_image.setBackgroundColor(Color.BLACK);
                    originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // sourceBitmap is the untouched base for filters and adjustments;
                    // workingBitmap gets its own copy so processing does not write into the base.
                    sourceBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    effectAdapter = new FilterAdapter(this, effectItems, this);
                    rv_effect.setAdapter(effectAdapter);
                    Bitmap thumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumb_effect);
                    buildEffectList(thumbImage);
                }
            } else if (getIntent().hasExtra("SelectBgColor")) {

                int[] smallColorList = getIntent().getIntArrayExtra("SelectBgColor");
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, smallColorList);
                gradientDrawable.setCornerRadius(0f);
                iv_main_image.setBackgroundDrawable(gradientDrawable);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            // Copies the bundled song, GIFs and transparent GIFs out of the assets, then plays the
            // copied song. If MediaPlayer.create returns null, start throws and the catch skips
            // the rest of this block, including the labels and the card snapshot.
            AppUtils.copyAssetsToTempSong(this, "song", "kk");
            AppUtils.copyAssetsToGifFolder(this, "gif", "kk");
            AppUtils.copyAssetsToTransparentGif(this, "tran_gif", "kk");
            audioPath = AppUtils.folderPath(getString(R.string.temp_song_trim_folder)) + File.separator + "tempSong.mp3";
            audioPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(audioPath));
            audioPlayer.start();
            // After the first play-through it turns looping on and restarts, so later repeats come
            // from the looping flag.
            audioPlayer.setOnCompletionListener(mp -> {
                audioPlayer.setLooping(true);
                audioPlayer.start();
            });

            tv_songName.setText("Cold Water");
            tv_songArtist.setText("Major Lazer, Justin Bieber");
            iv_songImage.setImageResource(R.drawable.ic_music);

            // Waits 500 ms so the song card is laid out before being drawn into
            // AppUtils.capturedBitmap, the background the GIF frames are painted over.
            new Handler().postDelayed(() -> {
                AppUtils.capturedBitmap = AppUtils.captureViewBitmap(rl_song_image);
            }, 500);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Path of the generated GIF; until GifCreateTask runs, the view shows the bundled
        // gif_music drawable instead.
        gifFile = AppUtils.file(this, getString(R.string.temp_gif_save_folder) + File.separator, "GIF_TEMP.gif");
        this.gifView = new GifImageView(this);
        // 500 x 500 pixel view at the frame's default position; its X and Y later place the
        // overlay in the final video.
        this.gifView.setLayoutParams(new FrameLayout.LayoutParams(500, 500));
        this.gifView.setImageResource(Uri.parse("android.resource://photo.music.video.gifwithaudio.statusmaker.callerid/drawable/gif_music"));

        this.fm_main.addView(gifView);


        // Brightness bar 0..200 starting at 100 maps to -100..100 starting at 0 in
        // onProgressChanged.
        seekBarBrightness.setMax(200);
        seekBarBrightness.setProgress(100);

        // Contrast bar 0..20 maps to 1.0..3.0, starting at 1.0.
        seekBarContrast.setMax(20);
        seekBarContrast.setProgress(0);

        // Saturation bar 0..30 maps to 0..3.0; the start value 10 gives 1.0.
        seekBarSaturation.setMax(30);
        seekBarSaturation.setProgress(10);

        seekBarBrightness.setOnSeekBarChangeListener(this);
        seekBarContrast.setOnSeekBarChangeListener(this);
        seekBarSaturation.setOnSeekBarChangeListener(this);

        // Selecting and reselecting an offline tab both list its category, so tapping the current
        // tab reloads it.
        tab_sticker_offline.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showOfflineStickers(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                showOfflineStickers(tab);
            }
        });

        tab_sticker.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Delegates to the reselect handler so both paths list the category.
                onTabReselected(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Cleared on each tab change so the grid shows only the chosen category. Needs
                // stickerCategory from a successful fetch; these tabs are only added in that
                // response.
                stickerPaths.clear();

                for (int i = 0; i < stickerCategory.getSticker().size(); i++) {


                    if (tab.getPosition() == i) {

                        String stickers = ((StickerItem) stickerCategory.getSticker().get(i)).getStickers();
                        String[] splictUrl = stickers.split("/");

                        // Takes the archive name from the last path segment and the folder name
                        // from the text before its first dot: ".../love.zip" gives "love.zip" and
                        // "love". A name without a dot makes indexOf return -1 and substring
                        // throw.
                        String stickerZip = splictUrl[splictUrl.length - 1];
                        final String stickerCategoryName = stickerZip.substring(0, stickerZip.indexOf("."));


                        boolean exits = false;
                        // The category counts as downloaded when the folder named with the
                        // category twice exists ("lovelove" in the example).
                        File f = new File(AppUtils.folderPath(getString(R.string.download_sticker_folder_name)) + File.separator + stickerCategoryName + stickerCategoryName);
                        if (f.exists()) {
                            exits = true;
                        }
                        if (!exits) {
                            btn_download_sticker.setVisibility(View.VISIBLE);
                            rv_sticker.setVisibility(View.GONE);

                            // The listener is replaced on every tab change, so the button
                            // downloads the archive of the tab selected last.
                            btn_download_sticker.setOnClickListener(view -> {

                                final AlertDialog alertDialog = new AlertDialog.Builder(Video_Caller_MainActivity.this).create();
                                alertDialog.setMessage("Do you want to download this sticker pack?");
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Download", (dialogInterface, which) -> {
                                    // Connectivity is checked again when Download is pressed;
                                    // offline, the dialog stays open and an alert is shown.
                                    if (AppUtils.isNetworkConnected(Video_Caller_MainActivity.this) && AppUtils.hasInternetCapability(Video_Caller_MainActivity.this)) {
                                        downloadStickerPack(Video_Caller_MainActivity.this, splictUrl[splictUrl.length - 1]);
                                        dialogInterface.dismiss();
                                    } else {
                                        AppUtils.showAlert(Video_Caller_MainActivity.this, "Please connect to wifi or mobile data and try again.");
                                    }
                                });
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                                alertDialog.show();
                            });
                        } else {
                            File dir = new File(AppUtils.folderPath(getString(R.string.download_sticker_folder_name) + File.separator + stickerCategoryName + stickerCategoryName));
                            File[] files = dir.listFiles();
                            try {
                                // A null listing throws here and the catch leaves the grid as it
                                // was.
                                for (File file : files) {
                                    stickerPaths.add(String.valueOf(file));
                                }
                                stickerAdapter = new StickerAdapter(Video_Caller_MainActivity.this, stickerPaths, Video_Caller_MainActivity.this);
                                rv_sticker.setLayoutManager(new GridLayoutManager(Video_Caller_MainActivity.this, 6));
                                rv_sticker.setItemAnimator(new DefaultItemAnimator());
                                rv_sticker.setAdapter(stickerAdapter);
                                rv_sticker.setVisibility(View.VISIBLE);
                                btn_download_sticker.setVisibility(View.GONE);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Color changes from the seek bar go to setTextColor.
        sk_color.setOnColorChangeListener(this::setTextColor);
        stickerViewText.onStickerOperationListener = new StickerView.OnStickerOperationListener() {
        };

    }

    /**
     * Only stores the mapped value: brightness = progress - 100, contrast = (progress + 10) x 0.1,
     * saturation = progress x 0.1; progress 150, 5 and 20 give 50, 1.5 and 2.0. The image is
     * recomputed in onStopTrackingTouch. This also runs when FilterPreviewTask resets the bars.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (seekBar.getId() == R.id.seekbar_brightness) {
            brightness = i - 100;
            ArrayList<SubFilter> adjustments = new ArrayList<>();
            BrightnessSubFilter cBrightness = new BrightnessSubFilter(brightness);
            adjustments.add(cBrightness);
        }
        if (seekBar.getId() == R.id.seekbar_contrast) {
            contrast = (i + 10) * 0.1f;
            ArrayList<SubFilter> adjustments2 = new ArrayList<>();
            ContrastSubFilter cContrast = new ContrastSubFilter(contrast);
            adjustments2.add(cContrast);
        }
        if (seekBar.getId() == R.id.seekbar_saturation) {
            saturation = i * 0.1f;
            ArrayList<SubFilter> adjustments3 = new ArrayList<>();
            SaturationSubfilter cSaturation = new SaturationSubfilter(saturation);
            adjustments3.add(cSaturation);
        }
    }

    /**
     * Restores the sticker borders hidden for the snapshot and resumes audio unless isMusicPaused
     * is set; audioPlayer is null if the bundled song failed to load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (stickerView != null) {
            stickerView.hideBorderLine = false;
            stickerView.invalidate();
        }
        if (stickerViewText != null) {
            stickerViewText.hideBorderLine = false;
            stickerViewText.invalidate();
        }
        if (!isMusicPaused) {
            if (audioPlayer != null) {
                audioPlayer.start();
            }
        }
    }

    /**
     * Runs one FFmpeg command behind a non-cancelable progress dialog that also hosts a native
     * banner ad. Each call builds a new dialog and stores it in progressHelper. When the command
     * ends, onFinish reads isExportPending and pendingAction to start the next export stage or to
     * finish.
     */
    public final void runFfmpeg(String[] cmd) {

        progressHelper.progressDialogWindow = new Dialog(this);
        try {
            progressHelper.progressDialogWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e2) {
        }
        progressHelper.progressDialogWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressHelper.progressDialogWindow.setContentView(R.layout.prograss_bar_dialog);

        ProgressBar progressBar = this.progressHelper.progressDialogWindow.findViewById(R.id.progress_bar);
        progressHelper.progressText = progressHelper.progressDialogWindow.findViewById(R.id.progress_text);

        nativeAdContainer = progressHelper.progressDialogWindow.findViewById(R.id.small_native_banner_ad_container);
        String FB_native_banner_id = getResources().getString(R.string.FB_native_banner_id);
        nativeBannerAd = new NativeBannerAd(this, FB_native_banner_id);
        // Listener for the native ad load, given this activity.
        MainAdListener nativeAdListener = new MainAdListener(this);

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        progressBar.setIndeterminate(true);
        progressHelper.progressDialogWindow.setCancelable(false);
        progressHelper.progressDialogWindow.setCanceledOnTouchOutside(false);
        if (!this.progressHelper.progressDialogWindow.isShowing()) {
            this.progressHelper.progressDialogWindow.show();
        }
        try {
            // Only onFinish is overridden, so success and failure are not told apart here.
            this.ffmpegRunner.execute(cmd, new ExecuteBinaryResponseHandler() {
                public void onFinish() {
                    System.out.println("==== onFinish ");
                    if (Video_Caller_MainActivity.this.isExportPending) {
                        int action = Video_Caller_MainActivity.this.pendingAction;
                        // Stage 1 done: start the zoom after 500 ms. Stage 2 done: start the
                        // overlay after 500 ms. Stage 3 done: clear the flag, show 100%, close the
                        // dialog and open the player.
                        if (action == 1) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Video_Caller_MainActivity.this.createZoomVideo();
                                }
                            }, 500);
                        } else if (action == 2) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Video_Caller_MainActivity.this.createOverlayVideo();
                                }
                            }, 500);
                        } else if (action == 3) {
                            Video_Caller_MainActivity.this.isExportPending = false;
                            Video_Caller_MainActivity.this.progressHelper.showProgress(100);
                            Video_Caller_MainActivity.this.progressHelper.dismissDialog();
                            // Online means an active network that reports connected or connecting,
                            // available and connected.
                            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                            boolean isConnected;

                            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                            isConnected = activeNetwork != null &&
                                    activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();


                            // Online, the ad layout shows for 1500 ms before the player opens and
                            // App.onScreenOpened runs; offline the player opens at once. Both
                            // paths pass outputVideoPath and finish this activity.
                            if (isConnected) {

                                showingAdLayout.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Intent videoIntent = new Intent(getApplicationContext(), Video_Caller_VideoPlayActivity.class);
                                        videoIntent.putExtra("videoPath", outputVideoPath);
                                        startActivity(videoIntent);

                                        App.onScreenOpened();

                                        showingAdLayout.setVisibility(View.GONE);
                                        Video_Caller_MainActivity.this.finish();
                                    }
                                }, 1500);
                            } else {
                                Intent videoIntent = new Intent(getApplicationContext(), Video_Caller_VideoPlayActivity.class);
                                videoIntent.putExtra("videoPath", outputVideoPath);
                                startActivity(videoIntent);
                                Video_Caller_MainActivity.this.finish();
                            }
                        }
                    } else {
                        // Outside an export a finished command only restores the GIF view and
                        // closes the dialog.
                        Video_Caller_MainActivity.this.gifView.setVisibility(View.VISIBLE);
                        Video_Caller_MainActivity.this.progressHelper.dismissDialog();
                    }
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e2) {
            // Thrown while another command is running; this command is then not run and the
            // exception is only printed.
            System.out.println(e2.toString());
            e2.printStackTrace();
        }
    }

    /**
     * Encodes the frames as one GIF in memory by driving GifEncoder's fields directly: the header,
     * then per frame a control extension, image descriptor, palette and pixel data, then a closing
     * byte. Null bitmaps are skipped; an empty list gives only the header and the closing byte.
     */
    public byte[] encodeGif(ArrayList<Bitmap> bitmapArr) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.delay = 10;
        encoder.transparent = 0;
        encoder.sample = 100;
        // Keeps bos open after finishing so toByteArray can read it.
        encoder.closeStream = false;
        encoder.out = bos;
        boolean ok = false;
        try {
            encoder.writeString("GIF89a");
            ok = true;
        } catch (IOException e2) {
        }
        // If the header write failed, started stays false and every frame is skipped.
        encoder.started = ok;
        for (Bitmap bitmap : bitmapArr) {
            if (bitmap != null && encoder.started) {
                // An IOException inside a frame skips the rest of that frame; later frames are
                // still tried.
                try {
                    // The size comes from the first non-null frame, with 320 or 240 used when
                    // width or height is below 1; later frames do not change it.
                    if (!encoder.sizeSet) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();
                        encoder.width = w;
                        encoder.height = h;
                        if (w < 1) {
                            encoder.width = 320;
                        }
                        if (encoder.height < 1) {
                            encoder.height = 240;
                        }
                        encoder.sizeSet = true;
                    }
                    encoder.image = bitmap;
                    encoder.getImagePixels();
                    encoder.analyzePixels();
                    // The first frame also writes the logical screen width and height, a packed
                    // byte built from palSize, two zero bytes and the global palette, plus the
                    // Netscape looping extension when repeat is 0 or more.
                    if (encoder.firstFrame) {
                        encoder.writeShort(encoder.width);
                        encoder.writeShort(encoder.height);
                        encoder.out.write(encoder.palSize | 0xf0);
                        encoder.out.write(0);
                        encoder.out.write(0);
                        encoder.writePalette();
                        if (encoder.repeat >= 0) {
                            encoder.writeNetscapeExt();
                        }
                    }
                    encoder.writeGraphicCtrlExt();
                    encoder.writeImageDesc();
                    // Each frame after the first writes its own palette after its descriptor.
                    if (!encoder.firstFrame) {
                        encoder.writePalette();
                    }
                    encoder.writePixels();
                    encoder.firstFrame = false;
                } catch (IOException e3) {
                }
            }
        }
        // Writes the closing byte, flushes, and resets the encoder fields to their starting
        // values.
        if (encoder.started) {
            encoder.started = false;
            try {
                encoder.out.write(59);
                encoder.out.flush();
                if (encoder.closeStream) {
                    encoder.out.close();
                }
            } catch (IOException e4) {
            }

            encoder.transIndex = 0;
            encoder.out = null;
            encoder.image = null;
            encoder.pixels = null;
            encoder.indexedPixels = null;
            encoder.colorTab = null;
            encoder.closeStream = false;
            encoder.firstFrame = true;
        }
        return bos.toByteArray();
    }

    /**
     * YES finishes the activity; NO only closes the dialog. Both the back key and the back icon
     * come here.
     */
    public void confirmExit() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Do you want to exit?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", (dialogInterface, which) -> {
            dialogInterface.dismiss();
            finish();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", (dialogInterface, which) -> dialogInterface.dismiss());
        alertDialog.show();
    }

    /**
     * A visible panel is hidden, the target is shown when it was hidden, and every other panel is
     * hidden. A view not in panelViews therefore hides all panels, and a second call with the same
     * panel closes it.
     */
    public final void togglePanel(View rightPanelView) {
        for (View panel : this.panelViews) {
            if (panel.getVisibility() == View.VISIBLE || panel != rightPanelView) {
                panel.setVisibility(View.GONE);
            } else {
                panel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows v if it is one of the font and color panels and hides the other; any other view hides
     * both.
     */
    public final void showOptionPanel(View v) {
        for (View panel : this.optionPanels) {
            if (panel == v) {
                panel.setVisibility(View.VISIBLE);
            } else {
                panel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The crop is written to crop.jpg in the selected image folder, overwritten each time, and
     * returns through CROP_REQUEST_CODE.
     */
    public final void startCrop(Uri sourceUri) {
        Uri destination = Uri.fromFile(AppUtils.file(this, getString(R.string.selected_image_folder), "crop.jpg"));
        UCrop.of(sourceUri, destination).start(this);
    }

    /**
     * Routes results by request code. Photos go camera or gallery, then UCrop, then compressImage;
     * audio goes picker, then the ringtone edit activity, then a new player and GIF. Only the crop
     * and color cases break out to the UCrop error check at the end; the rest return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Throwable error = null;
        switch (requestCode) {
            case CROP_REQUEST_CODE:
                // A canceled crop changes nothing; a successful one sets up the bitmaps and filter
                // list the same way onCreate does for an intent path.
                if (resultCode == RESULT_OK && data != null) {

                    originalBitmap = BitmapFactory.decodeFile(compressImage(UCrop.getOutput(data).getPath()));
                    iv_main_image.setImageBitmap(originalBitmap);
                    iv_main_image.setBackgroundColor(Color.BLACK);
                    originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    sourceBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    effectAdapter = new FilterAdapter(this, effectItems, this);
                    rv_effect.setAdapter(effectAdapter);
                    Bitmap thumbImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.thumb_effect);
                    buildEffectList(thumbImage);

                }
                break;
            case COLOR_REQUEST_CODE:
                break;
            case IMAGE_CAPTURE_REQUEST:
                // The new photo is scanned and handed to UCrop, whose result
                // returns as CROP_REQUEST_CODE.
                if (resultCode == RESULT_OK) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File f = new File(photoPath);
                    Uri contentUri = Uri.fromFile(f);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    startCrop(contentUri);
                    return;
                }
                // Without a capture, registers photoPath as a MediaStore image row and deletes
                // that row through the resolver.
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.DATA, photoPath);
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                getApplicationContext().getContentResolver().delete(uri, null, null);
                return;
            case URI_REQUEST_IMAGE:
                // Only a non-null result is cropped; a canceled pick normally carries no data.
                if (data != null) {
                    startCrop(data.getData());
                }
                return;
            case MUSIC_REQUEST_CODE:

                // Shows the picked song's name, artist and art, then sends its file path to the
                // ringtone edit activity; any failure is printed and the editor does not start.
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        Uri selectedMediaUri = data.getData();
                        tv_songName.setText(getFileName(selectedMediaUri));
                        tv_songArtist.setText(getArtist(selectedMediaUri));
                        iv_songImage.setImageBitmap(getAlbumArt(selectedMediaUri));
                        Intent trim = new Intent(getApplicationContext(), Video_Caller_RingtoneEditActivity.class);
                        String selectedSongPath = AppUtils.getPathFromUri(this, selectedMediaUri);
                        trim.putExtra("selectedSongPath", selectedSongPath);
                        startActivityForResult(trim, STICKER_CHOOSE_REQUEST);

                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            case STICKER_CHOOSE_REQUEST:

                // -1 is Activity.RESULT_OK; any other result keeps the current song.
                if (resultCode != -1) {
                    return;
                }
                // Reset first so a result without the extra leaves audioPath null, which saveVideo
                // treats as no audio.
                audioPath = null;
                if (data != null) {
                    audioPath = data.getStringExtra("trimSong");
                }

                if (audioPath == null || audioPath.equals("")) {
                    return;
                }

                // Re-captures the song card, which now shows the new title, artist and art, so
                // GifCreateTask paints the frames over it.
                AppUtils.capturedBitmap = AppUtils.captureViewBitmap(rl_song_image);
                if (audioPlayer != null) {
                    // The old player is released before the new one is made so only one plays.
                    audioPlayer.release();
                }
                audioPlayer = MediaPlayer.create(getApplicationContext(), Uri.parse(audioPath));
                audioPlayer.start();
                audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        audioPlayer.setLooping(true);
                        audioPlayer.start();
                    }
                });

                // Rebuilds the GIF on a background thread; its onPostExecute replaces gifView.
                GifCreateTask gifCreateTask = new GifCreateTask();
                gifCreateTask.execute();
                return;
            default:
                return;
        }
        // Reached only after the crop and color cases; an error UCrop put in the data is printed.
        if (data != null) {
            error = UCrop.getError(data);
        }
        if (error != null) {
            error.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Audio pauses whenever the activity leaves the foreground; onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Each release of any of the three bars recomputes the image from sourceBitmap with all three
     * current values.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        new AdjustTask().execute();
    }

    /**
     * Returns a new bitmap the size and config of background, with background drawn first and
     * thumb, scaled to 160 px wide with height by aspect ratio, drawn at (-5, 0). A 320 x 200
     * frame becomes 160 x 100. loadAssetBitmaps passes an asset frame as thumb and the song card
     * as background.
     */
    public final Bitmap overlayThumbnail(Bitmap thumb, Bitmap background) {

        Bitmap overlayBitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), background.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);
        int targetWidth = 160;
        float aspectRatio = (float) thumb.getWidth() / (float) thumb.getHeight();
        int targetHeight = Math.round((float) targetWidth / aspectRatio);
        thumb = Bitmap.createScaledBitmap(thumb, targetWidth, targetHeight, false);

        Resources r = getResources();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());

        canvas.drawBitmap(background, 0f, 0f, null);
        canvas.drawBitmap(thumb, -5, 0, null);

        return overlayBitmap;
    }

    public String getFileName(Uri myUri) {
        String result = null;
        // Content URIs use the provider's display name; other schemes, or a missing name, fall
        // back to the text after the last '/' (character 47), so ".../Music/song.mp3" gives
        // "song.mp3".
        if (myUri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(myUri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } catch (Throwable th) {
                    // Closes the cursor before rethrowing so a failed read does not leave it open.
                    cursor.close();
                    throw th;
                }
                cursor.close();
            }
        }
        if (result == null) {
            result = myUri.getPath();
            int cut = result.lastIndexOf(47);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Queries the URI with IS_MUSIC=1; the artist of the last row read wins, and "Unknown" stays
     * when no row matches.
     */
    public String getArtist(Uri uri) {

        String artist = "Unknown";
        final String[] cursor_cols = {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION
        };

        final String where = MediaStore.Audio.Media.IS_MUSIC + "=1";

        Cursor audioCursor = getContentResolver().query(uri, cursor_cols, where, null, null);

        while (audioCursor.moveToNext()) {

            artist = audioCursor.getString(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));

        }
        audioCursor.close();

        return artist;
    }

    /**
     * For each matching row, builds the album art URI from ALBUM_ID and loads it; missing art
     * gives the ic_music drawable, another IOException keeps the previous value, and no rows
     * return null.
     */
    public Bitmap getAlbumArt(Uri uri) {

        Bitmap bitmap = null;
        final String[] cursor_cols = {
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID,
                MediaStore.Audio.Media.DURATION
        };

        final String where = MediaStore.Audio.Media.IS_MUSIC + "=1";
        Cursor audioCursor = getContentResolver().query(uri, cursor_cols, where, null, null);
        while (audioCursor.moveToNext()) {
            long albumId = audioCursor.getLong(audioCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), albumArtUri);
            } catch (FileNotFoundException e2) {
                e2.printStackTrace();
                Bitmap thumbImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_music);
                bitmap = thumbImage;
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
        audioCursor.close();


        return bitmap;
    }

    /**
     * Lists a sticker folder under the external storage root, oldest first by last-modified time.
     * isDownload true reads the folder named sticker; false reads the name doubled ("love" gives
     * "lovelove"). A missing or empty folder returns an empty list.
     */
    public ArrayList<String> listStickerFiles(String sticker, boolean isDownload) {
        final File targetRNFolder = Environment.getExternalStorageDirectory();
        String stickerPath;
        if (isDownload) {
            stickerPath = getString(R.string.download_sticker_folder_name) + File.separator + sticker;
        } else {
            stickerPath = getString(R.string.download_sticker_folder_name) + File.separator + sticker + sticker;
        }
        File RnImages = new File(targetRNFolder, stickerPath);

        File[] stickerImageFiles = RnImages.listFiles();
        ArrayList<String> output = new ArrayList<>();

        if (stickerImageFiles != null && stickerImageFiles.length != 0) {
            // Sort the files using a Comparator
            Arrays.sort(stickerImageFiles, (file, file2) -> {
                long file1Time = file.lastModified();
                long file2Time = file2.lastModified();

                // Equal times return 0, and Arrays.sort on objects is stable, so files with the
                // same time keep their listing order.
                if (file1Time < file2Time) {
                    return -1;
                } else if (file1Time == file2Time) {
                    return 0;
                } else {
                    return 1;
                }
            });
            output = new ArrayList<>();
            // Both branches give the same strings, since String.valueOf on a File returns its
            // path.
            if (isDownload) {
                for (File imageFile : stickerImageFiles) {

                    output.add(String.valueOf(imageFile));
                }
            } else {
                for (File imageFile : stickerImageFiles) {
                    output.add(imageFile.getPath());
                }
            }
        }
        return output;
    }

    /**
     * Stage 2: reads the duration and size of story.mp4 and renders a slow centered zoom into
     * story_animation.mp4, then sets pendingAction 2 so onFinish starts the overlay. If the
     * metadata read fails, 720 x 1094, 10 s and 450 frames are used.
     */
    public void createZoomVideo() {
        String.valueOf(gifView.getX() + 30f);
        String.valueOf(gifView.getY() + 200f);
        int width = 720;
        int height = 1094;
        long timeInSec = 10;
        String frames3;
        try {
            String duration;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(new File(storyVideoPath)));
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long timeInMilliseconds = Long.parseLong(duration);
            timeInSec = timeInMilliseconds / 1000;
            retriever.release();
            // The frame count is whole seconds times 30. A 40 s video gives 1200 frames; a 75 s
            // video gives 2250.
            frames3 = String.valueOf(timeInMilliseconds / 1000 * 30);
        } catch (Exception e2) {
            e2.printStackTrace();
            frames3 = "450";
        }

        // Zoom grows by 0.0045 per output frame up to 1.5, and x and y keep the crop centered: at
        // zoom 1.5 on a 720-wide frame, x = 360 - 720 / 1.5 / 2 = 120. d=30 gives 30 output frames
        // per input frame; -frames:v and -t cap the length.
        String[] cmd = new String[]{
                "-y",
                "-i", storyVideoPath,
                "-vf", "zoompan=z='min(zoom+0.0045,1.5)':d=30:x='iw/2-(iw/zoom/2)':y='ih/2-(ih/zoom/2)'",
                "-frames:v", frames3,
                "-c:v", "libx264",
                "-t", String.valueOf(timeInSec),
                "-s", width + "*" + height,
                animatedStoryPath

        };

        pendingAction = 2;
        runFfmpeg(cmd);
    }

    /**
     * Stage 3: overlays the GIF on the zoomed video at the GIF view's X and Y plus 30 and 200
     * pixels, writes a new timestamped file in the story folder, and sets pendingAction 3 so
     * onFinish opens the player.
     */
    public void createOverlayVideo() {


        String frames1 = String.valueOf(gifView.getX() + 30f);
        String frames2 = String.valueOf(gifView.getY() + 200f);

        String frames3;

        try {
            String duration;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, Uri.fromFile(new File(storyVideoPath)));
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMilliseconds = Long.parseLong(duration);
            retriever.release();
            // Frame count is whole seconds times 22: 40 s gives 880; a failed metadata read uses
            // 450.
            frames3 = String.valueOf(timeInMilliseconds / 1000 * 22);
        } catch (Exception e2) {
            e2.printStackTrace();
            frames3 = "450";
        }
        String saveOutputVideo = "storyF1_" + System.currentTimeMillis() + ".mp4";
        // A unique name per export, kept in outputVideoPath for the player intent.
        outputVideoPath = AppUtils.file(this, getString(R.string.gallery_story_folder), saveOutputVideo).toString();

        // -ignore_loop 0 makes the GIF input loop without end, so -frames:v bounds the output; the
        // GIF is scaled to 450 x 100 and the base gets a 1:1 sample aspect ratio before the
        // overlay.
        String[] cmd = new String[]{
                "-y",
                "-i", animatedStoryPath,
                "-ignore_loop", "0", "-i",
                gifFile.getPath(),
                "-filter_complex",
                "[0:v]setsar=1[v];" +
                        "[1:v]scale=450:100[ovrl];" +
                        "[v][ovrl]overlay=x=" + frames1 + ":y=" + frames2,
                "-frames:v", frames3,
                "-vcodec", "libx264",
                outputVideoPath

        };

        pendingAction = 3;
        runFfmpeg(cmd);
    }

    /**
     * Stores the names as one JSON array under StickerCategoryJSON, replacing earlier names; apply
     * writes to disk asynchronously.
     */
    public void saveStickerCategories(ArrayList<String> arrList) {
        SharedPreferences mPrefs = getSharedPreferences("StickerCategoryPref", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrList);
        prefsEditor.putString("StickerCategoryJSON", json);
        prefsEditor.apply();
    }

    /**
     * Decodes the chosen file and adds it to the picture sticker view, not the text view.
     */
    public void onStickerOfflineSelected(String id) {
        DrawableSticker stickerFile = new DrawableSticker(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(id)));
        stickerView.addSticker(stickerFile, 1);
    }

    /**
     * Stores the filter for FilterPreviewTask, which applies it to a fresh copy of sourceBitmap.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        currentFilter = filter;
        new FilterPreviewTask().execute();
    }

    /**
     * Same as the offline handler, for files from the online grid.
     */
    @Override
    public void onStickerSelected(String sticker) {
        DrawableSticker stickerFile = new DrawableSticker(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(sticker)));
        stickerView.addSticker(stickerFile, 1);
    }

    /**
     * In the background, builds frames from the "wave" assets over the song card, encodes them and
     * writes GIF_TEMP.gif. Afterwards it closes the wait dialog and replaces gifView with a new
     * view showing that file.
     */
    public class GifCreateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Video_Caller_MainActivity activity = Video_Caller_MainActivity.this;
            ArrayList<Bitmap> frames = loadAssetBitmaps(activity, "wave");
            try {
                String path = activity.getString(R.string.temp_gif_save_folder);
                File tempFile = AppUtils.file(activity, path + File.separator, "GIF_TEMP.gif");
                FileOutputStream fos = new FileOutputStream(tempFile);
                byte[] output = activity.encodeGif(frames);
                fos.write(output);
                // Write failures are only printed; onPostExecute still points the new view at the
                // file path.
                fos.close();

            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            gifFile = AppUtils.file(Video_Caller_MainActivity.this, getString(R.string.temp_gif_save_folder) + File.separator, "GIF_TEMP.gif");
            try {
                // The old view is removed and a new one added, so the GIF goes back to the default
                // position and the 500 x 500 size of a fresh view.
                fm_main.removeView(gifView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            gifView = new GifImageView(Video_Caller_MainActivity.this);
            gifView.setLayoutParams(new FrameLayout.LayoutParams(500, 500));
            gifView.setImageResource(Uri.fromFile(gifFile));
            fm_main.addView(gifView);
        }

        @Override
        protected void onPreExecute() {
            // Replaces progressDialog with a new wait dialog that onPostExecute dismisses.
            progressDialog = new SweetAlertDialog(Video_Caller_MainActivity.this, 5);
            progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimaryDark));

            progressDialog.setTitleText("Please Wait..");
            progressDialog.setContentText("Creating GIFs..");
            progressDialog.show();
            progressDialog.setCancelable(false);
            super.onPreExecute();
        }
    }

    /**
     * Holds the export dialog and its percentage text; dismissDialog clears the reference, so a
     * second call does nothing.
     */
    public class ProgressDialogHelper {
        public TextView progressText;
        public Dialog progressDialogWindow;

        public void dismissDialog() {
            if (progressDialogWindow != null) {
                progressDialogWindow.dismiss();
                progressDialogWindow = null;
            }
        }

        public void showProgress(int progress) {
            // showProgress(100) shows "Please Wait..100%"; progressText comes from the dialog
            // runFfmpeg built.
            progressText.setText("Please Wait.." + progress + "%");
        }
    }

    /**
     * Applies currentFilter to a fresh copy of sourceBitmap, so one filter replaces another rather
     * than stacking, and shows the result. Afterwards the adjustment values and bars go back to
     * neutral.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class FilterPreviewTask extends AsyncTask<Void, Void, Void> {
        public Bitmap previewBitmap;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread; sourceBitmap is set when a photo loads.
            workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            this.previewBitmap = currentFilter.processFilter(workingBitmap);
            workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
            filteredBitmap = this.previewBitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            brightness = 0;
            saturation = 1.0f;
            contrast = 1.0f;
            // Setting progress from code calls onProgressChanged but not onStopTrackingTouch, so
            // no AdjustTask starts.
            seekBarBrightness.setProgress(100);
            seekBarContrast.setProgress(0);
            seekBarSaturation.setProgress(10);
            iv_main_image.setImageBitmap(this.previewBitmap);
            // Closes the dialog opened in onPreExecute through the progressDialog field.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new SweetAlertDialog(Video_Caller_MainActivity.this, 5);
            progressDialog.setTitleText("Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Extracts the downloaded archive into the sticker folder, deletes the archive and asks the
     * media scanner to scan the external storage root; afterwards lists the last extracted folder
     * into the online grid.
     */
    @SuppressLint("StaticFieldLeak")
    public class UnzipStickerTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            InputStream is;
            ZipInputStream zis;
            File destination;
            String zipFile = AppUtils.folderPath(getString(R.string.download_folder_name)) + File.separator + zipFileName;
            // Entry names are appended without a separator: with folder name "love" and entry
            // "love/a.png", the file becomes ".../lovelove/a.png".
            String extractPath = AppUtils.folder(getApplicationContext(), getString(R.string.download_sticker_folder_name)) + File.separator + stickerFolderName;

            try {
                byte[] buffer = new byte[1024];
                is = new FileInputStream(zipFile);
                String extractRoot = new File(extractPath).getCanonicalPath();

                zis = new ZipInputStream(new BufferedInputStream(is));
                while (true) {
                    ZipEntry ze = zis.getNextEntry();
                    if (ze != null) {
                        String filename = ze.getName();
                        // skip entries that would land outside the extraction folder
                        if (!new File(extractPath + filename).getCanonicalPath().startsWith(extractRoot)) {
                            zis.closeEntry();
                            continue;
                        }
                        // Folders are made only from directory entries, which also update
                        // stickerDir; a file entry whose folder was not made earlier fails to
                        // open, and the catch ends the task early.
                        if (ze.isDirectory()) {
                            destination = new File(extractPath + filename);
                            stickerDir = new File(destination.getAbsolutePath());
                            if (!new File(destination.getAbsolutePath()).exists()) {
                                destination.mkdirs();
                            }
                        } else {
                            FileOutputStream fileOutputStream = new FileOutputStream(extractPath + filename);
                            while (true) {
                                // Copies each entry in 1 KB chunks until its end.
                                int count = zis.read(buffer);
                                if (count == -1) {
                                    break;
                                }
                                fileOutputStream.write(buffer, 0, count);
                            }
                            fileOutputStream.close();
                            zis.closeEntry();
                        }
                    } else {
                        zis.close();
                        break;
                    }
                }
            } catch (IOException e2) {
                // After a failure the archive stays in place, and onPostExecute still runs with
                // whatever stickerDir holds.
                e2.printStackTrace();
                Log.e("", "mUnpackZipFile: ", e2);
                return null;
            }
            File file = new File(zipFile);
            if (file.exists()) {
                if (file.delete()) {
                    Log.e("-->", "file Deleted :" + file);
                    String[] strArr = new String[1];
                    strArr[0] = Environment.getExternalStorageDirectory().toString();
                    // ScanCompletedListener receives this activity when the scan of the storage
                    // root completes.
                    MediaScannerConnection.scanFile(Video_Caller_MainActivity.this, strArr, null, new ScanCompletedListener(Video_Caller_MainActivity.this));
                    return null;
                }
                Log.e("-->", "file not Deleted :" + file);
                return null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes whatever dialog progressDialog holds, which after a download is normally the
            // one downloadStickerPack opened.
            progressDialog.dismissWithAnimation();
            stickerPaths = new ArrayList<>();
            // No folder met (a failed extraction, or an archive without folder entries) or a null
            // listing leaves the grid empty.
            File[] files = stickerDir == null ? null : stickerDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    stickerPaths.add(String.valueOf(file));
                }
            }
            stickerAdapter = new StickerAdapter(Video_Caller_MainActivity.this, stickerPaths, Video_Caller_MainActivity.this);
            rv_sticker.setLayoutManager(new GridLayoutManager(Video_Caller_MainActivity.this, 6));
            rv_sticker.setItemAnimator(new DefaultItemAnimator());
            rv_sticker.setAdapter(stickerAdapter);
            rv_sticker.setVisibility(View.VISIBLE);
            btn_download_sticker.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            // Reuses the dialog stored by downloadStickerPack, so progressDialog must be set.
            progressDialog.setContentText("processing..");
        }
    }

    /**
     * Releasing the edit icon toggles the text option panel open or closed.
     */
    public class StickerEventListener implements StickerIconEvent {

        @Override
        public void onActionUp(StickerView view, MotionEvent event) {
            togglePanel(fm_sticker_text);
        }

        @Override
        public void onActionDown(StickerView view, MotionEvent event) {
        }

        @Override
        public void onActionMove(StickerView view, MotionEvent event) {
        }
    }

    /**
     * Streams a response body into zipFileName in the download folder, reporting (bytes so far,
     * total) pairs; a (100, 100) pair marks the end and starts UnzipStickerTask, and (-1, -1)
     * marks failure.
     */
    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<ResponseBody, Pair<Integer, Long>, String> {

        @Override
        protected String doInBackground(ResponseBody... params) {
            ResponseBody res = params[0];
            File apkStorage = AppUtils.file(Video_Caller_MainActivity.this, getString(R.string.download_folder_name), zipFileName);

            // A null target file skips the download and reports nothing.
            if (apkStorage != null) {
                try (InputStream is = res.byteStream(); OutputStream os = new FileOutputStream(apkStorage)) {
                    byte[] data = new byte[4096];
                    // contentLength is -1 when unknown; onProgressUpdate then shows no percentage.
                    long fileSize = res.contentLength();
                    Log.d("file size", "File Size=" + fileSize);
                    int total = 0;
                    while (true) {
                        int count = is.read(data);
                        if (count == -1) {
                            break;
                        }
                        os.write(data, 0, count);
                        // Each chunk publishes the running total: 51,200 of 204,800 bytes shows
                        // 25%.
                        total += count;
                        Pair<Integer, Long> update = new Pair<>(total, fileSize);
                        downloadTask.publishDownloadProgress(update);
                    }
                    os.flush();
                    Log.d("", apkStorage.getParent());
                    // Completion marker, picked up by the first branch of onProgressUpdate.
                    Pair<Integer, Long> update2 = new Pair<>(100, 100L);
                    downloadTask.publishDownloadProgress(update2);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    Pair<Integer, Long> update3 = new Pair<>(-1, -1L);
                    downloadTask.publishDownloadProgress(update3);
                    Log.d("", "Failed to save the file!");
                }
            }
            return null;
        }

        @SafeVarargs
        @Override
        protected final void onProgressUpdate(Pair<Integer, Long>... progress) {
            // first == 100 starts extraction; second > 0 updates the title percentage, truncated
            // to an int (100 / 100 gives 100%); first == -1 closes the dialog and reports the
            // failure.
            if (progress[0].first.intValue() == 100) {
                Toast.makeText(getApplicationContext(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
                new UnzipStickerTask().execute();
            }
            if (progress[0].second.longValue() > 0) {
                double d = (double) progress[0].first.intValue();
                double longValue = (double) progress[0].second.longValue();
                progressDialog.setTitleText("Downloading.. " + ((int) (d / longValue * 100.0d)) + "%");
            }
            if (progress[0].first.intValue() == -1) {
                progressDialog.dismissWithAnimation();
                Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressWarnings("unchecked")
        public void publishDownloadProgress(Pair<Integer, Long> progress) {
            // Wraps the protected publishProgress so the background loop can call it through the
            // downloadTask field; each call sends one pair.
            publishProgress(new Pair[]{progress});
        }

        @Override
        protected void onPostExecute(String path) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Rebuilds the image from a copy of sourceBitmap with brightness, contrast and saturation
     * applied in that order, then shows it. Because it starts from sourceBitmap, an earlier filter
     * preview is not kept under the adjustments.
     */
    public class AdjustTask extends AsyncTask<Void, Void, Void> {
        public Bitmap adjustedBitmap;

        @Override
        protected Void doInBackground(Void... voidArr) {
            this.adjustedBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            ArrayList<SubFilter> adjustments = new ArrayList<>();
            adjustments.add(new BrightnessSubFilter(brightness));
            adjustments.add(new ContrastSubFilter(contrast));
            adjustments.add(new SaturationSubfilter(Video_Caller_MainActivity.this.saturation));

            Bitmap current = this.adjustedBitmap;
            if (current != null) {
                for (SubFilter filter : adjustments) {
                    try {
                        // On OutOfMemoryError it requests garbage collection and retries once; a
                        // second failure skips that step and keeps the bitmap from before it.
                        current = filter.process(current);
                    } catch (OutOfMemoryError e2) {
                        System.gc();
                        try {
                            current = filter.process(current);
                        } catch (OutOfMemoryError e3) {
                        }
                    }
                }
            }
            // Publishes the result to the activity fields.
            Video_Caller_MainActivity.this.adjustedBitmap = current;
            filteredBitmap = this.adjustedBitmap;
            return null;
        }

        @Override
        protected void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            iv_main_image.setImageBitmap(this.adjustedBitmap);
            // Closes the dialog opened in onPreExecute.
            progressDialog.dismissWithAnimation();
        }

        @Override
        protected void onPreExecute() {
            // A new wait dialog per adjustment, stored in progressDialog.
            progressDialog = new SweetAlertDialog(Video_Caller_MainActivity.this, 5);
            progressDialog.setCancelable(false);
            progressDialog.setTitleText("Please Wait..");
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
