/*
 * Builds a Video from the captured request fields and tries to queue it, as the last source that
 * PhotoDownloadManager.downloadObservable concatenates. The download is started only when
 * tryEnqueue placed the video in the downloading list; otherwise the video sits in the waiting
 * list. The video is returned either way.
 */
package app.photo.cache;

import android.util.Log;

import com.dalrario.kwik.model.User;
import com.dalrario.kwik.model.Video;

import java.util.List;
import java.util.concurrent.Callable;

public final class DownloadTaskCallable implements Callable<Video> {
    public final String url;
    public final User user;
    public final String coverUrl;
    public final String name;
    public final List tags;
    public final boolean hasWatermark;

    public DownloadTaskCallable(final String url, final User user, final String coverUrl, final String name,
                                final List tags, final boolean hasWatermark) {
        this.url = url;
        this.user = user;
        this.coverUrl = coverUrl;
        this.name = name;
        this.tags = tags;
        this.hasWatermark = hasWatermark;
    }

    @Override
    public Video call() {
        Log.d("PhotoDownloadManager", "create download task");
        final Video video = new Video(this.url, this.user, this.coverUrl, this.name, this.tags,
            this.hasWatermark, 1);
        if (PhotoDownloadManager.enqueueVideo(video)) {
            PhotoDownloadManager.scheduleDownload(video);
        }
        return video;
    }
}
