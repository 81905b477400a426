/*
 * Keeps the sticker view's current time in step with the player. onBind sets it once from the
 * current time and then registers StickerTimeListener for later updates; onDestroy removes that
 * listener. Player times are converted with toEditorTime before reaching the view.
 */
package f.j.d.ka.f.a.sticker;

import com.dalrario.kwik.sticker.R;
import com.dalrario.kwik.sticker.StickerView;

import app.editor.media.player.PlayerController;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;

/**
 * Player -> sticker time
 */
public class StickerTimePanel extends BaseStickerFragment {
    public StickerView stickerView;
    /**
     * Created once in the constructor so the same instance is both added to and removed from the
     * editor.
     */
    public PlayerController.PlayerEventAdapter timeListener;

    public StickerTimePanel() {
        timeListener = new StickerTimeListener(this);
    }

    public static double stickerTimeOf(StickerTimePanel panel, double time) {
        return panel.toEditorTime(time);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stickerView = (StickerView) findViewById(R.id.sticker_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEditor().removeListener(timeListener);
    }

    public static StickerView getStickerView(StickerTimePanel panel) {
        return panel.stickerView;
    }

    @Override
    public void onBind(StickerEditState stickerEditState, StickerFragmentContext stickerFragmentContext) {
        super.onBind(stickerEditState, stickerFragmentContext);
        // Seeds the time now so the view is correct before the first player update arrives.
        stickerView.setCurrentTime(toEditorTime(getCurrentTime()));
        getEditor().addListener(timeListener);
    }
}
