/*
 * One entry of the server's category list; with no setters, category and stickers are filled only
 * by deserialization and are null otherwise.
 */
package photo.music.video.gifwithaudio.statusmaker.callerid.bean.sticker_category_bean;

/** One sticker category: its name and the address of its zip. */
public class StickerItem {
    private String category;
    private String stickers;

    public String getCategory() {
        return category;
    }

    public String getStickers() {
        return stickers;
    }
}
