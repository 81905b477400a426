/*
 * Tracks video downloads in three static lists: downloading, which is capped at MAX_DOWNLOADING,
 * waiting, and downloaded. SparseArrays index the first two lists by Video.hashCode. A request
 * enters through downloadObservable, tryEnqueue chooses between a slot and the waiting list, and
 * startDownloadRequest either copies a local file or hands a task to DownloadManager.
 * DownloadTaskListener callbacks carry the hashCode tag back into handleProgress, handleError and
 * handleCompleted. completeDownload, markFailed and pauseVideo each free a slot and call
 * startNextWaiting. Status changes are persisted with PhotoCacheHelper.saveJsonAsync.
 */
package app.photo.cache;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.webkit.URLUtil;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.model.User;
import com.dalrario.kwik.model.Video;

import app.bridge.StorageDirs;
import app.core.bridge.context.AppContext;
import video.watermark.WatermarkExporter;
import app.feed.user.FeedUserUtils;
import app.common.MediaUtils;
import app.common.ResourceUtils;
import f.j.d.oa.action.MediaPathResolver;
import f.j.d.video.media.listener.VideoListenerRegistry;
import app.profile.model.ProfileEmptyStateTwo;
import app.torlato.VodCacheManager;
import f.j.d.V.util.VideoPlayerUtils;
import app.network2.SchedulerPools;
import download.manager.DownloadManager;
import download.manager.DownloadTask;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import org.greenrobot.eventbus.EventBus;
import app.util.file.FileNames;
import app.util.file.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class PhotoDownloadManager {
    /**
     * Holds videos that have a download slot, each mirrored in downloadingById under its hashCode,
     * which is the key the task tag carries back.
     */
    public static List<Video> downloadingVideos = new ArrayList<>();
    public static SparseArray<Video> downloadingById = new SparseArray<>();
    /**
     * Holds status 1 videos queued for a slot, plus paused or failed videos (status 2 or 5), which
     * startNextWaiting skips.
     */
    public static List<Video> waitingVideos = new ArrayList<>();
    public static SparseArray<Video> waitingById = new SparseArray<>();
    public static List<Video> downloadedVideos = new ArrayList<>();

    public static Pair getValidUrl(List urls) {
        return findValidUrl(urls);
    }

    public static boolean hasQueuedVideo(Video video) {
        return PhotoDownloadManager.isQueued(video);
    }

    public static void completeVideo(Video video) {
        completeDownload(video);
    }

    public static void markVideoFailed(Video video) {
        markFailed(video);
    }

    public static void scheduleDownload(Video video) {
        startDownloadRequest(video);
    }

    /**
     * Loads the cached videos first, then returns two new lists: downloading followed by waiting,
     * and downloaded. The Video objects themselves are shared with the static lists.
     */
    public static synchronized List[] getVideoLists() {
        initMemoryVideos();
        List videos = new ArrayList();
        List localVideos = new ArrayList();
        videos.addAll(downloadingVideos);
        videos.addAll(waitingVideos);
        localVideos.addAll(downloadedVideos);
        return new List[] { videos, localVideos };
    }

    /**
     * Skips any video already in a list, so repeated calls add no duplicates. A status 4 video
     * whose file is gone loses its files and its cache entry. Status 3 or 1 entries that are in no
     * list are rewritten to 2 and parked in waiting, where startNextWaiting does not restart them;
     * status 2 and 5 entries are parked as they are.
     */
    public static synchronized void initMemoryVideos() {
        Log.d(TAG, "initMemoryVideos now only load downloaded video");
        try {
            for (Video video : PhotoCacheHelper.getInstance().getCachedVideos()) {
                if (video != null) {
                    if (video.mStatus == 4) {
                        if (VideoFileUtils.hasVideoFile(video)) {
                            if (!downloadedVideos.contains(video)) {
                                downloadedVideos.add(video);
                            }
                        } else {
                            downloadedVideos.remove(video);
                            VideoFileUtils.deleteVideoFiles(video);
                            PhotoCacheHelper.getInstance().deleteCache(video);
                        }
                    } else if (video.mStatus == 3 || video.mStatus == 1) {
                        // a download just completed may still be saved as running: it stays downloaded
                        if (!waitingVideos.contains(video) && !downloadingVideos.contains(video)
                                && !downloadedVideos.contains(video)) {
                            video.mStatus = 2;
                            PhotoCacheHelper.getInstance().saveJsonAsync(video);
                            waitingVideos.add(video);
                            waitingById.put(video.hashCode(), video);
                        }
                    } else if (video.mStatus == 2 || video.mStatus == 5) {
                        if (!waitingVideos.contains(video) && !downloadingVideos.contains(video)
                                && !downloadedVideos.contains(video)) {
                            waitingVideos.add(video);
                            waitingById.put(video.hashCode(), video);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getLocalVideo" + e.toString());
        }
    }

    public static synchronized void removeVideo(Video video) {
        if (video != null) {
            List<Video> videos = new ArrayList<>();
            videos.add(video);
            removeVideos(videos);
        }
    }

    public static synchronized boolean isQueued(Video video) {
        return waitingVideos.contains(video) || downloadingVideos.contains(video);
    }

    /**
     * Sets status 4, passes the path to deleteVideoFile and records getBitRateMax as the bit rate.
     * The video leaves both active lists and goes to the front of downloaded. Starting the next
     * waiting video, the change notice and the ProfileEmptyStateTwo event are handed to
     * PhotoCacheHelper.execute.
     */
    public static synchronized void completeDownload(Video video) {
        video.mStatus = 4;
        deleteVideoFile(video);
        VideoFileUtils.setBitRate(video, VideoFileUtils.getBitRateMax(video));
        PhotoDownloadManager.getWaitingById().remove(video.hashCode());
        PhotoDownloadManager.getWaitingVideos().remove(video);
        PhotoDownloadManager.getDownloadingById().remove(video.hashCode());
        PhotoDownloadManager.getDownloadingVideos().remove(video);
        if (!downloadedVideos.contains(video)) {
            downloadedVideos.add(0, video);
        }
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
        PhotoCacheHelper.getInstance().execute(() -> {
            startNextWaiting();
            VideoListenerRegistry.notifyVideoChanged(video);
            EventBus.getDefault().post(new ProfileEmptyStateTwo());
        });
    }

    /**
     * Moves the video from downloading to the end of waiting as status 2. Because startNextWaiting
     * picks only status 1 entries, the paused video stays parked, and its freed slot goes to the
     * next queued video.
     */
    public static synchronized void pauseVideo(Video video) {
        if (video == null) {
            return;
        }
        DownloadManager.getInstance().pauseTask(video.mTaskId);
        video.mStatus = 2;
        PhotoDownloadManager.getDownloadingVideos().remove(video);
        PhotoDownloadManager.getDownloadingById().remove(video.hashCode());
        if (!PhotoDownloadManager.getWaitingVideos().contains(video)) {
            PhotoDownloadManager.getWaitingVideos().add(video);
            PhotoDownloadManager.getWaitingById().put(video.hashCode(), video);
        }
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
        startNextWaiting();
        Log.d(TAG, "pauseVideo");
        VideoListenerRegistry.notifyVideoChanged(video);
    }

    /**
     * concat subscribes to the fetch and task sources only after the lookup source completes. The
     * lookup completes only when it found nothing, so a match ends the stream with the existing
     * video.
     */
    public static synchronized Observable<Video> downloadObservable(String url, User author, String name, String coverUrl,
                                                                    List<String> tags, boolean needWatermark) {
        return Observable
                .concat(PhotoDownloadManager.createLookupObservable(url, name, tags, needWatermark),
                        PhotoDownloadManager.createFetchObservable(url, author, name, coverUrl, tags, needWatermark),
                        PhotoDownloadManager.createTaskObservable(url, author, name, coverUrl, tags, needWatermark))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    /**
     * The probe Video is built from url, name and the watermark flag, so a match depends on
     * Video.equals. Returns null when no entry matches.
     */
    public static synchronized Video searchWaiting(final String url, final String name, final boolean hasWatermark) {
        final Video v = new Video(url, name, hasWatermark);
        int index = waitingVideos.indexOf(v);
        if (index >= 0) {
            return waitingVideos.get(index);
        }
        return null;
    }

    public static Video findWaitingVideo(String url, String fileName, boolean withWatermark) {
        return PhotoDownloadManager.searchWaiting(url, fileName, withWatermark);
    }

    public static List getDownloadingVideos() {
        return PhotoDownloadManager.downloadingVideos;
    }

    public static List getWaitingVideos() {
        return PhotoDownloadManager.waitingVideos;
    }

    public static SparseArray getDownloadingById() {
        return PhotoDownloadManager.downloadingById;
    }

    public static SparseArray getWaitingById() {
        return PhotoDownloadManager.waitingById;
    }

    public static boolean enqueueVideo(Video video) {
        return PhotoDownloadManager.tryEnqueue(video);
    }

    /**
     * Returns the first URL, paired with its cache key, that VodCacheManager reports as fully
     * cached. An empty list, or a list with no fully cached URL, gives null.
     */
    public static Pair<String, String> findValidUrl(List<String> downloadUrls) {
        for (String url : downloadUrls) {
            String cacheKey = VideoPlayerUtils.getCacheKey(url);
            if (VodCacheManager.isFullyCached(cacheKey)) {
                return new Pair<>(url, cacheKey);
            }
        }
        return null;
    }

    /**
     * Writes a watermarked copy of the file to water_ plus the file name in the files dir,
     * deleting any earlier output first. The calling thread then waits on the latch until
     * WatermarkExportListener reports cancel, error or finish. Returns the export task's
     * isFinished; an interrupt only prints its trace.
     */
    public static boolean addWatermark(final Video video, final ObservableEmitter<Video> emitter) {
        String rateVideoPath = VideoFileUtils.getVideoPath(video);
        Log.d(TAG, "addWatermark:" + rateVideoPath + "  authorId:" + video.mAuthor.mId);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final File rateVideoFile = new File(rateVideoPath);
        File watermarkFile = new File(StorageDirs.getFilesDir(), "water_" + FileNames.getFileName(rateVideoPath));
        FileUtils2.delete(watermarkFile);
        String watermarkText = ResourceUtils.getFormattedString(R.string.watermark_title, new Object[0]);
        WatermarkExporter exportTask = new WatermarkExporter(rateVideoFile, watermarkFile, watermarkText, video.mAuthor, false, -1);
        long startTime = SystemClock.elapsedRealtime();
        exportTask.setExternalListener(new WatermarkExportListener(rateVideoFile, watermarkFile, video, startTime, countDownLatch, emitter));
        exportTask.export(AppContext.getContext());
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return exportTask.isFinished();
    }

    public static boolean applyWatermark(Video video, ObservableEmitter emitter) {
        return addWatermark(video, emitter);
    }

    public static synchronized Video searchDownloading(final String url, final String name, final boolean hasWatermark) {
        final Video v = new Video(url, name, hasWatermark);
        int index = downloadingVideos.indexOf(v);
        if (index >= 0) {
            return downloadingVideos.get(index);
        }
        return null;
    }

    public static Video findDownloadingVideo(String url, String fileName, boolean withWatermark) {
        return PhotoDownloadManager.searchDownloading(url, fileName, withWatermark);
    }

    /**
     * Deletes each video's task, cache entry and files, and removes the video from all five
     * collections. Listeners get one notice for the whole list. A null or empty list does nothing.
     */
    public static synchronized void removeVideos(List<Video> remove) {
        if (remove != null && remove.size() > 0) {
            for (Video video : remove) {
                DownloadManager.getInstance().deleteTask(video.mTaskId);
                PhotoCacheHelper.getInstance().deleteCache(video);
                VideoFileUtils.deleteVideoFiles(video);
                downloadingVideos.remove(video);
                downloadingById.remove(video.hashCode());
                waitingVideos.remove(video);
                waitingById.remove(video.hashCode());
                downloadedVideos.remove(video);
            }
            VideoListenerRegistry.notifyVideosChanged(remove);
        }
    }

    public static void onConnected(int taskId, String etag, int totalSize) {
        PhotoDownloadManager.handleConnected(taskId, etag, totalSize);
    }

    public static void onProgress(int taskId, String etag, int size, int totalSize) {
        PhotoDownloadManager.handleProgress(taskId, etag, size, totalSize);
    }

    public static void onError(int taskId, String etag, Throwable e) {
        PhotoDownloadManager.handleError(taskId, etag, e);
    }

    public static void onCompleted(String etag) {
        PhotoDownloadManager.handleCompleted(etag);
    }

    public static synchronized void startDownloadRequest(final Video v) {
        String downloadUrl = VideoFileUtils.getRateText(v);
        Integer taskId = DownloadManager.getInstance().getTaskIdByUrl(downloadUrl);
        File targetFile = new File(VideoFileUtils.getVideoPath(v));
        if (taskId == null || DownloadManager.getInstance().getTask(taskId) == null) {
            if (URLUtil.isFileUrl(downloadUrl)) {
                final String rateVideoPath = Uri.parse(downloadUrl).getPath();
                try {
                    FileUtils2.copyFile(new File(rateVideoPath), targetFile);
                    if (v.mHasWatermark) {
                        completeDownload(v);
                    } else {
                        addWatermark(v, null);
                        completeDownload(v);
                    }
                } catch (Exception e) {
                    PhotoDownloadManager.markFailed(v);
                }
            } else {
                DownloadTask.Builder builder = new DownloadTask.Builder(downloadUrl);
                builder.setDirectory(targetFile.getParent());
                builder.setFileName(targetFile.getName());
                builder.setTag(String.valueOf(v.hashCode()));
                builder.setRetryCount(3);
                v.mTaskId = DownloadManager.getInstance().addTask(builder, new DownloadTaskListener(v));
            }
        } else if (DownloadManager.getInstance().isTaskRunning(taskId) && targetFile.exists()) {
            Log.w(TAG, "startDownloadRequest:" + taskId + " is completed, do not resume");
        } else {
            DownloadManager.getInstance().startTask(taskId);
        }
    }

    /**
     * Sets status 5 and moves the video from downloading to the end of waiting, then gives the
     * slot to the next status 1 entry. A later request through VideoLookupOnSubscribe deletes the
     * partial video and restarts it.
     */
    public static void markFailed(Video video) {
        video.mStatus = 5;
        PhotoDownloadManager.getDownloadingById().remove(video.hashCode());
        PhotoDownloadManager.getDownloadingVideos().remove(video);
        if (!PhotoDownloadManager.getWaitingVideos().contains(video)) {
            PhotoDownloadManager.getWaitingVideos().add(video);
            PhotoDownloadManager.getWaitingById().put(video.hashCode(), video);
        }
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
        PhotoDownloadManager.startNextWaiting();
        VideoListenerRegistry.notifyVideoChanged(video);
    }

    /**
     * Returns true only when the video newly took a slot as status 3; the caller must then start
     * the download. When all slots are used, the video goes to the front of waiting as status 1,
     * and startNextWaiting later takes the first status 1 entry. So if A and then B are queued, B
     * starts first. A video that is already downloading returns false and is not started twice.
     */
    public static boolean tryEnqueue(Video video) {
        if (downloadingVideos.size() >= MAX_DOWNLOADING) {
            if (!waitingVideos.contains(video)) {
                video.mStatus = 1;
                waitingVideos.add(0, video);
                waitingById.put(video.hashCode(), video);
                PhotoCacheHelper.getInstance().saveJsonAsync(video);
                VideoListenerRegistry.notifyVideoChanged(video);
            }
            return false;
        } else if (!downloadingVideos.contains(video)) {
            video.mStatus = 3;
            downloadingVideos.add(video);
            downloadingById.put(video.hashCode(), video);
            PhotoCacheHelper.getInstance().saveJsonAsync(video);
            return true;
        }
        return false;
    }

    /**
     * Deletes nothing. For marked videos the path goes to MediaUtils.scanVideoAsync, and for all
     * others to MediaPathResolver.toMediaUri.
     */
    public static void deleteVideoFile(Video video) {
        if (VideoFileUtils.isRateMarked(video)) {
            MediaUtils.scanVideoAsync(VideoFileUtils.getVideoPath(video));
        } else {
            MediaPathResolver.toMediaUri(AppContext.getContext(), VideoFileUtils.getVideoPath(video));
        }
    }

    public static Observable<Video> createFetchObservable(String url, User author, String name, String coverUrl, List<String> tags, boolean hasWatermark) {
        return Observable
                .create(new PhotoDownloadSource(tags, url, author, coverUrl, name, hasWatermark))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .observeOn(SchedulerPools.MAIN_SCHEDULER);
    }

    public static Observable<Video> createTaskObservable(String url, User author, String name, String coverUrl, List<String> tags, boolean hasWatermark) {
        return Observable
                .fromCallable(new DownloadTaskCallable(url, author, coverUrl, name, tags, hasWatermark))
                .subscribeOn(SchedulerPools.ASYNC_SCHEDULER);
    }

    /**
     * The list argument is the tags list from downloadObservable. No scheduler is set here, so the
     * subscribeOn in downloadObservable applies.
     */
    public static Observable<Video> createLookupObservable(String url, String fileName, List<String> urlStr, boolean hasWatermark) {
        return Observable
                .create(new VideoLookupOnSubscribe(urlStr, url, fileName, hasWatermark));
    }

    /**
     * Registers a file already on the device as a finished download. The MD5 of its path fills the
     * url position, and the author comes from Me. The file is copied to the video's own path
     * before completeDownload is called, and a copy failure leaves the video failed in waiting.
     */
    public static synchronized void importLocalVideo(String videoPath, String rateVideoPath) {
        String key = Md5Util.md5(videoPath);
        Video localVideo = new Video(key, FeedUserUtils.convertFromMe(Me.getInstance()), null, rateVideoPath, null, false, 1);

        localVideo.mWhatsAppVideo = true;
        localVideo.mWhatsAppVideoFileName = Md5Util.md5(videoPath) + FileNames.SEPARATOR + FileNames.getExtension(videoPath);
        try {
            FileUtils2.copyFile(new File(videoPath), new File(VideoFileUtils.getVideoPath(localVideo)));
            completeDownload(localVideo);
        } catch (Exception e) {
            markFailed(localVideo);
        }
    }

    /**
     * The tag parses back to the downloadingById key. Callbacks for videos no longer in the map,
     * such as removed or paused ones, are ignored. The total size is stored through
     * VideoFileUtils.setDuration.
     */
    public static synchronized void handleConnected(int taskId, String etag, int totalSize) {
        Log.d(TAG, "connected etag:" + etag);
        Video video = downloadingById.get(Integer.valueOf(etag));
        if (video == null) {
            return;
        }
        video.mStatus = 3;
        video.mTaskId = taskId;
        VideoFileUtils.setDuration(video, totalSize);
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
        VideoListenerRegistry.notifyVideoChanged(video);
    }

    /**
     * Stores the bytes written through setBitRate, then saves and notifies on each callback.
     * completeDownload later overwrites that value with getBitRateMax.
     */
    public static synchronized void handleProgress(int taskId, String etag, int size, int totalSize) {
        Video video = downloadingById.get(Integer.valueOf(etag));
        if (video == null) {
            return;
        }
        video.mStatus = 3;
        video.mTaskId = taskId;
        VideoFileUtils.setBitRate(video, size);
        PhotoCacheHelper.getInstance().saveJsonAsync(video);
        VideoListenerRegistry.notifyVideoChanged(video);
    }

    /**
     * The task is paused rather than deleted, so a later startDownloadRequest for the same URL
     * finds it and resumes it with startTask.
     */
    public static synchronized void handleError(int taskId, String etag, Throwable e) {
        Log.d(TAG, "error e:" + e.toString());
        Video video = downloadingById.get(Integer.valueOf(etag));
        if (video == null) {
            return;
        }
        video.mTaskId = taskId;
        DownloadManager.getInstance().pauseTask(video.mTaskId);
        PhotoDownloadManager.markFailed(video);
    }

    public static synchronized void handleCompleted(String etag) {
        Log.d(TAG, "completed:" + Thread.currentThread());
        Video video = downloadingById.get(Integer.valueOf(etag));
        if (video == null) {
            return;
        }
        completeDownload(video);
    }

    /**
     * Starts at most one video per call: the first status 1 entry in waiting, which is removed
     * before tryEnqueue gives it a slot. Breaking right after the removal stops the for-each
     * before it can touch the changed list.
     */
    public static synchronized void startNextWaiting() {
        if (!waitingVideos.isEmpty() && downloadingVideos.size() < MAX_DOWNLOADING) {
            Video matchVideo = null;
            for (Video video2 : waitingVideos) {
                if (video2.mStatus == 1) {
                    waitingVideos.remove(video2);
                    waitingById.remove(video2.hashCode());
                    matchVideo = video2;
                    break;
                }
            }
            if (matchVideo != null && tryEnqueue(matchVideo)) {
                startDownloadRequest(matchVideo);
            } else {
                return;
            }
        }
    }

    /**
     * VideoLookupOnSubscribe compares against the literal 2, so changing this value leaves that
     * check at 2.
     */
    private static final int MAX_DOWNLOADING = 2;
    private static final String TAG = "PhotoDownloadManager";
}
