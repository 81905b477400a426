/*
 * Pages through the current user's liked feeds, sends an empty user id when logged out, and turns
 * off duplicate items.
 */
package app.feed.home.data;

import com.dalrario.kwik.model.Me;

import app.feed2.FeedListPresenter;
import app.feed.response.FeedResponse2;
import profile.api.ProfileApiProvider;
import app.network.ResponseMapper;

import io.reactivex.Observable;

public class HomeFeedPageSource extends FeedListPresenter<FeedResponse2> {


    @Override
    public boolean allowDuplicates() {
        return false;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        String userId;
        if (Me.getInstance().isLoggedIn()) {
            userId = Me.getInstance().getUserId();
        } else {
            userId = "";
        }
        // The first page sends a null cursor, and each later page sends the cursor from the last
        // loaded response.
        return ProfileApiProvider.getApi().getLikedFeeds(30, userId,
                !isFirstPage() && getLatestPage() != null ?
                        getLatestPage().getCursor() : null,
                1)
                .map(new ResponseMapper<>());
    }
}
