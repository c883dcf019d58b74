/*
 * Binds the public apps list to rows of the exit-list layout: Glide loads each icon from its URL,
 * and a tap opens a confirmation dialog whose Yes button launches the store page. Callers fill
 * apps and must notify the adapter themselves, since nothing here calls notify. The activity is
 * used for inflating, for Glide's lifecycle, for the dialog and for the launch.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.util.AppItem;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;

/** The server's app list: icon and name per app; a tap offers the app's store page. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    public ArrayList<AppItem> apps = new ArrayList<>();
    private final Activity activity;

    public AppListAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.music_caller_exit_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppItem app = apps.get(position);
        Glide.with(activity).load(app.imageUrl).into(holder.icon);
        holder.name.setText(app.title);
        // The listener is reset on each bind, so a recycled row always opens the dialog for the
        // app it now shows.
        holder.itemView.setOnClickListener(v -> new AlertDialog.Builder(activity, R.style.CustomDialogTheme)
                .setTitle(app.title)
                .setMessage("Do you want to open " + app.title + " in Google Play Store?")
                .setPositiveButton("Yes", (dialog, which) -> openStorePage(app.packageName))
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show());
    }

    /** The store app's page, or the web page where no store app is installed. */
    private void openStorePage(String packageName) {
        try {
            // market: Uris are handled only by an installed store app; without one, startActivity
            // throws ActivityNotFoundException and the web page is opened instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds the row's views so that findViewById runs once per created row, not on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivApp);
            name = view.findViewById(R.id.txtName);
        }
    }
}
