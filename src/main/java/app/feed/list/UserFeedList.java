/*
 * Loads one user's feeds page by page for a FeedListPresenter. createObservable asks the profile
 * API for the next page of 30, choosing the private or public list, and applyItems lets the parent
 * store each page before marking the feeds. setParams replaces the user, visibility and cursor
 * used by later requests.
 */
package app.feed.list;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Me;

import app.feed2.FeedListPresenter;
import app.feed.user.FeedUserUtils;
import app.feed.response.FeedResponse2;
import app.network.ResponseMapper;
import profile.api.ProfileApiProvider;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;

/**
 * 展示一个用户feed列表的model.
 */
public class UserFeedList extends FeedListPresenter<FeedResponse2> {
    public String userId;
    public boolean privateOnly;
    public String cursor;

    public UserFeedList(String userId, boolean privateOnly, String cursor) {
        this.userId = userId;
        this.privateOnly = privateOnly;
        this.cursor = cursor;
    }

    /**
     * Sets follow state 0 on each feed only when someone is logged in and their id equals this
     * list's userId; otherwise the feeds are left untouched.
     */
    public final void markOwnFeeds(List<Feed> feeds) {
        if (feeds != null && feeds.size() > 0) {
            if (feeds != null && feeds.size() > 0) {
                for (Feed feed : feeds) {
                    if (Me.getInstance().isLoggedIn()) {
                        if (TextUtils.equals(Me.getInstance().getUserId(), userId))
                            FeedUserUtils.setFeedFollowState(feed, 0);
                    }
                }
            }
        }
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        final String country = Locale.getDefault().getLanguage();
        // The first page sends a null page cursor, and later pages use the latest page's cursor,
        // or null when there is none. The constructor's cursor is still sent as its own argument
        // on every request.
        String nextCursor = isFirstPage() ? null : getLatestPage() == null ? null : getLatestPage().getCursor();
        return ProfileApiProvider.getApi().getProfileFeeds(1, userId, country, 30, privateOnly ? "private" : "public", nextCursor, cursor).map(new ResponseMapper<FeedResponse2>());
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    public void setParams(String userId, boolean privateOnly, String cursor) {
        this.userId = userId;
        this.privateOnly = privateOnly;
        this.cursor = cursor;
    }

    @Override
    public void applyItems(FeedResponse2 response, List<Feed> items) {
        super.applyItems(response, items);
        markOwnFeeds(items);
    }
}
