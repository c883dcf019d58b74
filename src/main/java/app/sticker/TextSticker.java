/*
 * Text sticker whose size comes from its paint rather than its drawable. The constructor scales
 * text size and padding by screen density, and resizeText measures the text into width and height.
 * draw renders the base sticker and then the text through the same matrix, so the text moves with
 * it. Call resizeText after changing the text or the paint.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.Sticker;

/** A sticker showing a line of text over its drawable, sized by resizeText() to fit the text. */
public class TextSticker extends Sticker {
    public String text = "";
    public final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    private Drawable drawable;
    private int width = 1;
    private int height = 1;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 2 gives 64 px text and 16 px padding.
        textPaint.setTextSize(32 * density);
        padding = Math.round(8 * density);
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** Sizes the sticker to the text in the paint's current typeface and size. */
    public void resizeText() {
        width = Math.max(1, Math.round(textPaint.measureText(text)) + 2 * padding);
        // ascent is negative, so descent - ascent is the full line height.
        height = Math.max(1, Math.round(textPaint.getFontMetrics().descent - textPaint.getFontMetrics().ascent) + 2 * padding);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        canvas.concat(matrix);
        // A baseline at padding - ascent puts the top of the text at the padding edge.
        canvas.drawText(text, padding, padding - textPaint.getFontMetrics().ascent, textPaint);
        canvas.restore();
    }
}
