/*
 * Tracks a marked flag per feed in a concurrent map keyed by photo id, so each photo id has at
 * most one entry. setFlag updates an existing entry in place or creates one. Callers can collect
 * the unmarked feeds with getUnflaggedFeeds and drop them with removeFeeds.
 */
package app.flag;

import com.dalrario.kwik.model.Feed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedFlagCache {

	public final Map<String, FlaggedFeed> flags;

	public FeedFlagCache() {
		this.flags = new ConcurrentHashMap<>();
	}

	public void setFlag(Feed feed, boolean flag) {
		// The first Feed object stored for a photo id is kept. A later call with a different Feed
		// of the same id only changes the flag.
		if (this.flags.containsKey(feed.mPhoto.mId)) {
			this.flags.get(feed.mPhoto.mId).marked = flag;
		} else {
			FlaggedFeed flaggedFeed = new FlaggedFeed(feed);
			flaggedFeed.marked = flag;
			this.flags.put(feed.mPhoto.mId, flaggedFeed);
		}
	}

	public void removeFeed(Feed feed) {
		this.flags.remove(feed.mPhoto.mId);
	}

	public List<Feed> getUnflaggedFeeds() {
		List<Feed> feeds = new ArrayList<>();

		for (Map.Entry<String, FlaggedFeed> entry : this.flags.entrySet()) {
			if (!entry.getValue().marked) {
				feeds.add(entry.getValue().feed);
			}
		}

		return feeds;
	}

	public void removeFeeds(Collection<Feed> feeds) {
		for (Feed feed : feeds) {
			removeFeed(feed);
		}
	}

	public boolean isFlagged(Feed feed) {
		FlaggedFeed flaggedFeed = this.flags.get(feed.mPhoto.mId);
		// A feed with no entry counts as not flagged.
		return flaggedFeed != null && flaggedFeed.marked;
	}

	public void clearFlags() {
		this.flags.clear();
	}
}
