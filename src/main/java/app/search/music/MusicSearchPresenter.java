/*
 * Loads music search results in one request. The callback methods store the keyword, search id,
 * page and ussid, and createObservable sends the keyword and search id. applyItems then records
 * the returned ussid and reports the new items with the keyword and page. hasMore always returns
 * false, so every response is treated as the last page.
 */
package app.search.music;

import com.dalrario.kwik.model.Music;

import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.feed.response.MusicPageResponse;
import f.j.d.fa.callback.ActionCallback;
import f.j.d.fa.search2.SearchReporter;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class MusicSearchPresenter extends PagedResponseHandler<MusicPageResponse, Music> implements ActionCallback {
    public String keyword;
    /**
     * Set by onSelect and returned by getCount. It goes to the report in applyItems, not to the
     * request.
     */
    public int page;
    public String searchId;
    public final int sortType = 0;
    public String ussid;

    @Override
    public void onCancel(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onInput(String s) {
        this.ussid = s;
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
    public Observable<MusicPageResponse> createObservable() {
        // The third and fourth arguments are the literals 0 and null, so neither page nor ussid
        // changes what is sent.
        return ApiClient.getApiService().searchMusic(this.keyword, this.searchId, 0, null).map(new ResponseMapper<>());
    }

    @Override
    public void applyItems(MusicPageResponse response, List<Music> newItems) {
        super.applyItems(response, newItems);
        // This overwrites any value onInput stored, so after a load ussid holds the value from the
        // response.
        this.ussid = response.mUssid;
        SearchReporter.reportMusic(newItems, this.keyword, this.page);
    }

    /** A keyword's answer stands even when empty (nothing matches): it replaces the last keyword's results. */
    @Override
    public boolean isValidResponse(boolean isPullToRefresh, MusicPageResponse response) {
        return response != null;
    }

    @Override
    public boolean hasMore(MusicPageResponse response) {
        return false;
    }
}
