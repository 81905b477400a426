/*
 * Resets the seek overlay of its SeekGestureController by calling hideSeekOverlay(false). This
 * happens when the player reports an error, completes, or starts preparing a data source.
 */
package app.feed.player.control;

import app.torlato.DataSource;
import app.torlato.EmptyPlayerListener;
import app.torlato.Player;

/** 状态复位 */
public class PlayerStateListener extends EmptyPlayerListener {
  public final SeekGestureController owner;

  public PlayerStateListener(SeekGestureController owner) {
    this.owner = owner;
  }

  @Override public void onError(int what, int extra) {
    super.onError(what, extra);
    owner.hideSeekOverlay(false);
  }

  @Override public void onCompletion() {
    super.onCompletion();
    owner.hideSeekOverlay(false);
  }

  @Override public void onPrepareDataSource(Player.DeferredScope scope, DataSource dataSource) {
    super.onPrepareDataSource(scope, dataSource);
    owner.hideSeekOverlay(false);
  }
}
