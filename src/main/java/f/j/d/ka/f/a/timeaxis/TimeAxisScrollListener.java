/*
 * Seeks the player to the time under each new scroll position of the time axis, as long as the
 * presenter is alive and canScroll allows it. Start, stop and idle notifications go to
 * ScrollListenerHelper. It reaches the presenter through the TimeAxisLayoutListener that created
 * it.
 */
package f.j.d.ka.f.a.timeaxis;

import com.dalrario.widget.CustomHorizontalScrollView;

import app.common.span.ScrollListenerHelper;

public class TimeAxisScrollListener implements CustomHorizontalScrollView.ScrollListener {
    public final TimeAxisLayoutListener layoutListener;

    public TimeAxisScrollListener(TimeAxisLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onScrollChanged(int x, int oldX) {
        if (!layoutListener.presenter.isDestroyed() && TimeAxisPresenter.isScrollable(layoutListener.presenter)) {
            // x is converted by pixelToTime; e.g. x 500 on a 2000-pixel axis with duration 10
            // seeks to 2.5.
            TimeAxisPresenter.getSeekEditorOf(layoutListener.presenter).seekTo(layoutListener.presenter.pixelToTime(x));
        }
    }

    @Override
    public void onScrollStop() {
        ScrollListenerHelper.notifyScrollStop(this);
    }

    @Override
    public void onScrollIdle() {
        ScrollListenerHelper.notifyScrollIdle(this);
    }

    @Override
    public void onScrollStart() {
        ScrollListenerHelper.notifyScrollStart(this);
    }
}
