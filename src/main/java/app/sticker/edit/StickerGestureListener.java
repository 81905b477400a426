/*
 * Turns StickerView gestures into selection changes on a StickerSelectionPresenter, reaching the
 * view and the current selection through the presenter's static accessors.
 */
package app.sticker.edit;

import android.view.MotionEvent;

import app.sticker.Sticker;
import app.gesture.GestureDetector2;

/**
 * 选中 Sticker 手势监听
 */
public class StickerGestureListener extends GestureDetector2.GestureDetectorListener {
    public final StickerSelectionPresenter owner;

    public StickerGestureListener(StickerSelectionPresenter owner) {
        this.owner = owner;
    }

    /**
     * Dragging selects whichever sticker the view reports as selected; a null result leaves the
     * selection unchanged.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 手指滑动过程中选中当前的 Sticker
        Sticker sticker = StickerSelectionPresenter.getStickerView(owner).getSelectedSticker();
        if (sticker != null) {
            StickerSelectionPresenter.selectSticker(owner, sticker);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 点击切换 Sticker 的选中状态
        Sticker touched = StickerSelectionPresenter.getStickerView(owner).getSelectedSticker();
        if (touched != null) {
            // Tapping the sticker that is already selected deselects it, and tapping another moves
            // the selection to it; both handlers return true.
            if (touched == StickerSelectionPresenter.getSelectedSticker(owner)) {
                StickerSelectionPresenter.selectSticker(owner, null);
            } else {
                StickerSelectionPresenter.selectSticker(owner, touched);
            }
        }
        return true;
    }
}
