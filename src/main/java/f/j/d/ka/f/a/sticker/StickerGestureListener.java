/*
 * Turns scroll and tap gestures on the sticker view into selection requests on the panel, which
 * posts them as range-select events. A scroll can only select the current sticker, while a tap
 * toggles its selection.
 */
package f.j.d.ka.f.a.sticker;

import android.view.MotionEvent;

import app.gesture.GestureDetector2;
import app.sticker.Sticker;

public class StickerGestureListener extends GestureDetector2.GestureDetectorListener {
    public final StickerSelectionPanel panel;

    public StickerGestureListener(StickerSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        Sticker selectedSticker = StickerSelectionPanel.getStickerView(panel).getSelectedSticker();
        // Scrolling selects an unselected sticker but never deselects one, so a drag keeps it
        // selected.
        if (selectedSticker != null && !selectedSticker.isSelected()) {
            panel.selectSticker(selectedSticker, true);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Sticker selectedSticker = StickerSelectionPanel.getStickerView(panel).getSelectedSticker();
        if (selectedSticker != null) {
            // A tap flips the state: a selected sticker is deselected, an unselected one is
            // selected.
            panel.selectSticker(selectedSticker, !selectedSticker.isSelected());
        }
        return true;
    }
}
