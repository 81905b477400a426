/*
 * Pairs a feed with an optional throwable in writable public fields; the one-argument constructor
 * leaves error null.
 */
package app.data.model;

import com.dalrario.kwik.model.Feed;

public class FeedError {
    public Feed feed;
    public Throwable error;

    public FeedError(Feed feed) {
        this.feed = feed;
    }

    public FeedError(Feed feed, Throwable t) {
        this.feed = feed;
        error = t;
    }
}
