/*
 * Keeps the current-time label in step with playback. bind shows the player's position at once.
 * After onBindPlayer registers the control on the holder's event bus, LongValue and TimedValue
 * events update the label on the main thread. unbind unregisters it, skipping that step when no
 * holder is set.
 */
package app.feed.player.control;

import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import app.feed.playstate.LongValue;
import app.feed.playstate.TimedValue;
import f.j.d.p.feeditem.FeedItem;
import app.util.TimeFormatUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 当前播放时间 */
public class CurrentTimeControl extends AutoPlayPresenter {

  public TextView currentTimeView;

  @Override
  public void findViews() {
    super.findViews();
    currentTimeView = (TextView) findView(R.id.tv_control_current_time);
  }

  @Override
  public void unbind() {
    super.unbind();
    if (getHolder() != null) {
      getHolder().eventBus.unregister(this);
    }
  }

  @Override
  public void bind(FeedItem model, PlayerHolder core) {
    super.bind(model, core);
    // Gives the label a value before any event arrives.
    setCurrentTime(getHolder().player.getCurrentPosition());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LongValue value) {
    // 时间
    setCurrentTime(value.value);
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    getHolder().eventBus.register(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(TimedValue value) {
    setCurrentTime(value.time);
  }

  /**
   * bind and both event handlers go through here, so all use the same elapsed-time format.
   */
  public final void setCurrentTime(long currentTime) {
    currentTimeView.setText(TimeFormatUtils.formatElapsed(currentTime));
  }
}
