/*
 * A view holder with no fields whose protected constructor passes a null item view to its base
 * class.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EmojiAdapter$MyViewHolder extends RecyclerView.ViewHolder {

    protected EmojiAdapter$MyViewHolder() {
        super(null);
    }
}
