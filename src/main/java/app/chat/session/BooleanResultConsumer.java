/*
 * Adapts an RxJava boolean result to a SuccessCallback. True calls onSuccess, false reports error
 * code -1 with a fixed message, and a null listener ignores the result.
 */
package app.chat.session;

import app.im2.SuccessCallback;
import io.reactivex.functions.Consumer;

public class BooleanResultConsumer implements Consumer<Boolean> {

    public final SuccessCallback listener;

    public BooleanResultConsumer(SuccessCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) {
        if (this.listener == null) {
            return;
        }

        if (aBoolean) {
            listener.onSuccess();
        } else {
            listener.onError(-1, "request failed");
        }
    }
}
