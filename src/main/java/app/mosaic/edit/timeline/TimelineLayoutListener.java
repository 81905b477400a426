/*
 * Acts as a one-shot layout hook: on the first global layout it unregisters itself, scrolls the
 * time axis to the player's current time, and then attaches a TimelineScrollListener. These steps
 * run once per bind.
 */
package app.mosaic.edit.timeline;

import android.view.ViewTreeObserver;

public class TimelineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TimeAxisPresenter timeAxis;

    public TimelineLayoutListener(TimeAxisPresenter timeAxis) {
        this.timeAxis = timeAxis;
    }

    @Override
    public void onGlobalLayout() {
        timeAxis.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int startX = timeAxis.toPixel(timeAxis.getBundle().cacheSource.getPlayer().getCurrentTime());
        timeAxis.scrollView.scrollTo(startX, 0);
        timeAxis.scrollView.addScrollListener(new TimelineScrollListener(TimelineLayoutListener.this));
    }
}
