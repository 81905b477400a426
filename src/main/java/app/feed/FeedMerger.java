/*
 * Zip function that combines two feed responses by placing the first response's items ahead of the
 * second's. It returns the second response object, which now holds both sets of items.
 */
package app.feed;

import app.feed.response.FeedResponse2;

import io.reactivex.functions.BiFunction;

public final class FeedMerger implements BiFunction<FeedResponse2, FeedResponse2, FeedResponse2>
{
    public static final FeedMerger INSTANCE = new FeedMerger();

    private FeedMerger()
    {
    }

    @Override
    public final FeedResponse2 apply(FeedResponse2 feeds1, FeedResponse2 feeds2)
            throws Exception
    {
        HotFeedPager.mergeFeeds(feeds1, feeds2);
        return feeds2;
    }
}
