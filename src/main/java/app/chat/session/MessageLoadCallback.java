/*
 * Handles pushed packet status and receipt updates for the chat that the owner's chat manager has
 * open. Receipts are filtered by target and cached seq range, matched to cached messages and
 * written onto them. The updated messages go to the chat manager as result type 2 and are then
 * announced to listeners on the main scheduler through ReadMessagesNotifier.
 */
package app.chat.session;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import f.l.i.message.ChatMessage;
import app.message.client.PushListener;
import chat.sdk.core.internal.entity.ReceiptEntity;
import app.chat.support.CollectionUtils;
import app.chat.support.UploadSchedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MessageLoadCallback implements PushListener {
    public final ImManager owner;

    public MessageLoadCallback(ImManager imManager) {
        this.owner = imManager;
    }

    @Override // app.message.client.PushListener
    public void onPacketStatus(String target, int targetType, long seq) {
        // The link listener is updated only when ensureManager accepts this target type and target.
        if (ImManager.getLinkListener(this.owner) != null && ImManager.ensureManager(this.owner, targetType, target)) {
            ImManager.getLinkListener(this.owner).onUpdate(seq);
        }
    }

    @SuppressLint({"CheckResult"})
    @Override // app.message.client.PushListener
    public void onPushPackets(List<ReceiptEntity> list) {
        // A null manager or an empty list does nothing; only the first receipt's target id and
        // type are checked, and the whole list is then treated as belonging to the open chat.
        if (ImManager.getChatManager(this.owner) != null && !CollectionUtils.isEmpty((Collection<?>) list) && TextUtils.equals(ImManager.getChatManager(this.owner).getTarget(), list.get(0).getTargetId()) && ImManager.getChatManager(this.owner).getTargetType() == list.get(0).getTargetType()) {
            List updatedMessages = new ArrayList();
            HashMap receiptsBySeq = new HashMap();
            // Only receipts inside the currently loaded time range are applied (the cache's min seq
            // is its newest message, its seq the oldest).
            for (ReceiptEntity receiptEntity : list) {
                // For example, with a cache min seq of 120 and a seq of 100, receipts 100 through
                // 120 are kept and 99 or 121 are dropped; a later receipt with the same seq
                // replaces the earlier one in the map.
                if (receiptEntity.getSeqId() <= ImManager.getChatManager(this.owner).getCacheMinSeq() && receiptEntity.getSeqId() >= ImManager.getChatManager(this.owner).getCacheSeq()) {
                    receiptsBySeq.put(Long.valueOf(receiptEntity.getSeqId()), receiptEntity);
                }
            }
            if (!receiptsBySeq.isEmpty()) {
                for (ChatMessage chatMessage : ImManager.getChatManager(this.owner).getCachedMessages()) {
                    // Cached messages are matched by their created time, which is looked up as a
                    // receipt seq id key.
                    if (receiptsBySeq.containsKey(Long.valueOf(chatMessage.getCreatedTime()))) {
                        chatMessage.setReceiptStatus((ReceiptEntity) receiptsBySeq.get(Long.valueOf(chatMessage.getCreatedTime())));
                        updatedMessages.add(chatMessage);
                    }
                }
                if (!updatedMessages.isEmpty()) {
                    if (ImManager.getChatManager(this.owner) != null) {
                        ImManager.getChatManager(this.owner).onResults(2, updatedMessages);
                    }
                    UploadSchedulers.mainScheduler.scheduleDirect(new ReadMessagesNotifier(this, updatedMessages));
                }
            }
        }
    }
}
