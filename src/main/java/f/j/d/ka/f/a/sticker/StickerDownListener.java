/*
 * Pauses playback when a touch goes down while the sticker view has a selected sticker. The panel
 * supplies both the sticker view and the player controller.
 */
package f.j.d.ka.f.a.sticker;

import android.view.MotionEvent;

import app.gesture.GestureDetector2;

/**
 * Listen sticker down -> pause player
 */
public class StickerDownListener extends GestureDetector2.GestureDetectorListener {
    public final StickerPanel panel;

    public StickerDownListener(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Touches with no selected sticker leave playback running; true is returned either way.
        if (StickerPanel.getStickerView(panel).getSelectedSticker() != null) {
            StickerPanel.getEditorOf(panel).pausePlayer();
        }
        return true;
    }
}
