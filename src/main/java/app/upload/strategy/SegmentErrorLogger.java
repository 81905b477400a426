/*
 * Reports a failed segment request through reportChunkFailure, with the error code and message
 * that ErrorInfoHelper extracts from the throwable. startTime and endTime are fixed at
 * construction, while the uploader's startTimeMillis is read when the error arrives.
 */
package app.upload.strategy;

import app.core.main.net.info.ErrorInfoHelper;
import upload.logging.UploadEventLogger;
import app.upload.media.UploadTask;

import io.reactivex.functions.Consumer;

public class SegmentErrorLogger implements Consumer<Throwable> {
    public final ChunkedUploader task;
    public final long startTime;
    public final long endTime;
    public final UploadTask params;

    public SegmentErrorLogger(ChunkedUploader task, long startTime, long endTime, UploadTask params) {
        this.task = task;
        this.startTime = startTime;
        this.endTime = endTime;
        this.params = params;
    }

    @Override
    public void accept(Throwable throwable) {
        String errorCode = ErrorInfoHelper.getErrorCode(throwable);
        String errorMessage = ErrorInfoHelper.getErrorMessage(throwable);

        UploadEventLogger.reportChunkFailure(
                startTime,
                endTime,
                task.startTimeMillis,
                errorCode,
                errorMessage,
                throwable,
                params
        );
    }
}
