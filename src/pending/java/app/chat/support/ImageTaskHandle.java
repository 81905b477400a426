package app.chat.support;

import app.net.HttpCall;
import h.a.d.f_2;

/**
 * Holds the HttpCall passed in when this handle is built.
 */
public final class ImageTaskHandle implements f_2 {

    private final HttpCall call;

    public ImageTaskHandle(HttpCall call) {
        this.call = call;
    }


}
