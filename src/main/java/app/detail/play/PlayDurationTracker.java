/*
 * Measures how far the page player's media advances against elapsed time and reports the pairs to
 * PlayStatsReporter. PlayerTimingListener opens a window on a source change, reports on progress
 * and closes the window on pause, stop or finish. A lastTime of 0 means no window is open.
 */
package app.detail.play;

import android.os.SystemClock;

import com.dalrario.kwik.detail.DetailFeed;

import app.detail.presenter.BaseDetailPresenter;
import app.detail.presenter.DetailPageContext;
import app.stats.PlayStatsReporter;

import java.util.concurrent.TimeUnit;

public class PlayDurationTracker extends BaseDetailPresenter {

    // 两次上报之间的最短间隔
    public static final long MIN_INTERVAL_MS = TimeUnit.MILLISECONDS.toMillis(500);

    public long lastTime;
    public long lastPosition;

    @Override
    public void onBind(final DetailFeed detailFeed, final DetailPageContext detailPageContext) {
        super.onBind(detailFeed, detailPageContext);
        if (wasBound()) {
            return;
        }
        getCallerContext().pageHost.addEventListener(new PlayerTimingListener(this));
    }

    public void resetPlayDuration(long position) {
        // Flushes the open window before clearing it, so the last stretch before a pause is still
        // reported.
        reportPlayDuration(position);
        lastTime = 0L;
        lastPosition = position;
    }

    public void reportPlayDuration(long position) {
        if (lastTime == 0L) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - lastTime;
        if (duration < MIN_INTERVAL_MS) {
            return;
        }
        // For example, if a window opens at position 1000 and a progress call 600 ms later arrives
        // at 1500, progress 500 is reported over 600 ms. The same call after 300 ms would be
        // skipped, and a seek back, where progress is 0 or less, reports nothing.
        long progress = position - lastPosition;
        if (progress <= 0) {
            return;
        }
        lastPosition = position;
        lastTime = SystemClock.elapsedRealtime();
        PlayStatsReporter.getInstance().report(progress, duration);
    }

}
