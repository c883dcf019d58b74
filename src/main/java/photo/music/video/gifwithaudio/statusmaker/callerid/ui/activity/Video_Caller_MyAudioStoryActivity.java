/*
 * Shows saved story files from a fixed folder on external storage as a two-column grid, or an
 * empty-state image when the folder holds none, and requests a native banner ad on creation.
 * onCreate binds views, starts the ad load and builds the list. onResume rescans the folder and
 * rebuilds the grid, so files added while the screen was hidden appear on return.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import app.callerid.tasks.StoryAdListener;
import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter.VideoCreationAdapter;

public class Video_Caller_MyAudioStoryActivity extends AppCompatActivity implements VideoCreationAdapter.ItemClickListener {

    /**
     * Static, so the most recently created instance and its ad container can be reached without a
     * reference to the activity; each onCreate overwrites both.
     */
    public static Context activityContext;
    public NativeBannerAd bannerAd;
    public static LinearLayout showingAdContainer;

    @BindView(R.id.rv_gif)
    public RecyclerView rv_gif;
    @BindView(R.id.iv_empty_gif)
    public ImageView iv_empty_gif;
    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_creation);
        // Must run after setContentView so the @BindView fields find their views in the inflated
        // layout.
        ButterKnife.bind(this);
        activityContext = this;
        this.bannerAd = new NativeBannerAd(this, getResources().getString(R.string.FB_banner_id));
        // The listener gets this activity; loadAd starts an asynchronous request, so the list
        // below is built without waiting for the ad.
        StoryAdListener adListener = new StoryAdListener(this);
        this.bannerAd.loadAd(this.bannerAd.buildLoadAdConfig().withAdListener(adListener).build());
        Video_Caller_MyAudioStoryActivity.showingAdContainer = findViewById(R.id.showingAd);
        // getStoryPaths rescans the folder on every call, so the directory is read twice when it
        // is not empty.
        if (getStoryPaths().size() == 0) {
            iv_empty_gif.setVisibility(View.VISIBLE);
        } else {
            iv_empty_gif.setVisibility(View.GONE);
            rv_gif.setVisibility(View.VISIBLE);
            GridLayoutManager mLayoutManager = new GridLayoutManager(Video_Caller_MyAudioStoryActivity.this, 2, RecyclerView.VERTICAL,
                    false);
            rv_gif.setLayoutManager(mLayoutManager);
            VideoCreationAdapter videoCreationAdapter = new VideoCreationAdapter(this, getStoryPaths(),
                    this);
            rv_gif.setAdapter(videoCreationAdapter);
        }
        iv_back.setOnClickListener(v1 -> onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        rv_gif = findViewById(R.id.rv_gif);
        iv_empty_gif = findViewById(R.id.iv_empty_gif);
        if (getStoryPaths().size() == 0) {
            iv_empty_gif.setVisibility(View.VISIBLE);
            // Unlike onCreate, the empty case here also hides the grid, which matters when the
            // last file was removed while the screen was away.
            rv_gif.setVisibility(View.GONE);
        } else {
            iv_empty_gif.setVisibility(View.GONE);
            rv_gif.setVisibility(View.VISIBLE);
            GridLayoutManager mLayoutManager = new GridLayoutManager(Video_Caller_MyAudioStoryActivity.this, 2, RecyclerView.VERTICAL,
                    false);
            rv_gif.setLayoutManager(mLayoutManager);
            VideoCreationAdapter videoCreationAdapter = new VideoCreationAdapter(this, getStoryPaths(),
                    this);
            rv_gif.setAdapter(videoCreationAdapter);
        }
    }

    public ArrayList<String> getStoryPaths() {
        File[] listFile;
        ArrayList<String> fileUri = new ArrayList();
        // The folder name comes from the gallery_story_folder string resource and is resolved
        // under the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), this.getString(R.string.gallery_story_folder));
        // listFiles returns null when the path does not exist or is not a directory; the check
        // below treats that like an empty folder and returns an empty list.
        listFile = file.listFiles();
        if(listFile !=null && listFile.length !=0) {
            // Newest files first
            Arrays.sort(listFile, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    long file1LastModified = ((File) o2).lastModified();
                    long file2LastModified = ((File) o1).lastModified();
                    return file1LastModified < file2LastModified ? -1 : ((file1LastModified == file2LastModified) ? 0 : 1);
                }
            });
            fileUri = new ArrayList();
            for (File file1 : listFile) {
                String path = "file://" + file1.toString();
                fileUri.add(path);
            }
        }

        return fileUri;
    }
}
