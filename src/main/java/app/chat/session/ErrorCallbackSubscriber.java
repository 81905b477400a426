/*
 * Error handler that first lets the ThrowableLogger base handle the throwable, then reports it to
 * the optional callback as error code -1 with the throwable's message.
 */
package app.chat.session;

import app.im2.ErrorCallback;
import app.im2.SuccessCallback;
import app.chat.support.ThrowableLogger;

public class ErrorCallbackSubscriber extends ThrowableLogger {
    public final ImManager owner;
    public final SuccessCallback callback;

    public ErrorCallbackSubscriber(ImManager imManager, SuccessCallback successCallback) {
        this.owner = imManager;
        this.callback = successCallback;
    }

    @Override // app.chat.support.ThrowableLogger
    public void accept(Throwable th) {
        super.accept(th);
        ErrorCallback errorCallback = this.callback;
        if (errorCallback != null) {
            // A null throwable is reported with an empty message instead of failing on
            // getMessage().
            errorCallback.onError(-1, th != null ? th.getMessage() : "");
        }
    }
}
