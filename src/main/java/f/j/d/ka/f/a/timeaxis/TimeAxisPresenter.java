/*
 * Links the time axis scroll view and the player in both directions. During playback
 * TimeAxisPlayerListener scrolls the axis to the playing time. After layout,
 * TimeAxisLayoutListener positions the axis and attaches TimeAxisScrollListener, which seeks when
 * scrolling happens while paused and not flagged as touching. Selecting a sticker range scrolls
 * its start or end into view; time and pixels map linearly over the adapter's total width and the
 * project duration.
 */
package f.j.d.ka.f.a.timeaxis;

import android.annotation.SuppressLint;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.editor.media.player.PlayerController;
import app.sticker.Sticker;
import app.sticker.edit2.BaseStickerFragment;
import app.sticker.edit2.StickerFragmentContext;
import app.sticker.event.RangeSelectEvent;
import app.sticker.event.ScrollStateEvent;
import app.sticker.state2.StickerEditState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeAxisPresenter extends BaseStickerFragment {
    public CustomHorizontalScrollView scrollView;
    /**
     * Set from ScrollStateEvent. While true, scroll-driven seeking is off and the scroll view's
     * touch listener consumes touches.
     */
    public boolean touching;
    /**
     * A single instance, so onDestroy removes exactly the listener that onBind added.
     */
    public PlayerController.PlayerEventAdapter playerListener = new TimeAxisPlayerListener(this);

    public static CustomHorizontalScrollView getScrollView(TimeAxisPresenter presenter) {
        return presenter.scrollView;
    }

    public static PlayerController getEditorOf(TimeAxisPresenter presenter) {
        return presenter.getEditor();
    }

    public static boolean isScrollable(TimeAxisPresenter presenter) {
        return presenter.canScroll();
    }

    public static PlayerController getSeekEditorOf(TimeAxisPresenter presenter) {
        return presenter.getEditor();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        scrollView = (CustomHorizontalScrollView) findViewById(R.id.time_axis_scroll_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getEditor().removeListener(playerListener);
        ((StickerFragmentContext) getCallerContext()).eventBus.unregister(this);
    }

    public final int getTimelineWidth() {
        return ((StickerFragmentContext) getCallerContext()).adapter.getTotalWidth();
    }

    /**
     * Scroll-driven seeking is allowed only when the editor is paused and no scroll is flagged.
     */
    public final boolean canScroll() {
        return !getEditor().isPlaying() && !touching;
    }

    /**
     * Linear map: with duration 10 and width 2000, pixel 500 gives 2.5. The division is done in
     * double, so a zero width yields an infinite or NaN time rather than an exception.
     */
    public double pixelToTime(int pixel) {
        return ((double) (getDuration() * pixel)) / ((double) getTimelineWidth());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollStateEvent event) {
        touching = event.scrolling;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBind(StickerEditState stickerEditState, StickerFragmentContext stickerFragmentContext) {
        super.onBind(stickerEditState, stickerFragmentContext);
        getEditor().addListener(playerListener);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new TimeAxisLayoutListener(this));
        // Returning touching consumes touch events while a scroll is flagged, so the scroll view
        // ignores them during that time.
        scrollView.setOnTouchListener((view, motionEvent) -> touching);
        ((StickerFragmentContext) getCallerContext()).eventBus.register(this);
    }

    /**
     * Inverse of pixelToTime: with width 2000 and duration 10, time 2.5 maps to pixel 500.
     */
    public double timeToPixel(double time) {
        return (((double) getTimelineWidth()) * time) / ((double) getDuration());
    }

    /**
     * Scrolls the selected sticker's range into view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RangeSelectEvent event) {
        // Only a selection that carries a range layout acts; a deselection leaves the axis where
        // it is.
        if (event.rangeLayout != null && event.selected) {
            Sticker sticker = (Sticker) event.rangeLayout.getTag(R.id.sticker_tag);
            double a = getCurrentTime();
            // If the sticker starts after the current time, scroll forward to its start, rounding
            // up so the target does not fall before the start.
            if (toProjectTime(sticker.getStartTime()) > a) {
                double timeToPixel = timeToPixel(toProjectTime(sticker.getStartTime()));
                scrollView.smoothScrollTo((int) Math.ceil(timeToPixel), 0);
            } else if (toProjectTime(sticker.getEndTime()) < a) {
                double timeToPixel2 = timeToPixel(toProjectTime(sticker.getEndTime()));
                scrollView.smoothScrollTo((int) Math.floor(timeToPixel2), 0);
            }
        }
    }
}
