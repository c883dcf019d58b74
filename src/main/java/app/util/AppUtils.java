/*
 * Static helpers shared by the screens: a view snapshot kept in capturedBitmap, two network
 * checks, a simple alert, copies of bundled asset folders into named external storage folders,
 * resolving a Uri to a file path, and building a Retrofit service. The folder helpers chain from
 * file to folder to folderPath, so every path they return already has its directory created.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtils {
    /** The last capture of the song card; the GIF frames are drawn over it. */
    public static Bitmap capturedBitmap;

    public static Bitmap captureViewBitmap(View view) {
        // createBitmap rejects zero sizes, so a view not yet laid out gives a 1x1 blank image
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the active network's NetworkInfo; returns false when there is no active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasInternetCapability(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetwork needs API 23; no active network or no capabilities reads as false. The
        // INTERNET capability says the network should reach the internet, not that this has been
        // validated.
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    public static void copyAssetsToTempSong(Context context, String assetFolder, String tag) {
        copyAssets(context, assetFolder, context.getString(R.string.temp_song_trim_folder), tag);
    }

    public static void copyAssetsToGifFolder(Context context, String assetFolder, String tag) {
        copyAssets(context, assetFolder, context.getString(R.string.temp_gif_save_folder), tag);
    }

    /**
     * Writes to the same temp_gif_save_folder as copyAssetsToGifFolder.
     */
    public static void copyAssetsToTransparentGif(Context context, String assetFolder, String tag) {
        copyAssets(context, assetFolder, context.getString(R.string.temp_gif_save_folder), tag);
    }

    /** Copies every file of the asset folder into the storage folder, replacing older copies. */
    private static void copyAssets(Context context, String assetFolder, String storageFolder, String tag) {
        try {
            // One failing file ends the whole copy at that point: files already copied stay, and
            // the error is only logged under the caller's tag.
            for (String name : context.getAssets().list(assetFolder)) {
                try (InputStream in = context.getAssets().open(assetFolder + "/" + name);
                     OutputStream out = new FileOutputStream(file(context, storageFolder, name))) {
                    byte[] buffer = new byte[8192];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(tag, "copy of assets/" + assetFolder + " failed", e);
        }
    }

    /** The file path behind a file: or content: Uri (its _data column), or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only providers that expose a _data column give a path; getColumnIndexOrThrow throws
        // IllegalArgumentException if the column is absent. try-with-resources closes the cursor,
        // and a null cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        }
        return null;
    }

    /** The folder's path under external storage; the folder is made if missing. */
    public static String folderPath(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs returns false both on failure and when the folder already exists; the result is
        // ignored, so the path is returned either way.
        dir.mkdirs();
        return dir.getPath();
    }

    public static File folder(Context context, String folder) {
        return new File(folderPath(folder));
    }

    public static File file(Context context, String folder, String name) {
        return new File(folder(context, folder), name);
    }

    /** The API service at baseUrl, its answers on the main thread. */
    public static <T> T createService(Class<T> service, String baseUrl) {
        // Retrofit requires baseUrl to end in '/'. Callbacks run through a main-thread Handler, so
        // callers can touch views in them.
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(service);
    }
}
