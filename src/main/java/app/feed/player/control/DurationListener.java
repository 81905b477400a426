/*
 * When the player reports it is prepared, writes the player's total duration into its
 * EndTimeControl's label, formatted as elapsed time.
 */
package app.feed.player.control;

import app.torlato.EmptyPlayerListener;
import app.torlato.Player;
import app.util.TimeFormatUtils;

/** 准备完成后设置时间 */
public class DurationListener extends EmptyPlayerListener {
  public final EndTimeControl owner;
  public final Player player;

  public DurationListener(EndTimeControl owner, Player player) {
    this.owner = owner;
    this.player = player;
  }

  @Override public void onPrepared() {
    super.onPrepared();
    EndTimeControl.getEndTimeView(owner).setText(TimeFormatUtils.formatElapsed(player.getDuration()));
  }
}
