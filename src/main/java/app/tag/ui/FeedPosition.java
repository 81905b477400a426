/*
 * Immutable pair of a feed and its position.
 */
package app.tag.ui;

import com.dalrario.kwik.model.Feed;

public class FeedPosition {
  public final Feed feed;
  public final int position;

  public FeedPosition(Feed feed, int position) {
    this.feed = feed;
    this.position = position;
  }
}
