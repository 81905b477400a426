/*
 * Carries callbacks from the icon sticker container back to StickerPanel. Page changes go to the
 * host listener when both exist. An edited sticker list is merged through
 * StickerPanel.syncStickers, and the view is then redrawn. A selected IconSticker gets a listener
 * through IconStickerHelper.
 */
package app.sticker.edit2;

import app.sheet.BottomSheetFragment;
import app.sticker.Sticker;
import app.sticker.icon.IconSticker;
import app.sticker.icon.IconStickerContainerFragment;
import app.sticker.icon.IconStickerHelper;

import java.util.List;

public class StickerSizeListener implements IconStickerContainerFragment.ContainerListener {
    public final StickerPanel outer;

    public StickerSizeListener(StickerPanel stickerPanel) {
        this.outer = stickerPanel;
    }

    @Override
    public void onPageSelected(int pos) {
        if (outer.getHost() != null && outer.getHost().listener != null) {
            outer.getHost().listener.onPageChanged(pos);
        }
    }

    @Override
    public void onStickersChanged(BottomSheetFragment container, List<Sticker> stickers) {
        StickerPanel.applyStickers(outer, stickers);
        // Redraws after the merge so replaced and removed stickers show at once.
        outer.stickerView.invalidate();
    }

    @Override
    public void onStickerSelected(IconSticker sticker) {
        IconStickerHelper.attachListener(this, sticker);
    }
}
