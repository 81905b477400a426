/*
 * Pauses the player whenever a touch lands while a sticker is selected, by attaching
 * StickerDownListener to the sticker view at bind time. The static accessors give that listener
 * the view and the editor's player controller.
 */
package f.j.d.ka.f.a.sticker;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.editor.media.player.PlayerController;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;

/**
 * Sticker down -> pause player
 */
public class StickerPanel extends BaseStickerFragment {
    public StickerView stickerView;

    public static StickerView getStickerView(StickerPanel panel) {
        return panel.stickerView;
    }

    public static PlayerController getEditorOf(StickerPanel panel) {
        return panel.getEditor();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Looked up in onCreate; onBind dereferences it, so onCreate must come first.
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    @Override
    public void onBind(StickerEditState stickerEditState, StickerFragmentContext stickerFragmentContext) {
        super.onBind(stickerEditState, stickerFragmentContext);
        stickerView.addGestureListener(new StickerDownListener(this));
    }
}
