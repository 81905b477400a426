/*
 * Adapts StickerView callbacks for the text panel. Only removal does any work: it drops the
 * sticker from the state's list and posts a range drag event with action 2, which clears the
 * selection in StickerSelectionFragment. The other callbacks fall back to the interface defaults.
 */
package app.sticker.edit2;

import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.sticker.event.RangeDragEvent;
import app.sticker.state2.StickerEditState;

public class StickerViewListener implements StickerView.StickerListener {

    public final TextStickerFragment fragment;

    public StickerViewListener(TextStickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
        StickerView.StickerListener.super.onStickerTouched(sticker);
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        StickerView.StickerListener.super.onStickerAdded(sticker);
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        // Reaches the panel's state and context through the static accessors on
        // TextStickerFragment.
        StickerEditState state = TextStickerFragment.getData(fragment);
        StickerFragmentContext context = TextStickerFragment.getContext(fragment);
        state.stickers.remove(sticker);
        context.eventBus.post(new RangeDragEvent(sticker, 2, null));
    }

    @Override
    public void onStickerBroughtToFront(Sticker sticker) {
        StickerView.StickerListener.super.onStickerBroughtToFront(sticker);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        StickerView.StickerListener.super.onVisibilityChanged(isVisible);
    }
}
