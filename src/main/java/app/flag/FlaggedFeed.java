/*
 * A feed item that also carries a mutable marked flag, which starts false.
 */
package app.flag;

import com.dalrario.kwik.model.Feed;

import app.feed.model.FeedItem;

public class FlaggedFeed extends FeedItem {

	public boolean marked;

	public FlaggedFeed(Feed feed) {
		super(feed);
	}
}
