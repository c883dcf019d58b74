/*
 * Looks up the iv_emoji image view in the given row view and throws if the row has none. The
 * constructor then always ends with throw null, which raises a NullPointerException, and unbind
 * does nothing.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class EmojiAdapter$MyViewHolder_ViewBinding implements Unbinder {

    public EmojiAdapter$MyViewHolder_ViewBinding(EmojiAdapter$MyViewHolder holder, View view) {
        ImageView emojiView = Utils.findRequiredViewAsType(view, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
    }
}
