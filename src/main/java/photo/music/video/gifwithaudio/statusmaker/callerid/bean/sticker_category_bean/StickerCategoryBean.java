/*
 * Wraps the server's category list; with no setters, sticker is set only by deserialization and
 * stays null otherwise.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.bean.sticker_category_bean;

import java.util.List;

/** The server's sticker categories. */
public class StickerCategoryBean {
    private List<StickerItem> sticker;

    public List<StickerItem> getSticker() {
        return sticker;
    }
}
