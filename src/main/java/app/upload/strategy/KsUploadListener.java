/*
 * Turns the callbacks of an UploadListener into events on an Rx emitter. Progress goes to the
 * handler on a 0 to 1000 scale. onClose records the close data on the task and logs the finish,
 * then either emits the task id and completes or fails the stream.
 */
package app.upload.strategy;

import com.ks.ksuploader.KSUploaderCloseReason;

import app.upload.media.UploadTask;
import upload.logging.PipelineUploadLogger;
import app.multipart.UploadProgressListener;

import upload.impl.UploadListener;

import io.reactivex.ObservableEmitter;

public class KsUploadListener implements UploadListener {

    public final ObservableEmitter emitter;

    public final UploadTask task;

    public final UploadProgressListener progressHandler;

    public final UploadDispatcher dispatcher;

    public KsUploadListener(UploadDispatcher dispatcher, UploadProgressListener progressHandler,
                                UploadTask task, ObservableEmitter emitter) {
        this.dispatcher = dispatcher;
        this.progressHandler = progressHandler;

        this.task = task;
        this.emitter = emitter;
    }

    @Override
    public void onProgress(double progress, int uploadedBytes) {
        // progress is a fraction, so 0.42 becomes 420 of 1000; the cast truncates, and the byte
        // count is not forwarded.
        progressHandler.onProgress((int) (progress * 1000), 1000, null);
    }

    @Override
    public void onClose(final KSUploaderCloseReason closeReason, long startTime, String taskId, String url, String signature, long fileSize) {
        task.closeReason = closeReason;
        task.startTime = startTime;
        task.uploadToken = taskId;

        PipelineUploadLogger.reportPipelineFinish(task, true);

        // Any reason other than success becomes a plain Exception carrying the reason text.
        if (closeReason == KSUploaderCloseReason.KSUploaderCloseReason_UploadSucceeded) {
            emitter.onNext(taskId);
            emitter.onComplete();
        } else {
            emitter.onError(new Exception("upload fail. reason: " + closeReason));
        }
    }
}
