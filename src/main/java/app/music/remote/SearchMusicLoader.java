/*
 * Paged music search loader. setKeyword must be called before a fetch, because createObservable
 * reads the keyword when it runs. Each loaded page stores the response's ussid. It also reports
 * the keyword and the page's items to MusicEventReporter.
 */
package app.music.remote;

import com.dalrario.kwik.model.Music;

import app.feed.report.MusicEventReporter;
import app.feed.response.MusicPageResponse;
import app.net.api.ApiClient;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public class SearchMusicLoader extends PagedResponseHandler<MusicPageResponse, Music> {

    public String keyword;
    public final int pageSize;

    public String ussid;

    public SearchMusicLoader(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable<MusicPageResponse> createObservable() {
        // Sends the constructor's page size, and the latest page's cursor for every page after the
        // first.
        return ApiClient.getApiService().searchMusic(keyword, null, pageSize, (!isFirstPage()? getLatestPage().getCursor():null)).map(new ResponseMapper<>());
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onPageLoaded(MusicPageResponse response) {
        super.onPageLoaded(response);

        ussid = response.mUssid;
        MusicEventReporter.reportMusicListSelect(keyword, response.getItems());
    }
}
