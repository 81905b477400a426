/*
 * Fetches pages of recommended users from the search API, passing the constant 3, the signed-in
 * user's id and a cursor, then maps each response through ResponseMapper before the paging base
 * class consumes it.
 */
package app.feed.ads.user;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.NewRecommendUser;

import app.main.core.api.response.RecommendUsersResponse;
import app.net.paging.PagedResponseHandler;
import app.search.api.SearchApiProvider;
import app.network.ResponseMapper;
import io.reactivex.Observable;

public class StarUserPageList extends PagedResponseHandler<RecommendUsersResponse, NewRecommendUser> {
    @Override
    public Observable<RecommendUsersResponse> createObservable() {
        // Only follow-up pages continue from the previous cursor
        String cursor = null;
        // On the first page, or before any page has arrived, the cursor stays null so the request
        // starts from the beginning.
        if (!isFirstPage() && getLatestPage() != null) {
            cursor = getLatestPage().mCursor;
        }

        return SearchApiProvider.getSearchApi().getRecommendUsers(3, Me.getInstance().getUserId(), cursor)
                .map(new ResponseMapper<>());
    }
}
