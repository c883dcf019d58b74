/*
 * Shows one row per font file name. Each row's label is a quarter of the screen width, minus 16
 * px, and is drawn in the typeface loaded from assets "fonts/" plus that name. Tapping a row loads
 * the typeface again and passes it, with the row position, to
 * Video_Caller_MainActivity.onTypefaceSelected, then rebinds every row. The constructor's context
 * must be an Activity and the listener must be a Video_Caller_MainActivity, because both are cast
 * without checks.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;
import photo.music.video.gifwithaudio.statusmaker.callerid.ui.activity.Video_Caller_MainActivity;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    public Context context;
    public String[] fonts;
    public FontSelectListener listener;

    public FontAdapter(Context context, String[] strArr, FontSelectListener fontSelectListener) {
        this.context = context;
        this.fonts = strArr;
        this.listener = fontSelectListener;
    }

    @Override
    public int getItemCount() {
        // One row per entry of the array given to the constructor; the array is held by reference,
        // not copied here.
        return this.fonts.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.text_font_adapter_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Example: on a 1080 px wide display the label is 1080 / 4 − 16 = 254 px wide.
        viewHolder.tv_font.getLayoutParams().width = (displayMetrics.widthPixels / 4) - 16;
        try {
            // A font file that fails to load leaves the label in its default typeface, because the
            // exception is swallowed.
            viewHolder.tv_font.setTypeface(Typeface.createFromAsset(this.context.getApplicationContext().getAssets(), "fonts/" + this.fonts[i]));
        } catch (Exception e) {
            e.toString();
        }

        // Captures the bind-time position i, so the array must not change without a matching
        // notify call.
        viewHolder.itemView.setOnClickListener(view -> {
            ((Video_Caller_MainActivity) FontAdapter.this.listener).onTypefaceSelected(i, Typeface.createFromAsset(FontAdapter.this.context.getApplicationContext().getAssets(), "fonts/" + FontAdapter.this.fonts[i]));
            notifyDataSetChanged();
        });
    }

    /**
     * Declares no methods; clicks reach the activity through a cast, not through this interface.
     */
    public interface FontSelectListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_font)
        public TextView tv_font;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
