/*
 * Measures how long the feed player actually plays, storing the result in FeedPlayer's start time
 * and accumulated time. A start closes any open stretch and opens a new one at the current
 * elapsedRealtime. A pause closes the stretch, and so do stops that need no retry. A source change
 * restarts the stretch clock without adding time.
 */
package media.player.feed;

import android.os.SystemClock;

import com.kwai.cache.CacheSessionListener;

import app.torlato.AbstractPlayerEventListener;

import f.l.o.f.PlaybackStats;
import f.l.o.f.c_2;

/**
 * 统计播放时长的监听器.
 */
public class PlayTimeListener extends AbstractPlayerEventListener {

  public final FeedPlayer feedPlayer;

  public PlayTimeListener(FeedPlayer feedPlayer) {
    this.feedPlayer = feedPlayer;
  }

  @Override
  public void onPlaybackStart(PlaybackStats stats) {
    super.onPlaybackStart(stats);
    accumulatePlayTime();
    FeedPlayer.setPlayStartTime(feedPlayer, SystemClock.elapsedRealtime());
  }

  @Override
  public void onPlaybackPause(PlaybackStats stats) {
    super.onPlaybackPause(stats);
    accumulatePlayTime();
  }

  @Override
  public void onPlaybackStop(PlaybackStats stats) {
    super.onPlaybackStop(stats);
    // Stops whose reason calls for a retry leave the stretch open, so the clock keeps running
    // across the retry.
    if (!CacheSessionListener.Util.needRetryOnThisStopReasonCode(stats.stopReason)) {
      accumulatePlayTime();
    }
  }

  @Override
  public void onSourceChanged(c_2 stats) {
    super.onSourceChanged(stats);
    FeedPlayer.setPlayStartTime(feedPlayer, SystemClock.elapsedRealtime());
  }

  /**
   * With a start of 10000, a clock of 12500 and 3000 accumulated, the total becomes 5500 and the
   * start returns to 0. A second call does nothing, so time is never counted twice.
   */
  public final void accumulatePlayTime() {
    if (FeedPlayer.getPlayStartTime(feedPlayer) != 0) {
      long playedTime = SystemClock.elapsedRealtime() - FeedPlayer.getPlayStartTime(feedPlayer);
      FeedPlayer.setAccumulatedPlayTime(feedPlayer, FeedPlayer.getAccumulatedPlayTime(feedPlayer) + playedTime);
      FeedPlayer.setPlayStartTime(feedPlayer, 0);
    }
  }

  @Override
  public boolean isTransferable() {
    return false;
  }
}
