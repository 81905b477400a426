/*
 * Deferred error callback. It captures a code and an exception, and when run it forwards them to
 * the helper's listener. The listener is read at run time and the call is skipped if it is null.
 */
package app.pool;

import com.kwai.camerasdk.models.ErrorCode;

public class ErrorReporter implements Runnable {
    public ErrorReporter(RetryStartPreviewHelper owner, ErrorCode errorCode, Exception exception) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public final RetryStartPreviewHelper owner;

    public final ErrorCode errorCode;
    public final Exception exception;

    @Override
    public void run() {
        if (RetryStartPreviewHelper.getListener(owner) != null) {
            RetryStartPreviewHelper.getListener(owner).onError(errorCode, exception);
        }
    }
}
