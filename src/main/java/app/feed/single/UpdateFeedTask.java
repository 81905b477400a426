/*
 * Runnable that scheduleUpdate posts; it runs updateCurrentFeed for its owner when dequeued,
 * without checking canPlayFeed again.
 */
package app.feed.single;

public class UpdateFeedTask implements Runnable {
  public final BaseFeedFragment owner;

  public UpdateFeedTask(BaseFeedFragment owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    BaseFeedFragment.updateCurrentFeedOf(owner);
  }
}
