/*
 * Fetches photo info for a keyword as an Observable that emits at most one response, and only a
 * response with at least one item.
 */
package app.feed;

import app.feed.response.FeedResponse2;
import app.util.CollectionUtils;
import photo.detail.api.CommentApiProvider;
import app.network.ResponseMapper;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

public final class FeedRequests
{
    /**
     * Responses without items are filtered out. If none has items, firstOrError signals a
     * NoSuchElementException instead of completing empty.
     */
    public static Observable<FeedResponse2> fetchNonEmptyFeeds(String keyword)
    {
        return CommentApiProvider.get()
                .getPhotoInfo(keyword)
                .map(new ResponseMapper<>())
                .filter(new Predicate<FeedResponse2>()
                {
                    @Override
                    public boolean test(FeedResponse2 feedResponse2) throws Exception
                    {
                        return !CollectionUtils.isEmpty(feedResponse2.getItems());
                    }
                })
                .firstOrError().toObservable();
    }
}
