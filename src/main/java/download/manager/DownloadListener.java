/*
 * Per-task callbacks, attached through DownloadManager.setListener or addListener, that cover
 * preparation, progress, block progress, pause, retry, wait, stop, cancel, failure and completion.
 * Only onPrepare and onComplete may throw IOException.
 */
package download.manager;

import java.io.IOException;

public interface DownloadListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, int currentProgress, int totalProgress);

    void onFinish(DownloadTask task, String path, boolean hasDownloaded, int currentProgress, int totalProgress);

    void onFail(DownloadTask task, Throwable e);

    void onPrepare(DownloadTask task) throws IOException;

    void onBlockProgress(DownloadTask task, int index, int progress);

    void onPause(DownloadTask task);

    void onRetry(DownloadTask task, int i, int retryCount);

    void onCancel(DownloadTask task);

    void onWait(DownloadTask task, int i, int waitTime);

    void onStop(DownloadTask task);

    void onComplete(DownloadTask task) throws IOException;
}
