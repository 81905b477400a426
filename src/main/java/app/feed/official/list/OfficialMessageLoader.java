/*
 * Pages official notifications for one keyword. Each request passes the latest page's cursor, or
 * null before any page has loaded, and the response's items are inserted at the front of the list.
 * refresh does nothing while a load is running, and it clears the list first when the loader is on
 * the first page.
 */
package app.feed.official.list;

import app.feed.model.OfficialNotice;
import app.feed.response.OfficialMessageResponse;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class OfficialMessageLoader extends PagedResponseHandler<OfficialMessageResponse, OfficialNotice> {
    public String keyword;

    public OfficialMessageLoader(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<OfficialMessageResponse> createObservable() {
        // The cursor comes from the last page received; with no page yet, the request starts from
        // the beginning with a null cursor.
        return ApiClient.getApiService().loadOfficialNotifications(this.keyword, getLatestPage() != null ? getLatestPage().mCursor : null).map(new ResponseMapper<>());
    }

    @Override
    public void refresh() {
        if (!isLoading()) {
            if (isFirstPage()) {
                clear();
            }
            load(isFirstPage());
        }
    }

    @Override
    public void applyItems(OfficialMessageResponse response, List<OfficialNotice> list) {
        List items = response.getItems();
        if (items != null) {
            int i;
            // Both branches put the new items at the start in response order: a list [c] plus
            // items [a, b] becomes [a, b, c].
            if (allowDuplicates()) {
                list.addAll(0, items);
                return;
            }
            for (i = 0; i < items.size(); i++) {
                ((List) list).add(i, items.get(i));
            }
        }
    }

    @Override
    public boolean hasMore(OfficialMessageResponse response) {
        return response.hasMore();
    }
}
