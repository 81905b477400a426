/*
 * Drives the fullscreen toggle button. onBindPlayer subscribes to the fullscreen host so the icon
 * follows state changes, and it wires the click. A click either flips fullscreen on the host or,
 * for media with an aspect ratio above 1, goes through the player controller instead. bind sets
 * the icon from isPinned, so it is right before any change is reported.
 */
package app.feed.player.control;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.FullscreenHost;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.MutableIntValue;
import f.j.d.p.feeditem.FeedItem;
import app.feed.user.FeedUtils;
import app.ui.drawable.DrawableFactory;

public class FullscreenControl extends AutoPlayPresenter {

  public ImageView fullscreenButton;

  @Override
  public void findViews() {
    super.findViews();
    fullscreenButton = (ImageView) findView(R.id.iv_control_window_mode);
  }

  @Override
  public void onBindPlayer(FeedItem model, final PlayerHolder core) {
    super.onBindPlayer(model, core);
    getHolder().fullscreenHost.addFullscreenListener(fullscreen -> onFullscreenUpdated(fullscreen));
    /** 点击全屏 */
    fullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        FullscreenHost notifier = getHolder().fullscreenHost;
        // The controller's state is passed as the old state and the host's state as the new one.
        // The host is told about this pair before anything changes.
        boolean oldState = core.controller.isFullscreen();
        boolean newState = notifier.isFullscreen();
        notifier.notifyStateChanged(oldState, newState);
        // For an aspect ratio above 1: if the controller is already fullscreen, a MutableIntValue
        // of 1 is posted on the event bus. Otherwise the item is rebound in the controller's
        // container with 0. In both cases the host's own state is left unchanged.
        if (FeedUtils.getPhotoAspectRatio(getFeedItem().feed) > 1f) {
          if (core.controller.isFullscreen()) {
            getHolder().eventBus.post(new MutableIntValue(1));
          } else {
            core.controller.bind(getFeedItem().feed, core.controller.getContainer(), 0);
          }
          return;
        }
        // For all other media: read the host state, log a back click with reason 4 when leaving
        // fullscreen or a landscape click when entering it, then flip the state.
        boolean fullscreen = notifier.isFullscreen();
        if (fullscreen) {
          getLogger().logBackClick(4);
        } else {
          getLogger().logLandscapeClick();
        }
        notifier.setFullscreen(!fullscreen);
      }
    });
  }

  /** 切换图标 */
  public void onFullscreenUpdated(boolean fullscreen) {
    // Uses the fold icon while fullscreen and the expand icon otherwise, both built through the
    // same factory call.
    Drawable normalDrawable = fullscreen
        ? DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_universal_fold_fullscreen_24_shadow)
        : DrawableFactory.createProgressRingDrawableBasic(R.drawable.ic_universal_fullscreen_24_shadow);
    fullscreenButton.setImageDrawable(normalDrawable);
  }

  @Override
  public void bind(FeedItem model, PlayerHolder core) {
    super.bind(model, core);
    onFullscreenUpdated(isPinned());
  }
}
