/*
 * Handles user scrolling of the time axis. A scroll start marks the axis as scrolling and pauses
 * playback, and each scroll change while paused seeks to the matching time. Idle and stop both
 * notify ScrollListenerHelper.
 */
package app.mosaic.edit.timeline;

import com.dalrario.widget.CustomHorizontalScrollView;

import app.common.span.ScrollListenerHelper;

public class TimelineScrollListener implements CustomHorizontalScrollView.ScrollListener {
    public final TimelineLayoutListener layoutListener;

    public TimelineScrollListener(TimelineLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void onScrollStart() {
        layoutListener.timeAxis.scrolling = true;
        layoutListener.timeAxis.getBundle().cacheSource.pausePlayer();
    }

    @Override
    public void onScrollChanged(int x, int oldX) {
        if (!layoutListener.timeAxis.getBundle().cacheSource.isPlaying()) {
            double startTime = layoutListener.timeAxis.toTime(x);
            layoutListener.timeAxis.getBundle().cacheSource.seekTo(startTime);
        }
    }

    @Override
    public void onScrollIdle() {
        ScrollListenerHelper.notifyScrollIdle(TimelineScrollListener.this);
    }

    @Override
    public void onScrollStop() {
        // Only a stop clears the flag; an idle event leaves playback-driven scrolling suppressed.
        layoutListener.timeAxis.scrolling = false;
        ScrollListenerHelper.notifyScrollIdle(TimelineScrollListener.this);
    }
}
