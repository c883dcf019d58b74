/*
 * Lists sticker image paths as square thumbnails, each one-sixth of the screen width minus 16 px,
 * and loads them with Glide. Tapping a thumbnail decodes the full file at that path with
 * BitmapFactory and wraps it in a BitmapDrawable. It then adds the image as a DrawableSticker,
 * with a second argument of 1, to the stickerView of the Video_Caller_MainActivity passed in as
 * the listener. The context must be an Activity and the listener must be that activity, because
 * both are cast without checks.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.DrawableSticker;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    public Context context;
    public StickerSelectListener listener;
    /**
     * Holds the caller's list by reference. Its size sets the row count, and each entry is both
     * the Glide source and the file path decoded when that row is tapped.
     */
    public List<String> stickers;

    public StickerAdapter(Context context, ArrayList<String> arrayList, StickerSelectListener stickerSelectListener) {
        this.context = context;
        this.stickers = arrayList;
        this.listener = stickerSelectListener;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emoji_adapter_list_item, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: a 1080 px wide display gives 1080 / 6 − 16 = 164 px for both width and height,
        // so every thumbnail is square.
        myViewHolder.iv_emoji.getLayoutParams().width = (displayMetrics.widthPixels / 6) - 16;
        myViewHolder.iv_emoji.getLayoutParams().height = (displayMetrics.widthPixels / 6) - 16;
        Glide.with(this.context).load(this.stickers.get(i)).into(myViewHolder.iv_emoji);
        // The lambda keeps the position from bind time, so the list must stay unchanged until the
        // rows are bound again.
        myViewHolder.itemView.setOnClickListener(view -> StickerAdapter.this.onStickerClick(i, view));
    }

    /**
     * Thumbnails come through Glide, but a tap decodes the whole file again at full size with
     * BitmapFactory.decodeFile. That call returns null when the file cannot be decoded.
     */
    public void onStickerClick(int i, View view) {
        String path = this.stickers.get(i);
        Video_Caller_MainActivity activity = (Video_Caller_MainActivity) this.listener;
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(path));
        activity.stickerView.addSticker(new DrawableSticker(drawable), 1);
    }

    /**
     * The click path goes through a cast to the activity, so this adapter never calls
     * onStickerSelected.
     */
    public interface StickerSelectListener {
        void onStickerSelected(String sticker);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_emoji)
        public ImageView iv_emoji;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
