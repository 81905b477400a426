package app.im2;

import app.kit.protocol.MessageRequest;
import app.kit.protocol.MessageResponse;

/**
 * Receives a request with its response, or an array of names.
 */
public interface InfoCallback {
    void onInfo(MessageRequest msg, MessageResponse info);

    void onNames(String[] names);
}
