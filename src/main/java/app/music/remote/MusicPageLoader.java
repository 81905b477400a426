/*
 * Paged loader for one channel's music list, with duplicates disallowed. fetch records the start
 * time and cancels any result still held back. onPageLoaded holds a result that arrives before
 * retryDelay and posts it for the remaining time. applyItems tags each item with the tagId and
 * keeps the response's llsid.
 */
package app.music.remote;

import android.os.SystemClock;

import app.feed.response.MusicPageResponse;
import app.music.player.api.MusicApiProvider;
import app.net.paging.PagedResponseHandler;
import app.network.ResponseMapper;
import app.util.HandlerUtils;

import com.dalrario.kwik.model.Music;

import io.reactivex.Observable;

import java.util.List;

public class MusicPageLoader extends PagedResponseHandler<MusicPageResponse, Music> {
    public final int sortType;

    public final long tagId;
    public String llsid;

    /**
     * Minimum time in milliseconds between the start of a fetch and delivery of its page.
     */
    public final long retryDelay;
    public long lastLoadTime;
    public Runnable pendingRetry;

    public MusicPageLoader(long tagId, int sortType, long retryDelay) {
        this.tagId = tagId;
        this.sortType = sortType;
        this.retryDelay = retryDelay;
    }

    @Override
    public Observable<MusicPageResponse> createObservable() {
        String cursor = (!isFirstPage() && getLatestPage() != null) ? getLatestPage().getCursor() : null;
        return MusicApiProvider.getService()
                .fetchChannelList(tagId, sortType, cursor, 20)
                .map(new ResponseMapper<>());
    }

    @Override
    public boolean allowDuplicates() {
        return false;
    }

    @Override
    public void fetch() {
        //reset pending
        if (pendingRetry != null) {
            // Dropping the held callback means a page from an earlier fetch is never delivered
            // once a new fetch starts.
            HandlerUtils.removeCallbacks(pendingRetry);
        }
        lastLoadTime = SystemClock.elapsedRealtime();

        super.fetch();
    }

    @Override
    public void applyItems(MusicPageResponse response, List<Music> items) {
        super.applyItems(response, items);

        if (items != null && !items.isEmpty()) {
            for (Music item : items) {
                // Tags every loaded item with this loader's tagId.
                item.setLocalId(tagId);
            }
        }
        // Replaced on every page, so it always holds the value from the latest response.
        llsid = response.mLlsid;
    }

    @Override
    public void onPageLoaded(final MusicPageResponse data) {
        // hold the result back until retryDelay has passed since the load started
        long duration = SystemClock.elapsedRealtime() - lastLoadTime;
        // Example: with retryDelay 500 and a result after 200 ms, the result is posted 300 ms
        // later. When the post runs, it re-enters this method, where duration is now at least 500,
        // and delivers.
        if (duration < retryDelay) {
            pendingRetry = new Runnable() {
                @Override
                public void run() {
                    onPageLoaded(data);
                }
            };
            HandlerUtils.postDelayed(pendingRetry, retryDelay - duration);

        } else {
            super.onPageLoaded(data);
        }
    }
}
