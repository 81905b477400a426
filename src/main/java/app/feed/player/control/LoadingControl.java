/*
 * Shows the buffering indicator for the feed player and mirrors its visibility onto the holder's
 * event bus as VisibleValue events, which PlayPauseControl uses to hide or show its button. On the
 * first bind it styles the progress view with an oval background and an inset indeterminate
 * drawable, and makes a tap pause the player.
 */
package app.feed.player.control;

import android.view.View;
import android.widget.ProgressBar;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.VisibleValue;
import f.j.d.p.feeditem.FeedItem;
import app.ui.drawable.DrawableFactory;
import ui.progress.IndeterminateDrawable;
import app.torlato.Player;
import app.player.texture.BufferViewPresenter;
import app.util.DensityUtils;

/** 自定义 Loading 动画 */
public class LoadingControl extends BufferViewPresenter<FeedItem, PlayerHolder> {

  /**
   * Inset of the loading drawable, converted from 10 dp to pixels once when the class loads.
   */
  public static final int LOADING_PADDING = DensityUtils.dpToPx(10f);

  @Override public Player getPlayer() {
    return getHolder().player;
  }

  @Override public void hideBuffer() {
    super.hideBuffer();
    getHolder().eventBus.post(new VisibleValue(false));
  }

  @Override public void showBuffer() {
    super.showBuffer();
    getHolder().eventBus.post(new VisibleValue(true));
  }

  @Override
  public void bind(FeedItem model, PlayerHolder core) {
    super.bind(model, core);
    // Setup is skipped on a rebind, so the background, drawable and click listener are applied
    // only on the first bind.
    if (isRebind()) {
      return;
    }
    ProgressBar indeterminateView = (ProgressBar) bufferView;
    // 加载背景
    indeterminateView.setBackground(DrawableFactory.createOvalFromRes(R.color.color_000000_alpha_24));
    IndeterminateDrawable loadingDrawable = new IndeterminateDrawable();
    loadingDrawable.setInset(LOADING_PADDING);
    indeterminateView.setIndeterminateDrawable(loadingDrawable);
    indeterminateView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A tap pauses only in player states 2, 3 or 4. It then hides the indicator, which also
        // posts VisibleValue(false) so the play button reappears.
        if (isPlayingState(getPlayer())) {
          getHolder().player.pause();
          hideBuffer();
        }
      }
    });
  }

  /**
   * These are the same three states that SeekGestureListener accepts on touch down.
   */
  public final boolean isPlayingState(Player player) {
    int state = player.getState();
    return state == 4 || state == 3 || state == 2;
  }
}
