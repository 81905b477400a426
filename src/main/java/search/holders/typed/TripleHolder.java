/*
 * Groups a FeedResponse, a HotWordResponse and a TagListResponse in public mutable fields first,
 * second and third, in the same order as the constructor arguments.
 */
package search.holders.typed;

import app.feed.response.FeedResponse;
import app.feed.response.HotWordResponse;
import app.feed.response.TagListResponse;

/** Triple holder. */
public final class TripleHolder {
    public FeedResponse first;
    public HotWordResponse second;
    public TagListResponse third;

    public TripleHolder(FeedResponse feedResponse, HotWordResponse hotWordResponse, TagListResponse tagListResponse) {
        this.first = feedResponse;
        this.second = hotWordResponse;
        this.third = tagListResponse;
    }
}
