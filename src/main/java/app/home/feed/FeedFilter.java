/*
 * Removes, in place, every feed that the dislike registry marks as disliked.
 */
package app.home.feed;

import com.dalrario.kwik.model.Feed;

import app.dislike.DislikeRegistry;

import java.util.Collection;
import java.util.Iterator;

public final class FeedFilter {

    public static void filterFeeds(Collection<Feed> feeds) {
        final Iterator<Feed> iterator = feeds.iterator();
        while (iterator.hasNext()) {
            if (DislikeRegistry.isDisliked(iterator.next())) {
                // Removing through the iterator avoids a ConcurrentModificationException, so the
                // collection must support removal.
                iterator.remove();
            }
        }
    }
}
