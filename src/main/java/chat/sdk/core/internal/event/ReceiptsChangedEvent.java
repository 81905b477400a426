package chat.sdk.core.internal.event;

import chat.sdk.core.internal.entity.ReceiptEntity;

import java.util.List;

/**
 * Posted on the event bus with the receipts just saved from the server.
 */
public class ReceiptsChangedEvent {
    public final List<ReceiptEntity> receipts;

    public ReceiptsChangedEvent(List<ReceiptEntity> receipts) {
        this.receipts = receipts;
    }
}
