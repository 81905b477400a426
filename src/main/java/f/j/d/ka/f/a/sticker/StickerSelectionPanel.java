/*
 * Hooks two listeners to the sticker view at bind time. StickerViewListener posts a StickerLabel
 * when a sticker is touched. StickerGestureListener turns scrolls and taps into selectSticker
 * calls. selectSticker posts a RangeSelectEvent on the caller context's event bus, and
 * TimeAxisPresenter subscribes to that event type.
 */
package f.j.d.ka.f.a.sticker;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.sticker.Sticker;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.event.RangeSelectEvent;
import app.sticker.state2.StickerEditState;

/**
 * Sticker touches and gestures -> label and range selection events.
 */
public class StickerSelectionPanel extends BaseStickerFragment {
    public StickerView stickerView;

    /**
     * Returns the caller context untyped; StickerViewListener casts it to StickerFragmentContext
     * to reach the event bus.
     */
    public static Object getHost(StickerSelectionPanel panel) {
        return panel.getCallerContext();
    }

    public static StickerView getStickerView(StickerSelectionPanel panel) {
        return panel.stickerView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    @Override
    public void onBind(StickerEditState state, StickerFragmentContext context) {
        super.onBind(state, context);
        stickerView.addListener(new StickerViewListener(this));
        stickerView.addGestureListener(new StickerGestureListener(this));
    }

    /**
     * The caller context must be a StickerFragmentContext, or the cast throws.
     */
    public void selectSticker(Sticker sticker, boolean selected) {
        ((StickerFragmentContext) getCallerContext()).eventBus.post(new RangeSelectEvent(sticker, selected));
    }
}
