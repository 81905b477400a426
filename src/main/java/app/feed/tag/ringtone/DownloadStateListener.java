/*
 * Forwards RingtoneDownloadManager callbacks to one DownloadPresenter, but only for the feed that
 * presenter currently shows. Each created card view registers its own instance. Every event is
 * therefore checked with Objects.equals against the bound model, so other cards are left
 * untouched.
 */
package app.feed.tag.ringtone;

import com.dalrario.kwik.model.Feed;

import app.ringtone.RingtoneDownloadManager;

import java.util.Objects;

public class DownloadStateListener implements RingtoneDownloadManager.Listener {
  public final DownloadPresenter presenter;

  public DownloadStateListener(DownloadPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onStart(Feed item) {
    if (Objects.equals(DownloadPresenter.getFeed(presenter), item)) {
      // A start shows the ring at 0 percent.
      DownloadPresenter.updateProgress(presenter, 0);
    }
  }

  @Override
  public void onProgress(Feed item, float progress) {
    if (Objects.equals(DownloadPresenter.getPlayingFeed(presenter), item)) {
      // The fraction becomes a truncated percent; 0.456 gives 45.
      DownloadPresenter.updateProgress(presenter, (int) (progress * 100));
    }
  }

  @Override
  public void onComplete(Feed item) {
    if (Objects.equals(DownloadPresenter.getSelectedFeed(presenter), item)) {
      // A live completion calls setPlaying with true.
      DownloadPresenter.updatePlaying(presenter, true);
    }
  }

  @Override
  public void onError(Feed item) {
    if (Objects.equals(DownloadPresenter.getPendingFeed(presenter), item)) {
      // A failure gives the card the same failed look as a stored state 3.
      DownloadPresenter.resetDisplay(presenter);
    }
  }
}
