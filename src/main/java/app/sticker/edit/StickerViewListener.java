/*
 * Keeps the selection presenter in step with stickers added to and removed from the StickerView;
 * the remaining callbacks are forwarded to StickerViewUtils.
 */
package app.sticker.edit;

import app.sticker.Sticker;
import app.sticker.StickerViewUtils;

import com.dalrario.kwik.sticker.StickerView;

/**
 * 根据贴图的添加和删除更新选中的贴图
 */
public class StickerViewListener implements StickerView.StickerListener {
    public final StickerSelectionPresenter owner;

    public StickerViewListener(StickerSelectionPresenter owner) {
        this.owner = owner;
    }

    /**
     * A newly added sticker becomes the selection, which deselects the previous one.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        // 贴图添加的时候修改选中的 Sticker
        StickerSelectionPresenter.selectSticker(owner, sticker);
    }

    /**
     * Clears the selection only when the removed sticker is the selected one, so removing any
     * other sticker keeps it.
     */
    @Override
    public void onStickerRemoved(Sticker sticker) {
        // 贴图删除的时候清除选中的 Sticker
        if (StickerSelectionPresenter.getSelectedSticker(owner) == sticker) {
            StickerSelectionPresenter.selectSticker(owner, null);
        }
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
        StickerViewUtils.onStickerTouched(this, sticker);
    }

    @Override
    public void onStickerBroughtToFront(Sticker sticker) {
        StickerViewUtils.onStickerBroughtToFront(this, sticker);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        StickerViewUtils.onVisibilityChanged(this, show);
    }
}
