/*
 * Paged loader for the photo feed of one user-made sound, keyed by its soundPhotoId. Each page
 * request calls getUgcMusicFeed with the id, the sort type, a cursor and a page size of 20. It
 * then maps the response through ResponseMapper.
 */
package app.tag.request;

import com.dalrario.kwik.tag.model.MusicTagResponse;

import app.feed2.FeedListPresenter;
import f.j.d.tag.api.TagApiProvider;
import app.network.ResponseMapper;

import io.reactivex.Observable;

public class SoundPhotoTagRequest extends FeedListPresenter<MusicTagResponse> {
    public final String soundPhotoId;
    public final int sortType;

    public SoundPhotoTagRequest(String soundPhotoId, int sortType) {
        this.soundPhotoId = soundPhotoId;
        this.sortType = sortType;
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    @Override
    public Observable<MusicTagResponse> createObservable() {
        // Cursor rule as in MusicTagRequest: null on the first page, otherwise the latest page's
        // mCursor, or null when no page is held.
        return TagApiProvider.getApi().getUgcMusicFeed(this.soundPhotoId, this.sortType, this.isFirstPage() ? null : this.getLatestPage() == null ? null : this.getLatestPage().mCursor, 20).map(new ResponseMapper<>());
    }
}
