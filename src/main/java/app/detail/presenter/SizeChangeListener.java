/*
 * Player event listener that copies the video width and height into its SharePresenter when a
 * download starts or the source changes. If a share is running, it passes that share the new
 * width-to-height ratio.
 */
package app.detail.presenter;

import app.torlato.AbstractPlayerEventListener;
import f.l.o.f.PlaybackStats;
import f.l.o.f.c_2;

public class SizeChangeListener extends AbstractPlayerEventListener {
  public final SharePresenter owner;

  public SizeChangeListener(SharePresenter owner) {
    this.owner = owner;
  }

  @Override public void onDownloadStarted(PlaybackStats stats) {
    super.onDownloadStarted(stats);
    applySize(stats);
  }

  @Override public void onSourceChanged(c_2 stats) {
    super.onSourceChanged(stats);
    applySize(stats);
  }

  public final void applySize(PlaybackStats stats) {
    owner.width = stats.videoWidth;
    owner.height = stats.videoHeight;
    if (owner.shareTask != null) {
      // Example: 720 by 1280 gives 0.5625.
      owner.shareTask.setProgress((float) owner.width / owner.height);
    }
  }
}
