/*
 * Base loader that wraps a subclass's queryMedia list in a MediaItemList page and pads each load
 * to the throttle's minimum time. Subscription happens on the async scheduler, and results arrive
 * on whichever thread emits them.
 */
package app.data.loader;

import android.os.SystemClock;

import com.dalrario.kwik.model.Media;

import app.activity.pagestats.ErrorReporter;
import app.feed.paging.Pageable;
import app.media.list.MediaItemList;
import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;
import io.reactivex.Observable;

import java.util.List;

public abstract class MediaListLoader extends PagedResponseHandler<Pageable<Media>, Media> {
    @Override
    public Observable<Pageable<Media>> createObservable() {
        // Read from the monotonic clock when the chain is assembled, so the minimum is counted
        // from the createObservable call.
        final long requestTimeMillis = SystemClock.elapsedRealtime();
        return queryMedia().doOnNext(list -> throttle(requestTimeMillis)).<Pageable<Media>>map(MediaItemList::new)
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }

    public abstract Observable<List<Media>> queryMedia();

    // Keeps each load taking at least 350 ms.
    public void throttle(long requestTimeMillis) {
        long min = 350;
        long elapsedRealTimeMills = SystemClock.elapsedRealtime() - requestTimeMillis;
        // Example: a query that finishes after 120 ms sleeps 230 ms; at 350 ms or more there is no
        // sleep. The sleep blocks the emitting thread, and if it is interrupted the error is
        // reported and the list passes on.
        if (elapsedRealTimeMills < min) {
            try {
                Thread.sleep(min - elapsedRealTimeMills);
            } catch (Throwable th) {
                ErrorReporter.reportError(th);
            }
        }
    }
}
