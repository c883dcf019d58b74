/*
 * Icon action that does nothing on down or up and forwards every move event to
 * StickerView.zoomAndRotateCurrentSticker, which does the resizing.
 */
package app.sticker;

import android.view.MotionEvent;

import photo.music.video.gifwithaudio.statusmaker.callerid.sticker.StickerView;

/** Scales and turns the current sticker as the finger moves the icon. */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView view, MotionEvent event) {
        view.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView view, MotionEvent event) {
    }
}
