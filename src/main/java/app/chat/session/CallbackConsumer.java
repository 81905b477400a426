/*
 * Forwards each value given to this RxJava Consumer to the wrapped DataCallback's onData. With a
 * null callback the value is dropped.
 */
package app.chat.session;

import app.im2.DataCallback;
import io.reactivex.functions.Consumer;

public class CallbackConsumer<T> implements Consumer<T> {

    public DataCallback<T> callback;

    public CallbackConsumer(DataCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void accept(T t) {
        if (this.callback != null) {
            this.callback.onData(t);
        }
    }
}
