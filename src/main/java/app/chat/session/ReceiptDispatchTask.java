package app.chat.session;

import app.protocol.core.packet.sync.model.MessageRequest;
import app.protocol.core.packet.sync.model.MessageResponse;

import app.im2.InfoCallback;

/**
 * Hands one request/response pair to every registered InfoCallback; EventDispatcher posts it so
 * callbacks run on the main scheduler.
 */
public class ReceiptDispatchTask implements Runnable {
    public final EventDispatcher owner;
    public final MessageRequest receipts;
    public final MessageResponse status;

    public ReceiptDispatchTask(EventDispatcher eventDispatcher, MessageRequest infoList, MessageResponse code) {
        this.owner = eventDispatcher;
        this.receipts = infoList;
        this.status = code;
    }

    @Override
    // java.lang.Runnable
    public void run() {
        for (InfoCallback infoCallback : ImManager.getCallbacks(this.owner.owner)) {
            infoCallback.onInfo(this.receipts, this.status);
        }
    }
}
