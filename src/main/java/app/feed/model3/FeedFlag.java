/*
 * Immutable holder for a single boolean enabled flag.
 */
package app.feed.model3;

public class FeedFlag {
    public final boolean enabled;

    public FeedFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
