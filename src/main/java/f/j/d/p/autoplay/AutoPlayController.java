/*
 * Keeps one feed player view per holder and moves it between an inline list container and a
 * full-screen detail fragment. bindAutoPlay attaches the view inline and starts, restarts or loads
 * a feed. setPosition detaches it and pauses. bind opens the detail fragment, and seekTo closes it
 * again. The controller shares currentFeed, container and the fullscreen flag across these calls,
 * and reports mode changes as Counter events on both the holder's bus and the default bus.
 */
package f.j.d.p.autoplay;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import com.dalrario.kwik.feed.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;

import app.player.view.FeedPlayerController;
import app.player.view.PlaybackStateListener;
import app.player.view.PlayerEventListener;
import app.player.view.VisibilityListener;
import app.feed.detail.FeedDetailFragment;
import app.data.model.Counter;
import app.feed.playstate.EnabledValue;
import app.feed.user.FeedUtils;
import app.sheet.ListeningBaseFragment;
import app.util.HandlerUtils;
import netinfo.NetworkUtils2;
import app.activity.BaseActivity;
import f.j.d.p.feeditem.FeedItem;
import media.player.feed.FeedPlayer;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AutoPlayController implements FeedPlayerController<FeedPlayer> {

  /**
   * Built in the constructor with this controller passed in, so holder and controller reference
   * each other; it owns the player, its layout view and the fullscreen host.
   */
  public final PlayerHolder holder;

  public Feed currentFeed;
  public ViewGroup container;
  /**
   * Cleared by every loadFeed call; isPlaying reports this flag.
   */
  public boolean pinned;
  /**
   * Set true only by bind and false only by seekTo; getPlayMode maps true to 2 and false to 1.
   */
  public boolean fullscreen;
  /**
   * Assigned by showFragment; held weakly so the controller does not keep the detail fragment
   * alive, and stays null until bind first runs.
   */
  public WeakReference<ListeningBaseFragment> fragmentRef;
  public List<VisibilityListener> listeners = new ArrayList<>();

  public AutoPlayController(BaseActivity activity, int index) {
    this.holder = new PlayerHolder(activity, index, this);
  }

  /**
   * Static accessors through which DelayedAutoPlayTask reads the controller's fragment and holder.
   */
  public static WeakReference<ListeningBaseFragment> fragmentOf(AutoPlayController controller) {
    return controller.fragmentRef;
  }

  public static PlayerHolder getHolder(AutoPlayController controller) {
    return controller.holder;
  }

  @Override
  public boolean isPlaying() {
    return pinned;
  }

  @Override
  public boolean isPrepared() {
    return holder.fullscreenHost.isFullscreen();
  }

  @Override
  public void destroy() {
    holder.player.destroy();
    holder.playerLayout.release();
  }

  /**
   * Both bind paths stop here when offline, after an error toast is shown.
   */
  public final boolean checkNetwork() {
    if (NetworkUtils2.isNetworkAvailable()) {
      return true;
    }

    ToastUtil.error(R.string.network_failed_tip);
    return false;
  }

  @Override
  public Feed getFeed() {
    return currentFeed;
  }

  public WeakReference<ListeningBaseFragment> getFragment() {
    return fragmentRef;
  }

  public final int getPlayMode() {
    return fullscreen ? 2 : 1;
  }

  /**
   * Restores visible system UI and removes the detail fragment; seekTo only reaches this while
   * fullscreen is true, which bind sets in the same call that runs showFragment.
   */
  public final void exitFullscreenFragment() {
    holder.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    FragmentTransaction fm = holder.activity.getSupportFragmentManager().beginTransaction();
    fm.remove(fragmentRef.get());
    fm.setTransition(8194);
    fm.commitAllowingStateLoss();
  }

  public boolean isFullscreen() {
    return fullscreen;
  }

  @Override
  public FeedPlayer getPlayer() {
    return holder.player;
  }

  /**
   * currentPlayerParent is read before addPlayerToContainer moves the view, so it records where
   * the view was. Example: same feed, view in container A, called with B and forcePlay false: the
   * early return is skipped, the view moves to B, and no restart happens. A detached view is
   * started, or restarted when the player state is 5.
   */
  @Override
  public void bindAutoPlay(Feed feed, ViewGroup container, int position, boolean forcePlay) {
    if (!checkNetwork()) {
      return;
    }
    if (fullscreen || holder.fullscreenHost.isFullscreen()) {
      return;
    }
    View currentPlayerParent = (View) holder.playerLayout.getParent();
    if (!forcePlay && feed == currentFeed && currentPlayerParent == container) {
      return;
    }

    this.container = container;
    addPlayerToContainer(container);

    holder.eventBus.post(new EnabledValue(true));

    if (feed != currentFeed) {
      loadFeed(feed, 285);
    } else {
      if (currentPlayerParent == null) {
        if (holder.player.getState() != 5) {
          holder.player.start();
        } else {
          holder.player.restart();
        }
      } else {
        if (forcePlay && holder.player != null) {
          holder.player.restart();
        }
      }
    }
  }

  public void setPinned(boolean value) {
    pinned = value;
  }

  @Override
  public void setPosition(int position) {
    if (fullscreen || holder.fullscreenHost.isFullscreen()) {
      return;
    }

    View currentParent = (View) holder.playerLayout.getParent();

    if (currentParent == null) {
      return;
    }

    detachContainer();
    holder.eventBus.post(new EnabledValue(false));

    holder.player.setMode(position);
    holder.player.pause();
  }

  /**
   * The player is released before currentFeed changes; source is stored as the FeedItem's
   * position.
   */
  public final void loadFeed(Feed feed, int source) {
    holder.player.release();

    this.currentFeed = feed;
    FeedItem feedItem = new FeedItem(feed, source);
    holder.playerLayout.bindFeedPlayInfo(feedItem, holder);

    setPinned(false);
  }

  /**
   * Detaching first is required because Android's addView throws when the child already has a
   * parent; the size is copied from the container, which is 0 before it has been laid out.
   */
  public final void addPlayerToContainer(ViewGroup container) {
    detachContainer();
    Log.i("autoplay", "addPlayerLayoutToList - before: " + container.getChildCount());
    container.addView(holder.playerLayout,
        new ViewGroup.LayoutParams(container.getWidth(), container.getHeight()));
    Log.i("autoplay", "addPlayerLayoutToList: " + container.getChildCount());
  }

  public final void detachContainer() {
    FrameLayout layout = holder.playerLayout;
    if (layout.getParent() != null) {
      ((ViewGroup) layout.getParent()).removeView(layout);
    }
  }

  @Override
  public ViewGroup getContainer() {
    return container;
  }

  /**
   * Replaces the activity's content area with the detail fragment and keeps only a weak reference
   * to it.
   */
  public final void showFragment(Feed feed, int position) {

    FeedDetailFragment fragment = FeedDetailFragment.newInstance(feed, holder);
    FragmentTransaction fm = holder.activity.getSupportFragmentManager().beginTransaction();
    fm.replace(android.R.id.content, fragment);
    fm.setTransition(4097);
    fm.commitAllowingStateLoss();
    fragmentRef = new WeakReference<>(fragment);
  }

  /**
   * fullscreen is set before loading and showing, so a second call while the fragment is open
   * returns early; the Counter events then carry mode 2.
   */
  @Override
  public void bind(Feed feed, ViewGroup container, int position) {
    if (!checkNetwork()) {
      return;
    }

    if (fullscreen) {
      return;
    }

    this.container = container;
    fullscreen = true;
    if (feed != currentFeed) {
      loadFeed(feed, 286);
    }
    detachContainer();
    showFragment(feed, position);
    holder.eventBus.post(new Counter(getPlayMode()));
    EventBus.getDefault().post(new Counter(getPlayMode()));

    notifyVisibilityChanged(true);
  }

  public final void notifyVisibilityChanged(boolean visible) {
    for (VisibilityListener listener : listeners) {
      listener.onVisibilityChanged(visible);
    }
  }

  @Override
  public void bindWithSource(Feed feed, ViewGroup container, int position, boolean autoPlay,
      String source) {
    bind(feed, container, position);
    HandlerUtils.postDelayed(
        new DelayedAutoPlayTask(this, autoPlay, source, feed), 50);
  }

  /**
   * Only acts while fullscreen. A holder with index -1 destroys the player and finishes the
   * activity instead; otherwise only video feeds go back into the saved container.
   */
  @Override
  public void seekTo(int position) {
    if (!fullscreen) {
      return;
    }

    if (holder.index == -1) {
      destroy();
      holder.activity.finish();
      return;
    }

    fullscreen = false;

    exitFullscreenFragment();

    if (FeedUtils.isVideoType(currentFeed)) {
      addPlayerToContainer(container);
    }

    holder.eventBus.post(new Counter(getPlayMode()));
    EventBus.getDefault().post(new Counter(getPlayMode()));

    notifyVisibilityChanged(false);
  }

  /**
   * Forwards to the host's setFullscreen only when the value differs from its current state, so
   * orientation is not requested again.
   */
  @Override
  public void setMuted(boolean value) {
    if (holder.fullscreenHost.isFullscreen() == value) {
      return;
    }

    holder.fullscreenHost.setFullscreen(value);
  }

  @Override
  public void setPlaybackListener(PlaybackStateListener listener) {
    holder.fullscreenHost.addFullscreenListener(listener);
  }

  /**
   * Null is ignored; the same listener added twice is notified twice.
   */
  @Override
  public void addVisibilityListener(VisibilityListener listener) {
    if (listener != null) {
      listeners.add(listener);
    }
  }

  @Override
  public void setStateListener(PlayerEventListener listener) {
    holder.fullscreenHost.addStateListener(listener);
  }
}
