/*
 * Handles the end of an export task started by PhotoDownloadSource. It updates
 * PhotoDownloadManager's state for the video and, on cancellation, emits the video to the
 * subscriber again.
 */
package app.photo.cache;

import android.util.Log;

import com.dalrario.kwik.model.Video;
import com.kwai.cache.CacheTask;

import io.reactivex.ObservableEmitter;

public class PhotoDownloadListener implements CacheTask.CacheTaskListener {
    public final PhotoDownloadSource source;
    public final Video video;
    public final ObservableEmitter emitter;

    public PhotoDownloadListener(PhotoDownloadSource source, Video video, ObservableEmitter emitter) {
        this.source = source;
        this.video = video;
        this.emitter = emitter;
    }

    @Override
    public void onSuccessful() {
        // A video without a watermark is completed only if adding one succeeds; a video that
        // already has one is completed directly.
        boolean succeed = true;
        if (!video.mHasWatermark) {
            succeed = PhotoDownloadManager.addWatermark(video,emitter);
        }
        if (succeed) {
            PhotoDownloadManager.completeVideo(video);
        }
    }

    @Override
    public void onFailed(int errorCode) {
        // Takes the same class lock that PhotoDownloadSource.subscribe holds while it starts a
        // download.
        synchronized(PhotoDownloadManager.class) {
            PhotoDownloadManager.markVideoFailed(video);
            Log.d("PhotoDownloadManager",
                    "export cached file field:" + errorCode);
        }
    }

    @Override
    public void onCancelled() {
        emitter.onNext(video);
    }
}
