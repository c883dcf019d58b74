/*
 * Shows a list of video path strings as thumbnails and opens the tapped one in the video player
 * screen. Glide loads each thumbnail from its path and sizes it to just under half the screen
 * width. On a tap with an active network, the adapter shows the overlay on
 * Video_Caller_MyAudioStoryActivity and hands opening to VideoOpenRunnable after 1.5 seconds.
 * Without a network, it starts Video_Caller_VideoPlayActivity at once. The path list is shared by
 * reference with the caller.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import app.ui.adapter.VideoOpenRunnable;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MyAudioStoryActivity;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_VideoPlayActivity;

public class VideoCreationAdapter extends RecyclerView.Adapter {
    public ArrayList<String> videoPaths;
    public Context context;

    public interface ItemClickListener {
    }


    /**
     * The list is stored as given, not copied, so later changes by the caller show up in
     * getItemCount and onBindViewHolder.
     */
    public VideoCreationAdapter(Context context, ArrayList<String> videoPaths, ItemClickListener itemClickListener) {
        this.context = context;
        this.videoPaths = videoPaths;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the item layout's params resolve, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_creation_item, parent, false);
        return new VideoCreationAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VideoCreationAdapter.MyViewHolder h = (MyViewHolder) holder;
        // The context must be an Activity, or the cast below throws ClassCastException.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Keeps the play icon drawn above the thumbnail within their shared parent.
        h.iv_play.bringToFront();
        // Example: on a 1080 px wide screen the thumbnail gets 1080 / 2 - 10 = 530 px.
        h.iv_emoji_item.getLayoutParams().width = (deviceWidth / 2) - 10;
        // skipMemoryCache means each rebind reads from the disk cache or the source.
        // DiskCacheStrategy.ALL keeps both the source and the decoded image on disk.
        Glide.with(context)
                .load(videoPaths.get(position))
                .placeholder(R.drawable.icon128)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(h.iv_emoji_item);
        // The lambda captures the position from this bind, so a tap uses the index the row had
        // when last bound.
        h.itemView.setOnClickListener((View.OnClickListener) view -> onItemClick(position, view));
    }

    public void onItemClick(int position, View view) {
        // The string "connectivity" is the value of Context.CONNECTIVITY_SERVICE. It is looked up
        // through the activity's static context, not this adapter's context.
        ConnectivityManager connectivityManager = (ConnectivityManager) Video_Caller_MyAudioStoryActivity.activityContext.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The null check must come first. The later calls fetch the active network again, and all
        // four checks must pass to count as online.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            // online: show the overlay first and open the item after a short delay
            Video_Caller_MyAudioStoryActivity.showingAdContainer.setVisibility(View.VISIBLE);
            // Handler() uses the calling thread's looper, which is the main thread for a click.
            // After 1500 ms, VideoOpenRunnable runs with this adapter and the tapped position.
            new Handler().postDelayed(new VideoOpenRunnable(this, position), 1500);
        } else {
            Intent videoViewActivityIntent = new Intent(context, Video_Caller_VideoPlayActivity.class);
            videoViewActivityIntent.putExtra("videoPath", videoPaths.get(position).replace("file://", ""));
            videoViewActivityIntent.putExtra("isVideoCreation", true);
            context.startActivity(videoViewActivityIntent);
        }
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_emoji_item)

        public ImageView iv_emoji_item;
        @BindView(R.id.iv_play)

        public ImageView iv_play;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, so this must run
            // before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
