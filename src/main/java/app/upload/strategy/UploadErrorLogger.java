/*
 * Reports a failed final upload step through reportCompletionFailure. It passes the error code and
 * message that ErrorInfoHelper derives from the throwable, the start time fixed at construction,
 * and the task.
 */
package app.upload.strategy;

import app.core.main.net.info.ErrorInfoHelper;
import upload.logging.UploadEventLogger;
import app.upload.media.UploadTask;

import io.reactivex.functions.Consumer;

public class UploadErrorLogger implements Consumer<Throwable> {
    public final ChunkedUploader task;
    public final long startTime;
    public final UploadTask params;

    public UploadErrorLogger(ChunkedUploader task, long startTime, UploadTask params) {
        this.task = task;
        this.startTime = startTime;
        this.params = params;
    }

    @Override
    public void accept(Throwable throwable) {
        String errorCode = ErrorInfoHelper.getErrorCode(throwable);
        String errorMessage = ErrorInfoHelper.getErrorMessage(throwable);

        UploadEventLogger.reportCompletionFailure(
                errorCode,
                errorMessage,
                startTime,
                params
        );
    }
}
