/*
 * Per-user callback set through MessageSdkClient.addPushListener, receiving packet status and
 * pushed receipts.
 */
package app.message.client;

import chat.sdk.core.internal.entity.ReceiptEntity;

import java.util.List;

public interface PushListener {
    void onPacketStatus(String str, int i, long seq);

    void onPushPackets(List<ReceiptEntity> list);
}
