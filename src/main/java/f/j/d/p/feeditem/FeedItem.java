/*
 * Pairs a feed with an int position, defaulting to 0, plus an optional author profile.
 */
package f.j.d.p.feeditem;

import com.dalrario.kwik.entity.UserProfile;
import com.dalrario.kwik.model.Feed;

public class FeedItem {
  public final Feed feed;
  public final int position;
  public UserProfile author;

  public FeedItem(Feed feed) {
    this(feed, 0);
  }

  public FeedItem(Feed feed, int position) {
    this.feed = feed;
    this.position = position;
  }
}
