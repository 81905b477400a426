/*
 * Runnable posted on the RecyclerView that applies a numbered state. It sets the number as the
 * player's position and posts a FeedState of kind 1 with that number as status, doing neither when
 * the player is null.
 */
package app.feed.single;

import app.feed.model3.FeedState;

import org.greenrobot.eventbus.EventBus;

public class PlayerStateTask implements Runnable {
  public final BaseFeedFragment owner;
  public final int position;

  public PlayerStateTask(BaseFeedFragment owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void run() {
    if (owner.player != null) {
      owner.player.setPosition(position);
      FeedState state = new FeedState(owner.player.getFeed(), 1);
      state.setStatus(position);
      EventBus.getDefault().post(state);
    }
  }
}
