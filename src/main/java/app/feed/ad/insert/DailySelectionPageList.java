/*
 * Paged loader for one channel's daily selection. Each request sends the cursor of the latest
 * loaded page and asks for 30 items. The response is passed through ResponseMapper.
 */
package app.feed.ad.insert;

import app.feed.home.api.FeedApis;
import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;
import app.network.ResponseMapper;
import io.reactivex.Observable;

public class DailySelectionPageList extends FeedListPresenter<FeedResponse2> {
    public int channelId;

    public DailySelectionPageList(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        // The first request has no page yet, so it sends an empty cursor.
        String cursor = getLatestPage() == null ? "" : getLatestPage().mCursor;
        return FeedApis.getDailyApi().fetchDailySelection(cursor, channelId, 30).map(new ResponseMapper<>());
    }

    @Override
    public boolean hasMore() {
        // Before any page has loaded, this reports more data so that the first fetch can run.
        if (latestPage == null)
            return true;
        return super.hasMore();
    }
}
