/*
 * Keeps the download screen's rows in two cached lists, in-progress and finished, and rebuilds the
 * flat list with section headers from them. The first load runs createObservable, which reads
 * video lists on the async scheduler, fills both caches through loadDownloads and delivers on the
 * main scheduler. Afterwards, video events from VideoListenerRegistry add rows or move them
 * between the lists, and each change calls refreshList. The constructor registers the listener, so
 * destroy must be called to unregister it.
 */
package app.download.list;

import android.util.Log;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Video;

import app.common.ResourceUtils;
import app.list.preload.ListPreloader;
import app.net.paging.PagedResponseHandler;
import app.network2.SchedulerPools;
import app.page.BaseRecyclerFragment;
import app.photo.cache.PhotoDownloadManager;
import f.j.d.video.media.listener.VideoListener;
import f.j.d.video.media.listener.VideoListenerHelper;
import f.j.d.video.media.listener.VideoListenerRegistry;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MyDownloadPageList extends PagedResponseHandler<DownloadListResult, DownloadListItem> implements VideoListener {
    public final BaseRecyclerFragment listHost;
    /**
     * Holds only video rows (type 2), never headers; rows added later go to the front. The shared
     * state is guarded by the synchronized methods.
     */
    public List<DownloadListItem> downloadingItems = new LinkedList();
    public List<DownloadListItem> downloadedItems = new LinkedList();

    public MyDownloadPageList(BaseRecyclerFragment baseRecyclerFragment) {
        this.listHost = baseRecyclerFragment;
        VideoListenerRegistry.addListener(this);
    }

    @Override
    public void onVideoChanged(Video video) {
        // Status 4 sends the video to the finished list; any other status adds it to the
        // in-progress list, unless that list already holds it.
        if (video.mStatus == 4) {
            moveVideoToDownloaded(video);
        } else {
            addToList(video, this.downloadingItems);
        }
    }

    /**
     * Removal matches videos through the HashSet, so it relies on Video's equals and hashCode.
     * Both lists are scanned, and the flat list is rebuilt even when nothing was removed.
     */
    public synchronized void removeVideos(List<Video> videos) {
        HashSet removedVideos = new HashSet(videos);
        Iterator it = this.downloadingItems.iterator();
        while (it.hasNext()) {
            DownloadListItem item = (DownloadListItem) it.next();
            if (item.type == 2 && removedVideos.contains(item.video)) {
                it.remove();
            }
        }
        Iterator it2 = this.downloadedItems.iterator();
        while (it2.hasNext()) {
            DownloadListItem item = (DownloadListItem) it2.next();
            if (item.type == 2 && removedVideos.contains(item.video)) {
                it2.remove();
            }
        }
        refreshList();
    }

    public final synchronized void moveVideoToDownloaded(Video video) {
        // An in-progress row is moved as the same object, keeping its flags; if none exists, a new
        // finished row is added only when that video is not already there.
        DownloadListItem item = findItem(this.downloadingItems, video);
        if (item != null) {
            moveItemToDownloaded(item);
            ListPreloader.loadList(this.listHost, null);
            Log.d("MyDownloadPageList", "move downloading to downloaded: " + video);
        } else {
            addToList(video, this.downloadedItems);
        }
    }

    public final DownloadListItem createHeader(String title) {
        DownloadListItem item = new DownloadListItem();
        item.headerTitle = title;
        item.type = 1;
        return item;
    }

    /**
     * Pairs with the registration in the constructor; without it this object stays registered for
     * video events.
     */
    public void destroy() {
        VideoListenerRegistry.removeListener(this);
    }

    @Override
    public Observable<DownloadListResult> createObservable() {
        // The callable runs off the main thread, and its result reaches the paging handler on the
        // main thread.
        return Observable.fromCallable(() -> new DownloadListResult(loadDownloads(PhotoDownloadManager.getVideoLists())))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER).observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    /**
     * Clears and re-adds every row. A header appears only above a non-empty section; for example,
     * 2 in-progress and 0 finished videos give 3 rows: one header and two items.
     */
    public final void refreshList() {
        clear();
        if (!this.downloadingItems.isEmpty()) {
            add(createHeader(ResourceUtils.getFormattedString(R.string.downloading_ellipsis, new Object[0])));
            for (DownloadListItem item : this.downloadingItems) {
                add(item);
            }
        }
        if (!this.downloadedItems.isEmpty()) {
            add(createHeader(ResourceUtils.getFormattedString(R.string.downloaded, new Object[0])));
            for (DownloadListItem item : this.downloadedItems) {
                add(item);
            }
        }
    }

    /**
     * Expects videoLists[0] to hold in-progress videos and videoLists[1] finished ones. It returns
     * the same header-plus-items layout that refreshList builds, and refills both caches as it
     * goes.
     */
    public synchronized List<DownloadListItem> loadDownloads(List<Video>[] videoLists) {
        List<DownloadListItem> items = new ArrayList();
        List<Video> downloadingVideos = videoLists[0];
        List<Video> downloadedVideos = videoLists[1];
        // Clearing first means a repeated load replaces the caches instead of appending
        // duplicates.
        this.downloadingItems.clear();
        this.downloadedItems.clear();
        if (!downloadingVideos.isEmpty()) {
            items.add(createHeader(ResourceUtils.getFormattedString(R.string.downloading_ellipsis, new Object[0])));
            for (Video video : downloadingVideos) {
                DownloadListItem item = createItem(video);
                items.add(item);
                this.downloadingItems.add(item);
                Log.d("MyDownloadPageList", "(getAllDownloads) add downloading: " + video);
            }
        }
        if (!downloadedVideos.isEmpty()) {
            items.add(createHeader(ResourceUtils.getFormattedString(R.string.downloaded, new Object[0])));
            for (Video video : downloadedVideos) {
                DownloadListItem item = createItem(video);
                items.add(item);
                this.downloadedItems.add(item);
                Log.d("MyDownloadPageList", "(getAllDownloads) add downloaded: " + video);
            }
        }
        return items;
    }

    public final DownloadListItem createItem(Video video) {
        DownloadListItem item = new DownloadListItem();
        item.video = video;
        item.type = 2;
        return item;
    }

    /**
     * remove uses DownloadListItem.equals, so any type-2 row with an equal video is removed. The
     * item then goes to the top of the finished list.
     */
    public void moveItemToDownloaded(DownloadListItem downloadListItem) {
        this.downloadingItems.remove(downloadListItem);
        this.downloadedItems.add(0, downloadListItem);
        refreshList();
    }

    public final synchronized void addToList(Video video, List<DownloadListItem> list) {
        // A video already present makes this a no-op, so repeated events for one video add a
        // single row.
        if (findItem(list, video) == null) {
            if (list == this.downloadingItems) {
                Log.d("MyDownloadPageList", "add to downloading: " + video);
            } else {
                Log.d("MyDownloadPageList", "add to downloaded: " + video);
            }
            list.add(0, createItem(video));
            refreshList();
            // The preloader runs only when a row was actually added.
            ListPreloader.loadList(this.listHost, null);
        }
    }

    /**
     * A linear scan using null-safe Objects.equals on the video; it returns the first match or
     * null.
     */
    public final DownloadListItem findItem(List<DownloadListItem> list, Video video) {
        for (DownloadListItem downloadListItem : list) {
            if (Objects.equals(downloadListItem.video, video)) {
                return downloadListItem;
            }
        }
        return null;
    }

    @Override
    public void onVideosChanged(List<Video> list) {
        VideoListenerHelper.onVideosUpdated(this, list);
    }
}
