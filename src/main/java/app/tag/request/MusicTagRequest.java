/*
 * Paged loader for the photo feed of one music. Each page request sends the music id, the sort
 * type, a cursor and a page size of 20. The raw response is then mapped through ResponseMapper.
 */
package app.tag.request;

import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.feed2.FeedListPresenter;
import f.j.d.tag.api.TagApiProvider;
import app.network.ResponseMapper;

import io.reactivex.Observable;

public class MusicTagRequest extends FeedListPresenter<MusicTagResponse> {
    public final String musicId;
    public final int sortType;

    public MusicTagRequest(String musicId, int sortType) {
        this.musicId = musicId;
        this.sortType = sortType;
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    @Override
    public Observable<MusicTagResponse> createObservable() {
        // The first page sends a null cursor; later pages send mCursor from the latest loaded
        // page, or null if no page is held yet.
        return TagApiProvider.getApi().getMusicFeed(this.musicId, this.sortType, this.isFirstPage() ? null : this.getLatestPage() == null ? null : this.getLatestPage().mCursor, 20).map(new ResponseMapper<>());
    }
}
