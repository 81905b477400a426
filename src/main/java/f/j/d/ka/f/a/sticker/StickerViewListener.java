/*
 * Receives sticker view callbacks for the selection panel. Only a touch has behaviour of its own:
 * it posts a StickerLabel carrying the sticker and its action type on the panel's event bus. Add,
 * bring-to-front, remove and visibility callbacks are passed to StickerViewUtils along with this
 * listener.
 */
package f.j.d.ka.f.a.sticker;

import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.sticker.StickerViewUtils;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.event.StickerLabel;

public class StickerViewListener implements StickerView.StickerListener {
    public final StickerSelectionPanel panel;

    public StickerViewListener(StickerSelectionPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
        ((StickerFragmentContext) StickerSelectionPanel.getHost(panel)).eventBus.post(new StickerLabel(sticker, sticker.getAction().mType));
    }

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
    public void onVisibilityChanged(boolean z) {
        StickerViewUtils.onVisibilityChanged(this, z);
    }
}
