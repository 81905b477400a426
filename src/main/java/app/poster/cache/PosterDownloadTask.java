/*
 * Listens to one poster download, reports its progress, and unpacks the finished archive into
 * place on a background scheduler. Progress goes out as a PosterRotationEvent and is also kept in
 * the manager's progressMap. Errors and cancels both end in manager.onDownloadError. On
 * completion, copyAndNotify runs under the poster's lock from manager.getLock. It unzips the file
 * and parses the layout, then, under statusMap's lock, clears the poster's status and progress
 * entries, attaches the layout and posts a PosterDeleteTask.
 */
package app.poster.cache;

import app.download.notify.LowStorageListener;
import app.network2.SchedulerPools;
import f.j.d.W.c.PosterDeleteTask;
import f.j.d.W.c.PosterRotationEvent;
import f.j.d.W.f.PosterInfo;
import f.j.d.W.f.PosterLayoutInfo;
import app.util.FileCopyUtils;
import app.util.file.FileUtils2;
import download.manager.DownloadTask;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class PosterDownloadTask extends LowStorageListener {
    public final PosterCache manager;
    public final PosterInfo poster;
    public final File tempFile;
    public final File targetFile;

    public PosterDownloadTask(PosterCache manager, PosterInfo poster, File tempFile, File targetFile) {
        this.manager = manager;
        this.poster = poster;
        this.tempFile = tempFile;
        this.targetFile = targetFile;
    }


    @Override
    public void onError(DownloadTask task, Throwable e) {
        manager.onDownloadError(poster, e);
    }

    @Override
    public void onProgress(DownloadTask task, int downloadedCount, int totalCount) {
        // Scaling by 0.99 means the download alone reports at most 0.99, for example 50 of 100
        // bytes gives 0.495.
        float progress = downloadedCount / (float) totalCount * 0.99f;
        EventBus.getDefault().post(new PosterRotationEvent(poster, progress));

        manager.progressMap.put(poster.mId, progress);
    }

    @Override
    public void onCancel(DownloadTask task) {
        // A cancel goes down the same path as a failure, with an exception whose message is
        // "canceled".
        manager.onDownloadError(poster, new Exception("canceled"));
    }

    @Override
    public void onStart(DownloadTask task) {
        super.onStart(task);
    }

    @Override
    public void onComplete(DownloadTask task) {
        this.copyAndNotify(this.poster, this.tempFile, this.targetFile);
    }

    public final void copyAndNotify(PosterInfo poster, File tempFile, File targetFile) {
        // The callable's true result is dropped by the empty consumer, and any exception thrown
        // inside it is sent to manager.onDownloadError.
        io.reactivex.Observable.fromCallable(() -> {
            synchronized (manager.getLock(poster.mId)) {
                // An existing target is taken as already unpacked, so this returns before the
                // unzip, the parse and the notifications.
                if (targetFile.exists()) {
                    return true;
                }
                try {
                    FileCopyUtils.unzip(tempFile, targetFile);
                    PosterLayoutInfo posterInfo = manager.parseLayout(poster);
                    synchronized (manager.statusMap) {
                        manager.statusMap.remove(Integer.valueOf(poster.mId));
                        manager.progressMap.remove(Integer.valueOf(poster.mId));
                        poster.mPosterLayoutInfo = posterInfo;
                        EventBus.getDefault().post(new PosterDeleteTask(poster));
                    }
                } catch (Throwable error) {
                    // Removing a partly written target keeps the exists check above from later
                    // treating it as complete; rethrowing sends the error to the subscriber's
                    // error handler.
                    FileUtils2.delete(targetFile);
                    throw error;
                } finally {
                    // The temporary archive is deleted after each unzip attempt, whether it
                    // succeeds or fails.
                    tempFile.delete();
                }
            }
            return true;
        }).subscribeOn(SchedulerPools.ASYNC_SCHEDULER)
                .subscribe(Functions.emptyConsumer(), throwable -> manager.onDownloadError(poster, throwable));
    }
}
