/*
 * Waits for the sticker view's next global layout, then adds every sticker from the edit state to
 * it, so stickers are placed after the view has been laid out.
 */
package f.j.d.ka.f.a.sticker;

import android.view.ViewTreeObserver;

import app.sticker.Sticker;
import app.sticker.state2.StickerEditState;

public class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerLayoutPresenter presenter;
    public final StickerEditState state;

    public StickerLayoutListener(StickerLayoutPresenter presenter, StickerEditState state) {
        this.presenter = presenter;
        this.state = state;
    }

    @Override
    public void onGlobalLayout() {
        // Unregisters itself first so the stickers are added once, not again on later layout
        // passes.
        StickerLayoutPresenter.getStickerView(presenter).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (Sticker sticker : this.state.stickers) {
            StickerLayoutPresenter.getStickerView(presenter).addSticker(sticker);
        }
    }
}
