/*
 * Moves a player layout out of its parent into a full-screen frame on the window's decor view and
 * back. It first saves the original parent, index, layout params and system UI flags, then
 * restores them on exit. It requests landscape or portrait orientation to match, and notifies the
 * registered playback listeners after each real change. A lifecycle callback reapplies the
 * fullscreen window flags on resume.
 */
package f.j.d.p.autoplay;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.feed.player.PlayerLayout;

import app.player.view.PlaybackStateListener;
import app.player.view.PlayerEventListener;
import app.activity.BaseActivity;
import app.main.util.window.WindowUtils;

import java.util.ArrayList;
import java.util.List;

public class FullscreenController implements FullscreenHost {

  public final BaseActivity activity;
  public final PlayerLayout playerLayout;

  /**
   * Guards setFullscreen2, so repeated calls with the same value neither move the view nor notify.
   */
  public boolean fullscreen;

  public FrameLayout fullscreenContainer;
  /**
   * These four fields hold the layout's place as captured by saveLayout and are consumed by
   * restoreLayout.
   */
  public ViewGroup originalParent;

  public ViewGroup.LayoutParams originalParams;
  public int originalIndex;
  public List<PlaybackStateListener> fullscreenListeners;
  public List<PlayerEventListener> stateListeners;
  public int originalUiVisibility;

  public FullscreenController(BaseActivity activity, PlayerLayout playerLayout) {
    this.activity = activity;
    this.playerLayout = playerLayout;
    fullscreenListeners = new ArrayList<>();
    stateListeners = new ArrayList<>();

    // Registers a callback that holds this controller, so fullscreen flags can be reapplied when
    // the activity resumes.
    activity.registerActivityCallbacks(new FullscreenLifecycleCallback(this));
  }

  public final boolean isAttached() {
    return playerLayout.getParent() != null;
  }

  /**
   * The orientation request happens even when the state is unchanged; only the view move is
   * guarded.
   */
  @Override
  public void setFullscreen(boolean isFullScreen) {
    if (isFullScreen) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    } else {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }
    setFullscreen2(isFullScreen);
  }

  @Override
  public boolean isFullscreen() {
    return fullscreen;
  }

  @Override
  public void addFullscreenListener(PlaybackStateListener listener) {
    if (listener != null) {
      fullscreenListeners.add(listener);
    }
  }

  @Override
  public void addStateListener(PlayerEventListener listener) {
    if (listener != null) {
      stateListeners.add(listener);
    }
  }

  @Override
  public void notifyStateChanged(boolean playing, boolean fullscreen) {
    for (PlayerEventListener listener : stateListeners) {
      listener.onPlayerStateChanged(playing, fullscreen);
    }
  }

  @Override
  public void removeFullscreenListener(PlaybackStateListener listener) {
    if (listener != null) {
      fullscreenListeners.remove(listener);
    }
  }

  public final void notifyFullscreenChanged(boolean fullscreen) {
    for (PlaybackStateListener listener : fullscreenListeners) {
      listener.onPlayingChanged(fullscreen);
    }
  }

  /**
   * Entering saves the layout before detaching it, because detaching clears the parent that
   * saveLayout reads. Exiting detaches from the full-screen frame before re-adding to the original
   * parent.
   */
  public void setFullscreen2(boolean fullscreen) {
    if (this.fullscreen == fullscreen) {
      return;
    }

    this.fullscreen = fullscreen;

    if (this.fullscreen) {
      saveLayout();

      if (isAttached()) {
        ((ViewGroup) playerLayout.getParent()).removeView(playerLayout);
      }

      moveToFullscreen();
    } else {
      if (isAttached()) {
        ((ViewGroup) playerLayout.getParent()).removeView(playerLayout);
      }

      restoreLayout();
      hideFullscreenContainer();
    }

    notifyFullscreenChanged(this.fullscreen);
  }

  /**
   * When there was no original parent, the view is left detached.
   */
  public final void restoreLayout() {
    activity.getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
    if (originalParent != null) {
      originalParent.addView(playerLayout, originalIndex, originalParams);
    }
  }

  /**
   * Index is -1 when the view had no parent.
   */
  public final void saveLayout() {
    originalUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
    originalParent = (ViewGroup) playerLayout.getParent();
    originalParams = playerLayout.getLayoutParams();
    originalIndex = originalParent != null ? originalParent.indexOfChild(playerLayout) : -1;
  }

  /**
   * The frame is created and added to the decor view once, then reused; making it clickable stops
   * touches reaching views beneath it.
   */
  public final void moveToFullscreen() {
    if (fullscreenContainer == null) {
      fullscreenContainer = new FrameLayout(activity);
      ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
      decorView.addView(fullscreenContainer,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      fullscreenContainer.setClickable(true);
    }

    fullscreenContainer.addView(playerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    fullscreenContainer.setVisibility(View.VISIBLE);

    WindowUtils.applyFullscreen(activity);
  }

  /**
   * Hides the frame without removing it from the decor view.
   */
  public final void hideFullscreenContainer() {
    fullscreenContainer.setVisibility(View.GONE);
  }

  /**
   * Reports whether the layout has a parent, not the fullscreen flag.
   */
  public static boolean isFullscreenOf(FullscreenController host) {
    return host.isAttached();
  }

  public static BaseActivity getActivity(FullscreenController host) {
    return host.activity;
  }
}
