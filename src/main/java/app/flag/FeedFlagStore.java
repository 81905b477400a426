/*
 * Holds the same per-photo-id marked flags as a concurrent map. retainFeeds prunes every entry
 * whose stored feed is absent from a given list.
 */
package app.flag;

import com.dalrario.kwik.model.Feed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedFlagStore {

	public final Map<String, FlaggedFeed> flags;

	public FeedFlagStore() {
		this.flags = new ConcurrentHashMap<>();
	}

	public void setFlag(Feed feed, boolean flag) {
		if (this.flags.containsKey(feed.mPhoto.mId)) {
			this.flags.get(feed.mPhoto.mId).marked = flag;
		} else {
			FlaggedFeed entry = new FlaggedFeed(feed);
			entry.marked = flag;
			this.flags.put(feed.mPhoto.mId, entry);
		}
	}

	public boolean isFlagged(Feed feed) {
		FlaggedFeed entry = this.flags.get(feed.mPhoto.mId);
		return entry != null && entry.marked;
	}

	public void retainFeeds(List<Feed> feeds) {
		// Removing entries while iterating is allowed on a ConcurrentHashMap view without
		// ConcurrentModificationException. Membership comes from the list's contains method, so
		// Feed equality decides which entries stay.
		for (Map.Entry<String, FlaggedFeed> entry : this.flags.entrySet()) {
			if (!feeds.contains(entry.getValue().feed)) {
				this.flags.remove(entry.getKey());
			}
		}
	}
}
