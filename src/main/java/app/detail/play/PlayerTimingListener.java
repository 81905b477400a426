/*
 * Feeds playback events into PlayDurationTracker. A source change opens a fresh window at the new
 * position and time, and progress callbacks report within that window. Pause, stop and finish
 * flush the window and close it.
 */
package app.detail.play;

import android.os.SystemClock;

import app.torlato.AbstractPlayerEventListener;

import f.l.o.f.PlaybackStats;
import f.l.o.f.c_2;

public class PlayerTimingListener extends AbstractPlayerEventListener {

    public final PlayDurationTracker tracker;

    public PlayerTimingListener(final PlayDurationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onPlaybackPause(final PlaybackStats stats) {
        super.onPlaybackPause(stats);
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onPlaybackStop(final PlaybackStats stats) {
        super.onPlaybackStop(stats);
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onProgress(final c_2 stats) {
        super.onProgress(stats);
        tracker.reportPlayDuration(stats.position);
    }

    @Override
    public void onFinished(final c_2 stats) {
        super.onFinished(stats);
        tracker.resetPlayDuration(stats.position);
    }

    @Override
    public void onSourceChanged(final c_2 stats) {
        super.onSourceChanged(stats);
        tracker.lastPosition = stats.position;
        tracker.lastTime = SystemClock.elapsedRealtime();
    }

}
