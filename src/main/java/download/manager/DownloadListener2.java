/*
 * Adapter in which the DownloadListener callbacks are empty except three that route into simpler
 * hooks. onComplete calls onSuccess then onEnd, onFail calls onError then onEnd, and onCancel
 * calls onEnd alone. A subclass overrides only what it needs, as ConcurrentUtils does with
 * onProgress, onSuccess and onError.
 */
package download.manager;

import java.io.IOException;

/**
 * DownloadListener with empty callbacks. A download ends in onSuccess or onError; onEnd follows
 * either, and a cancel.
 */
public abstract class DownloadListener2 implements DownloadListener {

    public void onSuccess(DownloadTask task) throws IOException {
    }

    public void onError(DownloadTask task, Throwable e) {
    }

    public void onEnd(DownloadTask task) {
    }

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onProgress(DownloadTask task, int currentProgress, int totalProgress) {
    }

    @Override
    public void onFinish(DownloadTask task, String path, boolean hasDownloaded, int currentProgress, int totalProgress) {
    }

    @Override
    public void onFail(DownloadTask task, Throwable e) {
        onError(task, e);
        onEnd(task);
    }

    @Override
    public void onPrepare(DownloadTask task) throws IOException {
    }

    @Override
    public void onBlockProgress(DownloadTask task, int index, int progress) {
    }

    @Override
    public void onPause(DownloadTask task) {
    }

    @Override
    public void onRetry(DownloadTask task, int i, int retryCount) {
    }

    @Override
    public void onCancel(DownloadTask task) {
        onEnd(task);
    }

    @Override
    public void onWait(DownloadTask task, int i, int waitTime) {
    }

    @Override
    public void onStop(DownloadTask task) {
    }

    @Override
    public void onComplete(DownloadTask task) throws IOException {
        // If onSuccess throws, the IOException leaves before onEnd runs;
        // DownloadTask.postCompleted then calls onFail, so onError and onEnd still follow.
        onSuccess(task);
        onEnd(task);
    }
}
