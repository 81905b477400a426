/*
 * Pages through the daily selection. Each request sends the stored cursor, and each loaded
 * response replaces that cursor with its own.
 */
package app.feed;

import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;

import app.feed.response.FeedResponse2;
import app.feed2.FeedListPresenter;
import photo.detail.api.CommentApiProvider;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class FeedPager extends FeedListPresenter<FeedResponse2> {
    /**
     * Request cursor. It stays unchanged when a response is null or carries an empty cursor, so
     * the next request repeats the previous cursor.
     */
    public String cursor;
    public FeedPager(String cursor) {
        this.cursor = cursor;
        clear();
    }

    /**
     * True before any page has loaded; after that, true only when the list is empty.
     */
    public boolean needsFirstLoad() {
        if (latestPage == null) {
            return true;
        }
        return isEmpty();
    }

    public boolean supportsRefresh() {
        return false;
    }

    @Override
    public Observable<FeedResponse2> createObservable() {
        return CommentApiProvider.get().getDailySelection(cursor).map(new ResponseMapper<FeedResponse2>());
    }

    @Override
    public void onPageLoaded(FeedResponse2 response) {
        // The cursor is updated before the base class handles the page, so anything that step
        // starts already uses the new cursor.
        if (response != null && !TextUtils.isEmpty(response.mCursor)) {
            cursor = response.mCursor;
        }
        super.onPageLoaded(response);
    }
}
