/*
 * Pages the notification list. Each request sends the fixed value 4 and a page index that restarts
 * at 1 on the first page. After the first page it also sends the latest page's cursor, and on the
 * first page only a stored insert time. Each response drops items with count 3, stores a non-zero
 * last insert time, and advances the page index.
 */
package app.notice.list;

import app.bridge.AppConfigStore;
import app.entity.CommentItem;
import app.feed.response.NoticeListResponse;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

public class NoticeListLoader extends PagedResponseHandler<NoticeListResponse, CommentItem> {
    public int pageIndex;

    @Override
    public Observable<NoticeListResponse> createObservable() {
        if (isFirstPage()) {
            this.pageIndex = 1;
        }
        // The insert time goes only with the first page, and only when the stored fans insert time
        // is positive; the value sent is the stored notice insert time.
        return ApiClient.getApiService().loadNotifications(4, this.pageIndex, (isFirstPage() || getLatestPage() == null) ? null : getLatestPage().mCursor, (isFirstPage() && AppConfigStore.getLatestFansInsertTime() > 0) ? Long.valueOf(AppConfigStore.getLatestNoticeInsertTime()) : null).map(new ResponseMapper<>());
    }

    @Override
    public void applyItems(NoticeListResponse response, List<CommentItem> list) {
        super.applyItems(response, list);
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Items with count 3 are removed through the iterator, which avoids a
                // ConcurrentModificationException during the loop.
                if (((CommentItem) it.next()).getCount() == 3) {
                    it.remove();
                }
            }
        }
        long lastInsertTime = response.mLastInsertTime;
        if (lastInsertTime != 0) {
            AppConfigStore.setLatestNoticeInsertTime(lastInsertTime);
        }
        // The first page sends index 1, and this step makes the next request send 2.
        this.pageIndex++;
    }
}
