/*
 * Logs each RxJava error. If a DataCallback is set, it also reports the error through onError with
 * code -2 and the throwable's message, which may be null.
 */
package app.chat.session;

import app.im2.DataCallback;
import com.kwai.chat.components.mylogger.MyLog;

import io.reactivex.functions.Consumer;

public class ErrorCallbackConsumer implements Consumer<Throwable> {

    public DataCallback listener;

    public ErrorCallbackConsumer(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable throwable) {
        MyLog.e(throwable);
        if (this.listener != null) {
            this.listener.onError(-2, throwable.getMessage());
        }
    }
}
