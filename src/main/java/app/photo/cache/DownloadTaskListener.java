/*
 * Relays the events of one download task to PhotoDownloadManager, which finds the Video through
 * the task tag; startDownloadRequest sets that tag to the video's hashCode as a string. Start and
 * progress also reach the LowStorageListener base, while errors are only forwarded. On success the
 * file gets a watermark first when the video has none, and completion is then reported on the main
 * thread.
 */
package app.photo.cache;

import com.dalrario.kwik.model.Video;

import app.download.notify.LowStorageListener;
import download.manager.DownloadTask;
import app.util.HandlerUtils;
import app.util.ThreadPools;

public final class DownloadTaskListener extends LowStorageListener {
    public final Video video;

    public DownloadTaskListener(final Video video) {
        this.video = video;
    }

    @Override
    public void onStart(final DownloadTask task) {
        super.onStart(task);
        PhotoDownloadManager.onConnected(task.getId(), (String)task.getTag(),
            (int) task.getTotalBytes());
    }

    @Override
    public void onProgress(final DownloadTask task, final int bytesWritten, final int totalBytes) {
        super.onProgress(task, bytesWritten, totalBytes);
        PhotoDownloadManager.onProgress(task.getId(), (String)task.getTag(), bytesWritten,
            totalBytes);
    }

    @Override
    public void onError(final DownloadTask task, final Throwable cause) {
        PhotoDownloadManager.onError(task.getId(), (String)task.getTag(), cause);
    }

    @Override
    public void onSuccess(final DownloadTask task) {
        // The work runs on the IO executor because applyWatermark blocks on a latch until the
        // export ends. If the video has left downloadingById, the early return means onCompleted
        // is never posted.
        ThreadPools.IO_EXECUTOR.submit(() -> {
            if (!this.video.mHasWatermark) {
                final Video video = (Video)PhotoDownloadManager.getDownloadingById().get(Integer.valueOf((String)task.getTag()));
                if (video == null) {
                    return;
                }
                video.mTaskId = task.getId();
                PhotoDownloadManager.applyWatermark(video, null);
            }

            HandlerUtils.runOnMainThread(() -> PhotoDownloadManager.onCompleted((String)task.getTag()));
        });
    }
}
