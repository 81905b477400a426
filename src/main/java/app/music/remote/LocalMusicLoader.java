/*
 * Loader for on-device music that reads no paging state. It runs MusicUtils' load on the async
 * scheduler and wraps the result in LocalMusicResponse. The result is delivered on the main
 * scheduler for the adapter to use.
 */
package app.music.remote;

import com.dalrario.kwik.model.Music;
import com.dalrario.kwik.model.response.LocalMusicResponse;

import app.music.MusicUtils;
import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;

import io.reactivex.Observable;

public class LocalMusicLoader extends PagedResponseHandler<LocalMusicResponse, Music> {
    @Override
    public Observable<LocalMusicResponse> createObservable() {
        return MusicUtils.loadMusicObservable()
                .map(LocalMusicResponse::new)
                .observeOn(SchedulerPools.MAIN_SCHEDULER)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }
}
