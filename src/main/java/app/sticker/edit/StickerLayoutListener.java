/*
 * One-shot layout callback that, after the StickerView's next global layout, adds every sticker in
 * the model's clips to the view.
 */
package app.sticker.edit;

import android.view.ViewTreeObserver;

import app.video.edit.VideoEditState;

import app.sticker.Sticker;

/**
 * 布局完成后把已有的贴图添加到 StickerView
 */
public class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerLayoutPresenter owner;
    public final VideoEditState model;

    public StickerLayoutListener(StickerLayoutPresenter owner, VideoEditState model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before adding, so later layout passes do not add the same stickers again.
        StickerLayoutPresenter.getStickerView(owner).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (Sticker sticker : model.clips) {
            StickerLayoutPresenter.getStickerView(owner).addSticker(sticker, false);
        }
    }
}
