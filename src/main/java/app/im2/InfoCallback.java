/*
 * Receives a MessageRequest together with its MessageResponse, and separately an array of names.
 */
package app.im2;

import app.protocol.core.packet.sync.model.MessageRequest;
import app.protocol.core.packet.sync.model.MessageResponse;

public interface InfoCallback {
    void onInfo(MessageRequest msg, MessageResponse info);

    void onNames(String[] names);
}
