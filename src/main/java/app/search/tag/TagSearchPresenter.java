/*
 * Fetches hashtag search results in a single request. The callback methods store the keyword,
 * cursor, search id and page, and createObservable sends the keyword, search id and cursor with a
 * count of 30. applyItems reports each new batch with the keyword and page. hasMore always returns
 * false, so each response counts as the last page.
 */
package app.search.tag;

import android.text.TextUtils;

import com.dalrario.kwik.entity.TagItem;

import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.feed.response.TagSearchResponse;
import f.j.d.fa.callback.ActionCallback;
import f.j.d.fa.search2.SearchReporter;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class TagSearchPresenter extends PagedResponseHandler<TagSearchResponse, TagItem> implements ActionCallback {
    /**
     * Set only through onInput. An empty or null cursor is sent as null.
     */
    public String cursor;
    public String keyword;
    public int page;
    public String searchId;

    @Override
    public void onCancel(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInput(String s) {
        this.cursor = s;
    }

    @Override
    public void onSubmit(String searchId) {
        this.searchId = searchId;
    }

    @Override
    public void onSelect(int position) {
        this.page = position;
    }

    @Override
    public int getCount() {
        return this.page;
    }

    @Override
    public Observable<TagSearchResponse> createObservable() {
        // Example: a cursor of "" or null sends null, while "abc" is sent unchanged. The final
        // argument is 30 on every request.
        return ApiClient.getApiService().searchTags(this.keyword, this.searchId, TextUtils.isEmpty(this.cursor) ? null : this.cursor, 30).map(new ResponseMapper<>());
    }

    @Override
    public void applyItems(TagSearchResponse response, List<TagItem> newItems) {
        super.applyItems(response, newItems);
        SearchReporter.reportTags(newItems, this.keyword, this.page);
    }

    /** A keyword's answer stands even when empty (nothing matches): it replaces the last keyword's results. */
    @Override
    public boolean isValidResponse(boolean isPullToRefresh, TagSearchResponse response) {
        return response != null;
    }

    @Override
    public boolean hasMore(TagSearchResponse response) {
        return false;
    }
}
