/*
 * Presents a FeedItem against a PlayerHolder, reading play mode, index and fragment state through
 * the holder's controller and fullscreen host. It builds a SingleFeedLogger from those values and
 * runs onBindPlayer only on a first bind.
 */
package f.j.d.p.autoplay;

import java.lang.ref.WeakReference;

import app.feed.click.SingleFeedLogger;
import app.sheet.ListeningBaseFragment;
import app.presenter.BasePresenter;
import f.j.d.p.feeditem.FeedItem;

public class AutoPlayPresenter extends BasePresenter<FeedItem, PlayerHolder> {

  public PlayerHolder getTarget() {
    return getCallerContext();
  }

  public PlayerHolder getPlayerHolder() {
    return getCallerContext();
  }

  public FeedItem getItem() {
    return getModel();
  }

  public FeedItem getFeedItem() {
    return getModel();
  }

  public SingleFeedLogger getLogger() {
    return createPlayerConfig();
  }

  public ListeningBaseFragment getFragment() {
    if (getTarget() == null) {
      return null;
    }
    // Returns null when there is no holder, no fragment reference yet, or the fragment has been
    // collected.
    WeakReference<ListeningBaseFragment> fragmentRef = getTarget().controller.getFragment();

    return fragmentRef == null ? null : fragmentRef.get();
  }

  public int getPlayMode() {
    return isFullscreen() ? 2 : 1;
  }

  public int getIndex() {
    return getTarget().index;
  }

  public boolean isFullscreen() {
    return getTarget().controller.isFullscreen();
  }

  public boolean isPinned() {
    return getTarget().fullscreenHost.isFullscreen();
  }

  /**
   * Returns null once detached; isFullscreen fills single and isPinned fills fullscreen.
   */
  public SingleFeedLogger createPlayerConfig() {
    if (isDetached()) {
      return null;
    }

    SingleFeedLogger config = new SingleFeedLogger();
    config.setFeed(getItem().feed);
    config.setSingle(isFullscreen());
    config.setFullscreen(isPinned());
    config.setIndex(getIndex());

    return config;
  }

  /**
   * onBindPlayer is skipped when isRebind reports true.
   */
  @Override
  public void bind(FeedItem item, PlayerHolder store) {
    super.bind(item, store);
    if (!isRebind()) {
      onBindPlayer(item, store);
    }
  }

  public void onBindPlayer(FeedItem item, PlayerHolder store) {
  }

  /**
   * Ends the controller's fullscreen mode through seekTo.
   */
  public void stopPlayback(int position) {
    if (getTarget() != null) {
      getTarget().controller.seekTo(position);
    }
  }
}
