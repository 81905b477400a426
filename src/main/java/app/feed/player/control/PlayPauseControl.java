/*
 * Shows or hides the play/pause button in response to events on the holder's event bus. The
 * control registers in onBindPlayer and unregisters in unbind when a holder is set. A visible
 * buffer indicator hides the button, and a selected state hides both the button and the buffer
 * view.
 */
package app.feed.player.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.SelectedValue;
import app.feed.playstate.VisibleValue;
import f.j.d.p.feeditem.FeedItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 播放暂停按钮 */
public class PlayPauseControl extends AutoPlayPresenter {

  public ImageView playPauseButton;
  public ProgressBar bufferView;

  @Override
  public void findViews() {
    super.findViews();
    playPauseButton = (ImageView) findView(R.id.iv_control_play_pause);
    // Looked up on the root view directly rather than through findView.
    bufferView = (ProgressBar) getView().findViewById(R.id.play_buffer_view);
  }

  @Override
  public void unbind() {
    super.unbind();
    if (getHolder() != null) {
      getHolder().eventBus.unregister(this);
    }
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    getHolder().eventBus.register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(VisibleValue visible) {
    // VisibleValue(true) is posted by LoadingControl.showBuffer, so the button gives way while
    // loading.
    if (visible.visible) {
      playPauseButton.setVisibility(View.GONE);
    } else {
      playPauseButton.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SelectedValue selected) {
    // Deselecting shows only the button and leaves the buffer view's visibility as it is.
    if (selected.selected) {
      bufferView.setVisibility(View.GONE);
      playPauseButton.setVisibility(View.GONE);
    } else {
      playPauseButton.setVisibility(View.VISIBLE);
    }
  }
}
