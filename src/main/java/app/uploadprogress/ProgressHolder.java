/*
 * Holds a HomeFeedFragment reference passed at construction; it has no behavior.
 */
package app.uploadprogress;

import app.feed.home2.HomeFeedFragment;

public class ProgressHolder {
    public final HomeFeedFragment item;

    public ProgressHolder(HomeFeedFragment item) {
        this.item = item;
    }
}
