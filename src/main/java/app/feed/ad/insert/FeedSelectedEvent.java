/*
 * Immutable EventBus message that carries the id of a tapped daily selection item.
 */
package app.feed.ad.insert;

public class FeedSelectedEvent {
    public final int feedId;

    public FeedSelectedEvent(int feedId) {
        this.feedId = feedId;
    }
}
