/*
 * Three touch-phase callbacks that receive the StickerView and the MotionEvent for the down, move
 * and up phases.
 */
package app.sticker;

import android.view.MotionEvent;

import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;

/** What a sticker icon does when touched. */
public interface StickerIconEvent {
    void onActionDown(StickerView view, MotionEvent event);

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
