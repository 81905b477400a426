/*
 * Starts a download for an observable stream. Under PhotoDownloadManager's class lock, it picks a
 * cache path and URL from the video list, emits a new Video, and registers that Video with the
 * manager. It then runs an export task from the cache path to the video's file path. The task's
 * outcome goes to a PhotoDownloadListener that holds the same emitter.
 */
package app.photo.cache;

import android.util.Log;
import android.util.Pair;

import com.dalrario.kwik.model.User;
import com.dalrario.kwik.model.Video;
import com.kwai.cache.CacheTask;

import app.torlato.VodCacheManager;
import app.util.UrlEncoder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class PhotoDownloadSource implements ObservableOnSubscribe<Video> {

    public final List videos;
    public final String title;
    public final User user;
    public final String description;
    public final String extra;
    public final boolean hasWatermark;

    public PhotoDownloadSource(List videos, String title, User user, String description, String extra, boolean hasWatermark) {
        this.videos = videos;
        this.title = title;
        this.user = user;
        this.description = description;
        this.extra = extra;
        this.hasWatermark = hasWatermark;
    }

    @Override
    public void subscribe(ObservableEmitter<Video> emitter) {
        synchronized(PhotoDownloadManager.class) {
            Pair pair = PhotoDownloadManager.getValidUrl(this.videos);
            // With no usable source, the stream completes without emitting anything.
            if (pair == null) {
                Log.d("PhotoDownloadManager", "photoCachePath is empty");
                emitter.onComplete();
            } else {
                String cachePath = (String)pair.first;
                String photoUrl = (String)pair.second;
                Video video = new Video(this.title, this.user, this.description, this.extra, this.videos, this.hasWatermark, 2);
                // Emitted before the task runs, so subscribers receive the video before any
                // completion, failure or cancellation callback.
                emitter.onNext(video);
                PhotoDownloadManager.enqueueVideo(video);
                // The cache path is passed both as-is and URL-encoded; the destination is the path
                // VideoFileUtils derives for the new video.
                CacheTask task = VodCacheManager.newExportTask(cachePath, photoUrl, UrlEncoder.encode(cachePath), VideoFileUtils.getVideoPath(video));
                task.run(new PhotoDownloadListener(this, video, emitter));
            }
        }
    }
}
