/*
 * Attaches TimeAxisTouchListener to the time axis scroll view at bind time, so touching the axis
 * pauses playback. onCreate finds the scroll view and must run before onBind uses it. The static
 * accessor gives the listener the editor's player controller.
 */
package f.j.d.ka.f.a.timeaxis;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.editor.media.player.PlayerController;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.state2.StickerEditState;

/**
 * Touch time-axis -> pause player.
 */
public class TimeAxisTouchPanel extends BaseStickerFragment {
    public CustomHorizontalScrollView scrollView;

    public static PlayerController getEditorOf(TimeAxisTouchPanel panel) {
        return panel.getEditor();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scrollView = (CustomHorizontalScrollView) findViewById(R.id.time_axis_scroll_view);
    }

    @Override
    public void onBind(StickerEditState state, StickerFragmentContext context) {
        super.onBind(state, context);
        scrollView.setOnTouchDispatchListener(new TimeAxisTouchListener(this));
    }
}
