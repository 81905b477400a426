/*
 * Turns a stream error into a DataCallback call for data requests. A FailureException carrying a
 * List goes to onFailure with that list, so callers still get locally stored data; without a list,
 * result code -200 is reported as onData(null), and any other code goes to onError. A timeout
 * becomes 1003 and any other throwable -1 with its message. Unlike ListenerErrorConsumer, it does
 * not call the base class's accept, and a null callback means nothing is reported.
 */
package im.core;

import com.kwai.imsdk.internal.data.FailureException;

import app.im2.DataCallback;
import app.chat.support.ThrowableLogger;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class ResultErrorConsumer extends ThrowableLogger {

    public final GroupManager group;
    public final DataCallback callback;

    public ResultErrorConsumer(GroupManager group, DataCallback callback) {
        this.group = group;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable throwable) {
        if (callback != null) {
            if (throwable instanceof FailureException) {
                final FailureException e = (FailureException) throwable;
                if (e.getValue() instanceof List) {
                    callback.onFailure(e.getResultCode(), e.getErrorMsg(), e.getValue());
                } else if (e.getResultCode() == -200) {
                    callback.onData(null);
                } else {
                    callback.onError(e.getResultCode(), e.getErrorMsg());
                }
            } else if (throwable instanceof TimeoutException) {
                callback.onError(1003, "request time out");
            } else {
                callback.onError(-1, throwable != null ? throwable.getMessage() : "");
            }
        }
    }
}
