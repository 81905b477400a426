/*
 * Tracks the single selected sticker of the StickerView. On bind it attaches a StickerViewListener
 * and a StickerGestureListener, which change the selection only through the static accessors and
 * setSelected.
 */
package app.sticker.edit;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.video.edit.VideoEditState;
import app.sticker.state.StickerLoadState;

import app.sticker.Sticker;

/**
 * 选中贴图
 */
public class StickerSelectionPresenter extends StickerBasePresenter {
    public StickerView stickerView;
    /**
     * Holds the one sticker this presenter has marked selected; null means none.
     */
    public Sticker selectedSticker;

    public static void selectSticker(StickerSelectionPresenter owner, Sticker sticker) {
        owner.setSelected(sticker);
    }

    public static StickerView getStickerView(StickerSelectionPresenter owner) {
        return owner.stickerView;
    }

    @Override
    public void findViews() {
        super.findViews();
        stickerView = (StickerView) findView(R.id.sticker_view);
    }

    public static Sticker getSelectedSticker(StickerSelectionPresenter owner) {
        return owner.selectedSticker;
    }

    @Override
    public void onBindPresenter(VideoEditState model, StickerLoadState state) {
        super.onBindPresenter(model, state);
        // Guarded by isBound(), so a repeated bind does not attach a second pair of listeners.
        if (!isBound()) {
            // 监听贴图删除，添加等事件
            stickerView.addListener(new StickerViewListener(this));
            // 监听贴图单击，滑动等事件
            stickerView.addGestureListener(new StickerGestureListener(this));
        }
    }

    /**
     * Deselects the previous sticker before storing and selecting the new one, and null only
     * clears. Passing the current sticker again turns it off and then back on.
     */
    public final void setSelected(Sticker sticker) {
        // 取消上一个选中 Sticker
        if (selectedSticker != null) {
            selectedSticker.setSelected(false);
        }

        selectedSticker = sticker;

        // 选中当前 Sticker
        if (selectedSticker != null) {
            selectedSticker.setSelected(true);
        }
    }
}
