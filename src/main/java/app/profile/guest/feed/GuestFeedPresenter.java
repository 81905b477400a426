/*
 * Pages through one user's liked feeds for a feed list, asking the profile API for 30 items per
 * call and mapping each raw response through ResponseMapper. Paging is driven by the cursor of the
 * latest page, and items already present are not added again.
 */
package app.profile.guest.feed;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;
import profile.api.ProfileApiProvider;

import io.reactivex.Observable;

import app.network.ResponseMapper;

public class GuestFeedPresenter extends FeedListPresenter<FeedResponse2> {
    public String userId = "";

    public GuestFeedPresenter(String userId) {
        this.userId = userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        // The first page, or a state with no page loaded yet, sends a null cursor, so the request
        // starts from the top of the list.
        String cursor = isFirstPage() || getLatestPage() == null ? null : getLatestPage().getCursor();     // use cursor to load next page
        return ProfileApiProvider.getApi()
                .getLikedFeeds(30, userId, cursor, 1)
                .map(new ResponseMapper<FeedResponse2>());
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

}
