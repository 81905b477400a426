/*
 * Shows the media's total duration. onBindPlayer attaches a DurationListener to the holder's
 * player, and that listener fills the label once the player is prepared.
 */
package app.feed.player.control;

import android.widget.TextView;

import com.dalrario.kwik.feed.R;

import f.j.d.p.autoplay.AutoPlayPresenter;
import f.j.d.p.autoplay.PlayerHolder;
import f.j.d.p.feeditem.FeedItem;
import app.torlato.Player;

/** 媒体播放总时间 */
public class EndTimeControl extends AutoPlayPresenter {

  public TextView endTimeView;

  /**
   * Static accessor through which DurationListener reaches the label.
   */
  public static TextView getEndTimeView(EndTimeControl endTimeControl) {
    return endTimeControl.endTimeView;
  }

  @Override
  public void findViews() {
    super.findViews();
    endTimeView = (TextView) findView(R.id.tv_control_end_time);
  }

  @Override
  public void onBindPlayer(FeedItem model, PlayerHolder core) {
    super.onBindPlayer(model, core);
    // The same player is handed to the listener so it can read the duration inside the prepared
    // callback.
    Player player = getHolder().player;
    player.addListener(new DurationListener(this, player));
  }
}
