/*
 * Shows a list of ThumbnailItem entries, each with its prepared thumbnail bitmap and filter name,
 * and passes the tapped item's Filter to the listener. The list is held by reference, so the owner
 * changes it in place and calls refresh to redraw every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.List;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

/** The effect list: each filter's thumbnail and name; a tap hands the filter to the listener. */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    public interface FilterListener {
        void onFilterSelected(Filter filter);
    }

    private final Context context;
    private final List<ThumbnailItem> items;
    private final FilterListener listener;

    public FilterAdapter(Context context, List<ThumbnailItem> items, FilterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Rebinds all rows, since there is no per-item change tracking.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThumbnailItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.name.setText(item.filterName);
        // Captures this position's item, so a rebound row reports the filter it now shows.
        holder.itemView.setOnClickListener(v -> listener.onFilterSelected(item.filter));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_filter);
            name = view.findViewById(R.id.tv_filter);
        }
    }
}
