/*
 * Paged loader for the music list of one category. It requests 20 items a page and passes the
 * latest page's cursor for later pages. ResponseMapper then turns each raw response into a
 * MusicListResponse.
 */
package app.music.remote;

import com.dalrario.kwik.model.Music;

import app.feed.response.MusicListResponse;
import app.music.player.api.MusicApiProvider;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;

import io.reactivex.Observable;

public class MusicCategoryLoader extends PagedResponseHandler<MusicListResponse, Music> {

    public int categoryId;

    public MusicCategoryLoader(int id) {
        categoryId = id;
    }

    @Override
    public Observable<MusicListResponse> createObservable() {
        // Null on the first page, or when no page has been loaded yet, so the server starts from
        // the beginning.
        String cursor = (!isFirstPage() && getLatestPage() != null) ? getLatestPage().getCursor() : null;
        return MusicApiProvider.getService()
                .fetchFavoriteList(categoryId, cursor, 20)
                .map(new ResponseMapper<>());

    }
}
