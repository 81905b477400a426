/*
 * Like KsUploadListener, forwards progress on a 0 to 1000 scale and turns onClose into an emitted
 * task id or an error. It also owns the FileUploadTask it was built with and releases it once the
 * close has been handled. The finish is logged with false instead of true.
 */
package app.upload.strategy;

import com.ks.ksuploader.KSUploaderCloseReason;

import app.upload.media.UploadTask;
import upload.logging.PipelineUploadLogger;
import app.multipart.UploadProgressListener;
import app.network2.SchedulerPools;

import upload.impl.FileUploadTask;
import upload.impl.UploadListener;

import io.reactivex.ObservableEmitter;

public class KsUploadListenerWithRelease implements UploadListener {

    public final ObservableEmitter emitter;

    public final FileUploadTask ksUploader;

    public final UploadTask task;

    public final UploadProgressListener progressHandler;

    public final UploadDispatcher dispatcher;

    public KsUploadListenerWithRelease(UploadDispatcher dispatcher, UploadProgressListener progressHandler, UploadTask task,
                              ObservableEmitter emitter, FileUploadTask ksUploader) {
        this.dispatcher = dispatcher;
        this.progressHandler = progressHandler;

        this.task = task;
        this.emitter = emitter;

        this.ksUploader = ksUploader;
    }

    @Override
    public void onProgress(double progress, int uploadedBytes) {
        progressHandler.onProgress((int) (progress * 1000), 1000, null);
    }

    @Override
    public void onClose(KSUploaderCloseReason closeReason, long startTime, String taskId, String url, String signature, long fileSize) {
        // The finally block makes the release happen even if the logger or the emitter throws.
        try {
            task.closeReason = closeReason;
            task.startTime = startTime;
            task.uploadToken = taskId;

            PipelineUploadLogger.reportPipelineFinish(task, false);

            if (closeReason == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded) {
                emitter.onNext(taskId);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("upload fail. reason: " + closeReason));
            }
        } finally {
            // The release is posted to the async scheduler instead of running inside the
            // uploader's own callback.
            SchedulerPools.ASYNC_SCHEDULER.scheduleDirect(ksUploader::release);
        }
    }
}
