/*
 * Pairs a feed with an int position in mutable public fields.
 */
package app.data.model;

import com.dalrario.kwik.model.Feed;

public class FeedItem {
    public Feed feed;
    public int position;

    public FeedItem(Feed feed, int position) {
        this.feed = feed;
        this.position = position;
    }
}
