/*
 * Callback for change notifications, delivered either per request/response event or as a batch of
 * changed ids.
 */
package app.listener;

import app.protocol.core.packet.sync.model.MessageRequest;
import app.protocol.core.packet.sync.model.MessageResponse;

public interface ChangeListener {
    void onEvent(MessageRequest request, MessageResponse response);

    /**
     * 一次性返回一批发生改变的id。
     */
    void onIdsChanged(String[] ids);
}
