/*
 * Main-scheduler task that hands one request/response pair to every InfoCallback on the ImManager
 * behind its EventDispatcher.
 */
package app.chat.session;

import app.protocol.core.packet.sync.model.MessageRequest;
import app.protocol.core.packet.sync.model.MessageResponse;

import app.im2.InfoCallback;

public class ReceiptDispatchTask implements Runnable {
    public final EventDispatcher owner;
    public final MessageRequest request;
    public final MessageResponse response;

    public ReceiptDispatchTask(EventDispatcher eventDispatcher, MessageRequest request, MessageResponse response) {
        this.owner = eventDispatcher;
        this.request = request;
        this.response = response;
    }

    @Override
    // java.lang.Runnable
    public void run() {
        // Callbacks are read when the task runs, not when the event arrived, so callbacks
        // registered in between also receive it.
        for (InfoCallback infoCallback : ImManager.getCallbacks(this.owner.owner)) {
            infoCallback.onInfo(this.request, this.response);
        }
    }
}
