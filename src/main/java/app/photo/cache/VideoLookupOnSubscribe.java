/*
 * Checks whether a requested video already exists, as the first stage of downloadObservable. The
 * check runs under the PhotoDownloadManager class lock, which the manager's synchronized methods
 * also hold. The order is: downloaded cache, then a paused or failed waiting entry, which is
 * resumed, then a queued waiting entry, then a downloading entry. A match emits the video without
 * completing, so the later stages never run. With no match the stream completes, and the fetch and
 * task stages follow.
 */
package app.photo.cache;

import android.util.Log;

import com.dalrario.kwik.model.Video;

import f.j.d.video.media.listener.VideoListenerRegistry;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class VideoLookupOnSubscribe implements ObservableOnSubscribe<Video> {

    /**
     * Holds the list passed as tags to downloadObservable; a null or empty list fails the stream.
     */
    public final List urls;
    public final String url;
    public final String fileName;
    public final boolean withWatermark;

    public VideoLookupOnSubscribe(List urls, String url, String fileName, boolean withWatermark) {
        this.urls = urls;
        this.url = url;
        this.fileName = fileName;
        this.withWatermark = withWatermark;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void subscribe(ObservableEmitter<Video> e) {
        synchronized (PhotoDownloadManager.class) {
            if (urls == null || urls.size() == 0) {
                Log.d("PhotoDownloadManager", "下载地址null");
                e.onError(new IllegalArgumentException("下载地址null"));
                return;
            }
            if (PhotoCacheHelper.getInstance().isValidCache(url, fileName)) {
                Log.d("PhotoDownloadManager", "视频已经被下载");
                e.onNext(PhotoCacheHelper.getInstance().findVideo(url, fileName));
                return;
            }

            // 从等待队列中开始
            Video waitingVideo = PhotoDownloadManager.findWaitingVideo(url, fileName, withWatermark);
            if (waitingVideo != null && (waitingVideo.mStatus == 2 || waitingVideo.mStatus == 5)) {
                // A failed entry (status 5) has its partial video deleted before it is resumed.
                if (waitingVideo.mStatus == 5) {
                    VideoFileUtils.deleteVideo(waitingVideo);
                }

                // With a free slot, the video is started and moved into downloading directly,
                // without going through tryEnqueue. Otherwise it becomes status 1 and stays in
                // waiting for startNextWaiting.
                if (PhotoDownloadManager.getDownloadingVideos().size() < 2) { // 立刻下载
                    PhotoDownloadManager.scheduleDownload(waitingVideo);
                    waitingVideo.mStatus = 3;
                    PhotoDownloadManager.getWaitingVideos().remove(waitingVideo);
                    PhotoDownloadManager.getWaitingById().remove(waitingVideo.hashCode());
                    if (!PhotoDownloadManager.getDownloadingVideos().contains(waitingVideo)) {
                        PhotoDownloadManager.getDownloadingVideos().add(waitingVideo);
                        PhotoDownloadManager.getDownloadingById().put(waitingVideo.hashCode(), waitingVideo);
                    }
                } else { // 进入等待队列
                    waitingVideo.mStatus = 1;
                }
                PhotoCacheHelper.getInstance().saveJsonAsync(waitingVideo);
                Log.d("PhotoDownloadManager", "resumeVideo");
                VideoListenerRegistry.notifyVideoChanged(waitingVideo);
                e.onNext(waitingVideo);
                return;
            }

            // 已经排到队列中，等待开始
            if (waitingVideo != null && waitingVideo.mStatus == 1) {
                Log.d("PhotoDownloadManager", "资源已经在等待中");
                e.onNext(waitingVideo);
                return;
            }

            // 正在下载中
            Video downloadingVideo = PhotoDownloadManager.findDownloadingVideo(url, fileName, withWatermark);
            if (downloadingVideo != null) {
                Log.d("PhotoDownloadManager", "资源已经在下载中");
                e.onNext(downloadingVideo);
                return;
            }

            Log.d("PhotoDownloadManager", "not found in downloading or downloaded");
            e.onComplete();
        }
    }
}
