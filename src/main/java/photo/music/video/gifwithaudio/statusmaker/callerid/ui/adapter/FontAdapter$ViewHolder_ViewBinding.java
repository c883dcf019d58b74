/*
 * Puts the tv_font text view of a font row into FontAdapter.ViewHolder, and throws if the row
 * layout lacks that id. unbind leaves the field set.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import photo.music.video.gifwithaudio.statusmaker.callerid.R;

public class FontAdapter$ViewHolder_ViewBinding implements Unbinder {

    public FontAdapter$ViewHolder_ViewBinding(FontAdapter.ViewHolder holder, View view) {
        holder.tv_font = Utils.findRequiredViewAsType(view, R.id.tv_font, "field 'tv_font'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
