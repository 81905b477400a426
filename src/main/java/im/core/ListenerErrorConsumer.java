/*
 * Turns a stream error into an ErrorCallback code and message after first passing it to the base
 * class's accept. A FailureException passes on its own result code and message, a timeout becomes
 * 1003 with "request time out", and any other throwable becomes -1 with its message, or an empty
 * message for null. Nothing is reported when the callback is null.
 */
package im.core;

import com.kwai.imsdk.internal.data.FailureException;

import app.im2.ErrorCallback;
import app.chat.support.ThrowableLogger;

import java.util.concurrent.TimeoutException;

public class ListenerErrorConsumer extends ThrowableLogger {

    public final GroupManager group;
    public final ErrorCallback listener;

    public ListenerErrorConsumer(GroupManager group, ErrorCallback listener) {
        this.group = group;
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        super.accept(throwable);

        if (listener != null) {
            if (throwable instanceof FailureException) {
                final FailureException e = (FailureException) throwable;
                listener.onError(e.getResultCode(), e.getErrorMsg());
            } else if (throwable instanceof TimeoutException) {
                listener.onError(1003, "request time out");
            } else {
                listener.onError(-1, throwable != null ? throwable.getMessage() : "");
            }
        }
    }
}
