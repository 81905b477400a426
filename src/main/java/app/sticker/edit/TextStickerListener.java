/*
 * Opens the text editor when a text sticker on the StickerView is touched, and forwards every
 * other StickerListener callback to StickerViewUtils.
 */
package app.sticker.edit;

import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.sticker.StickerViewUtils;
import f.j.d.ka.text.TextSticker;

/**
 * 点击文字贴图时弹出文本编辑框
 */
public class TextStickerListener implements StickerView.StickerListener {
    public final TextStickerPresenter owner;

    public TextStickerListener(TextStickerPresenter owner) {
        this.owner = owner;
    }

    /**
     * Only a TextSticker opens the text editor; other sticker types are ignored.
     */
    @Override
    public void onStickerTouched(Sticker sticker) {
        // 弹出文本编辑框
        if (sticker instanceof TextSticker) {
            TextStickerPresenter.showTextEditor(owner, (TextSticker) sticker);
        }
    }

    /**
     * Forwarded without any selection change; StickerViewListener, registered on the same view,
     * handles selection for these events.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        StickerViewUtils.onStickerAdded(this, sticker);
    }

    @Override
    public void onStickerBroughtToFront(Sticker sticker) {
        StickerViewUtils.onStickerBroughtToFront(this, sticker);
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        StickerViewUtils.onStickerRemoved(this, sticker);
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        StickerViewUtils.onVisibilityChanged(this, show);
    }
}
