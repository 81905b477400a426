/*
 * Keeps one selected sticker for the sheet and flips each sticker's own selected flag to match. It
 * listens on the sheet's event bus for range select and range drag events. When the state is
 * marked modified at bind time, it starts with the last sticker selected.
 */
package app.sticker.edit2;

import app.sticker.Sticker;
import app.sticker.event.RangeDragEvent;
import app.sticker.event.RangeSelectEvent;
import app.sticker.state2.StickerEditState;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerSelectionFragment extends BaseStickerFragment {
    public Sticker selectedSticker;

    @Override
    public void onDetach() {
        super.onDetach();

        getHost().eventBus.unregister(this);
    }

    @Override
    public void onDataBound(StickerEditState state, StickerFragmentContext context) {
        super.onDataBound(state, context);

        // Skipped when restored, which avoids registering the same subscriber twice.
        if (!isRestored()) {
            getHost().eventBus.register(this);
        }

        // Needs at least one sticker in the list when modified is set; modified mirrors the
        // builder's readOnly flag.
        if (getData().modified) {
            List<Sticker> stickerList = state.stickers;
            setSelected(stickerList.get(stickerList.size() - 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeSelectEvent event) {
        // A selected event that carries a null sticker changes nothing.
        if (!event.selected) {
            setSelected(null);
        } else if (event.sticker != null) {
            setSelected(event.sticker);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeDragEvent event) {
        // Action codes as posted here: 0 when a new sticker is added, 1 when an edited sticker
        // replaces its old version, and 2 when a sticker is removed. Any other code leaves the
        // selection unchanged.
        switch (event.action) {
            case 0:
            case 1:
                setSelected(event.sticker);
                break;

            case 2:
                setSelected(null);
                break;
        }
    }

    /**
     * Clears the old sticker's flag before the field moves on; in the reverse order the previous
     * sticker would stay marked. Passing null only clears the selection, and passing the current
     * sticker sets its flag false and then true.
     */
    public final void setSelected(Sticker sticker) {
        notifySelected(false);
        selectedSticker = sticker;
        notifySelected(true);
    }

    public final void notifySelected(boolean selected) {
        if (selectedSticker != null) {
            selectedSticker.setSelected(selected);
        }
    }
}
