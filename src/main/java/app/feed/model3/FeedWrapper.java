/*
 * Mutable holder carrying one feed object in a public field.
 */
package app.feed.model3;

import com.dalrario.kwik.model.Feed;

public class FeedWrapper {
    public Feed feed;

    public FeedWrapper(Feed feed) {
        this.feed = feed;
    }
}
