/*
 * Puts the iv_emoji image view of a sticker row into StickerAdapter.MyViewHolder, and throws
 * IllegalStateException if the row layout has no such id. unbind leaves the field set.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class StickerAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public StickerAdapter$MyViewHolder_ViewBinding(StickerAdapter.MyViewHolder holder, View view) {
        holder.iv_emoji = Utils.findRequiredViewAsType(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
