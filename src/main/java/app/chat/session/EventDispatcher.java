/*
 * Turns each change-listener event into a task on UploadSchedulers.mainScheduler, so the owner's
 * InfoCallbacks are invoked from that scheduler rather than the caller's thread:
 * ReceiptDispatchTask carries request/response pairs and StringsDispatchTask carries id arrays.
 */
package app.chat.session;

import app.listener.ChangeListener;
import app.chat.support.UploadSchedulers;

import app.protocol.core.packet.sync.model.MessageRequest;
import app.protocol.core.packet.sync.model.MessageResponse;

public class EventDispatcher implements ChangeListener {
    public final ImManager owner;

    public EventDispatcher(ImManager imManager) {
        this.owner = imManager;
    }

    @Override // app.listener.ChangeListener
    public void onEvent(MessageRequest messageRequest, MessageResponse messageResponse) {
        UploadSchedulers.mainScheduler.scheduleDirect(new ReceiptDispatchTask(this, messageRequest, messageResponse));
    }

    @Override // app.listener.ChangeListener
    public void onIdsChanged(String[] strArr) {
        UploadSchedulers.mainScheduler.scheduleDirect(new StringsDispatchTask(this, strArr));
    }
}
