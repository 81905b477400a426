/*
 * Copies horizontal scroll movement of the time axis onto the frame list and reports scroll start
 * and idle to ScrollListenerHelper.
 */
package app.mosaic.edit.timeline;

import com.dalrario.widget.CustomHorizontalScrollView;

import app.common.span.ScrollListenerHelper;

public class TimeAxisScrollListener implements CustomHorizontalScrollView.ScrollListener {

    public final TimeAxisPresenter2 presenter;

    /**
     * Last scroll position seen, seeded when tracking starts.
     */
    public int lastScrollX;

    public TimeAxisScrollListener(TimeAxisPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onScrollStart() {
        ScrollListenerHelper.notifyScrollStart(this);
    }

    @Override
    public void onStartTracking() {
        this.lastScrollX = presenter.timeAxisScrollView.getScrollX();
    }

    // Mirrors the time axis scrolling onto the frame list.
    @Override
    public void onScrollChanged(int x, int oldX) {
        // A change is applied only when x differs from the last recorded position. Going from 100
        // to 130 moves the frame list by 30 px.
        if (this.lastScrollX != x) {
            presenter.frameView.scrollBy(x - oldX, 0);
        }
        this.lastScrollX = x;
    }

    @Override
    public void onScrollStop() {
        ScrollListenerHelper.notifyScrollIdle(TimeAxisScrollListener.this);
    }
}
