/*
 * Refreshes the poster resource list once the home screen has finished loading, or 10 s after it
 * was created. A non-empty response is stored in the JSON disk cache for one day, and posters
 * missing from the new list are removed from PosterCache. Failures go to ErrorReporter. A Rank(1)
 * event is posted on EventBus when the stream ends either way.
 */
package app.poster;

import app.activity.pagestats.ErrorReporter;
import app.init.InitModule;
import app.data.model.Rank;
import f.j.d.W.b.PosterResourceApi;
import app.poster.cache.PosterCache;
import app.poster.draft.list.PosterDraftList;
import app.network.ResponseMapper;
import app.util.CollectionUtils;
import app.diskcache.JsonDiskCache;

import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PosterLoadingFragment extends InitModule {
    /**
     * How long a cached resource list stays valid, one day counted from the time of the write.
     */
    public static final long CACHE_DURATION_MS = TimeUnit.DAYS.toMillis(1L);

    public PosterLoadingFragment() {
    }

    @Override
    public void onHomeActivityLoadFinishedOrAfterCreate10s() {
        super.onHomeActivityLoadFinishedOrAfterCreate10s();
        PosterResourceApi.get().fetchPosterResources().map(new ResponseMapper<>()).doOnNext((response) -> {
            if (CollectionUtils.isEmpty(response.getItems())) {
                // Throwing sends the stream to the error consumer, so an empty list never
                // overwrites the cache or clears posters.
                throw new Exception("empty list");
            } else {
                JsonDiskCache.put("cache_poster_resource", response, PosterDraftList.class, System.currentTimeMillis() + CACHE_DURATION_MS);
                PosterCache.getInstance().cleanUnusedPosters(response.getItems());
            }
        }).doFinally(() -> {
            // doFinally runs on success and on error, so listeners always get this event.
            EventBus.getDefault().post(new Rank(1));
        }).subscribe(Functions.emptyConsumer(), ErrorReporter::reportError);
    }
}
