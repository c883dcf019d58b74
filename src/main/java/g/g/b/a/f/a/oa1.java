package g.g.b.a.f.a;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Static helpers: permissions, the app's folders under external storage, the API service (its answers on the main thread). */
public class oa1 {

    public static boolean B(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void J(Activity activity, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
    }

    public static void D(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }

    public static boolean K(Activity activity, List<String> perms) {
        return EasyPermissions.somePermissionPermanentlyDenied(activity, perms);
    }

    /** The folder's path under external storage; the folder is made if missing. */
    public static String x(String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return dir.getPath();
    }

    public static File u(Context context, String folder) {
        return new File(x(folder));
    }

    public static File y(Context context, String folder, String name) {
        return new File(u(context, folder), name);
    }

    public static <T> T o(Class<T> service, String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(service);
    }
}
