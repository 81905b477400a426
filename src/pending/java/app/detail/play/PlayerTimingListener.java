package app.detail.play;

import android.os.SystemClock;

import app.torlato.AbstractPlayerEventListener;

import f.l.o.f.PlaybackStats;

public class PlayerTimingListener extends AbstractPlayerEventListener {

    public final PlayDurationTracker tracker;

    public PlayerTimingListener(final PlayDurationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onPause(final PlaybackStats stats) {
        super.onPause(stats);
        // Pause, stop and complete report the pending stretch and then stop timing. Progress
        // reports in between.
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onStop(final PlaybackStats stats) {
        super.onStop(stats);
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onProgress(final PlaybackStats stats) {
        super.onProgress(stats);
        tracker.reportPlayDuration(stats.position);
    }

    @Override
    public void onComplete(final PlaybackStats stats) {
        super.onComplete(stats);
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onSourceChanged(final PlaybackStats stats) {
        super.onSourceChanged(stats);
        // A new source restarts timing from its own position without reporting, so time on the old
        // source is not counted.
        tracker.lastPosition = stats.position;
        tracker.lastTime = SystemClock.elapsedRealtime();
    }

}
