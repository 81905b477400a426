/*
 * One-shot draw callback for a cover image that logs how long the cover took to appear after its
 * final image was set.
 */
package app.feed.card;

import android.os.SystemClock;

import com.dalrario.kwik.image.KwaiImageView;
import com.dalrario.kwik.model.Feed;

import app.feed.report.StatLogger;

public class CoverDrawListener implements KwaiImageView.DrawListener {
  public final FeedCoverPresenter.CoverImageListener coverListener;
  public final long startTime;
  public final Feed feed;

  public CoverDrawListener(FeedCoverPresenter.CoverImageListener coverListener, long startTime, Feed feed) {
    this.coverListener = coverListener;
    this.startTime = startTime;
    this.feed = feed;
  }

  @Override
  public void onDrawn() {
    // Detached first so later redraws of the same view log nothing more; both times come from
    // elapsedRealtime, so the difference is in milliseconds.
    coverListener.coverView.clearDrawListener();
    long endTime = SystemClock.elapsedRealtime();
    // 记录封面展示耗时
    long realShowTime = endTime - startTime;
    StatLogger.log(feed, coverListener.presenter.getPosition(), 804, realShowTime);
  }
}
