/*
 * Consumer for the 300 ms restart timer: whatever the tick value, it reposts the player's current
 * feed as FeedState(feed, 0) with type 5, the same event postFeedEvents sends.
 */
package app.feed.single;

import app.feed.model3.FeedState;

import org.greenrobot.eventbus.EventBus;

public class PlayerRestartSubscriber implements io.reactivex.functions.Consumer<Long> {
  public final BaseFeedFragment owner;

  public PlayerRestartSubscriber(BaseFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Long l) {
    FeedState state = new FeedState(owner.player.getFeed(), 0);
    state.setType(5);
    EventBus.getDefault().post(state);
  }
}
