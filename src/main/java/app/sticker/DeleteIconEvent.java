/*
 * Icon action that ignores down and move events and, when the finger lifts, asks the StickerView
 * to remove whichever sticker is current.
 */
package app.sticker;

import android.view.MotionEvent;

import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;

/** Removes the current sticker when the finger lifts. */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
        view.removeCurrentSticker();
    }
}
