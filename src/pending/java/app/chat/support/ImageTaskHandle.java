package app.chat.support;

import app.net.HttpCall;
import io.reactivex.functions.Cancellable;

/**
 * Holds the HttpCall passed in when this handle is built.
 */
public final class ImageTaskHandle implements Cancellable {

    private final HttpCall call;

    public ImageTaskHandle(HttpCall call) {
        this.call = call;
    }


}
