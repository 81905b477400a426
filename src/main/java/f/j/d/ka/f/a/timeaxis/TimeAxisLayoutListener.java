/*
 * Runs once after the time axis scroll view is laid out. It scrolls to the pixel of the player's
 * current time, and only then attaches TimeAxisScrollListener.
 */
package f.j.d.ka.f.a.timeaxis;

import android.view.ViewTreeObserver;

public class TimeAxisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TimeAxisPresenter presenter;

    public TimeAxisLayoutListener(TimeAxisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        TimeAxisPresenter.getScrollView(presenter).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Skips all work if the presenter was destroyed before layout happened.
        if (!this.presenter.isDestroyed()) {
            TimeAxisPresenter timeAxisPresenter = this.presenter;
            int currentPosition = (int) timeAxisPresenter.timeToPixel(TimeAxisPresenter.getEditorOf(timeAxisPresenter).getPlayer().getCurrentTime());
            TimeAxisPresenter.getScrollView(timeAxisPresenter).scrollTo(currentPosition, 0);
            // Because this listener removes itself first, only one scroll listener is added.
            TimeAxisPresenter.getScrollView(timeAxisPresenter).addScrollListener(new TimeAxisScrollListener(this));
        }
    }
}
