/*
 * Fourth stage of forward, run through doOnNext before results move to the main scheduler: applies
 * each server ack to the matching inserted message, advances the conversation's stored max seq,
 * persists updated clones and clears their pending-send tracking. On a failed result it only
 * clears tracking for each non-null message.
 */
package app.forward;

import com.kwai.imsdk.internal.data.FailureException;
import com.kwai.imsdk.internal.data.MsgSeqInfo;

import app.proto.im.packet.ReceiptItem;
import app.proto.im.packet.SendAck;
import app.im2.Conversation;
import app.im.biz.MessageBiz;
import app.model.TypedValue2;
import app.receipt.MsgSeqInfoStore;
import app.receipt.PendingSendTracker;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ForwardSaveConsumer implements Consumer<ForwardManager.ForwardResult> {
    public final ForwardManager manager;
    public final Conversation conversation;

    public ForwardSaveConsumer(ForwardManager manager, Conversation conversation) {
        this.manager = manager;
        this.conversation = conversation;
    }

    @Override
    public void accept(ForwardManager.ForwardResult item) throws Exception {

        // Throwing here turns the item into a stream error, so forward's error handler reports
        // code 1007.
        if (item == null || item.getResult() == null) {
            throw new FailureException(1007, "proto result return null");
        }

        TypedValue2<ReceiptItem> result = item.getResult();
        List<ChatMessage> messages = item.getMessages();
        //保存消息
        List<ChatMessage> needSaveMessages = new ArrayList<>();
        if (result.getType() == 0 && result.getValue() != null) {
            for (SendAck ack : result.getValue().sendAcks) {
                // Acks with id 0, or with no message whose client sequence matches, are skipped
                // and leave that message's tracking in place.
                if (ack == null || ack.messageId == 0) {
                    continue;
                }
                ChatMessage chatMessage = ForwardManager.findInList(manager, messages, ack.messageId);
                if (chatMessage == null) {
                    continue;
                }

                // The list message itself is updated in place, so the listener later sees the
                // server values; outbound status 1 is set here, while the request stage set 2 only
                // on its clones.
                chatMessage.setForward(true);
                chatMessage.setSeqLegacy(ack.seq);
                chatMessage.setLocalSortSeq(ack.seq);
                chatMessage.setClientSeq(ack.messageId);
                chatMessage.setSentTime(ack.sendTime);
                chatMessage.setAccountType(ack.status);
                chatMessage.setPriority(ack.category);
                chatMessage.setSender(ack.sender);
                chatMessage.setOutboundStatus(1);

                long newSeq = ack.seq;
                //更新sessionInfo seq信息
                MsgSeqInfo info = MsgSeqInfoStore.getInstance(ForwardManager.keyOf(manager)).getSeqInfo(conversation.getTarget(), conversation.getTargetType());
                if (info != null) {
                    // The max seq only grows: with a stored 40, acks with seq 41 then 39 leave 41.
                    // Nothing is saved when the conversation has no seq info.
                    info.setMaxSeq((Math.max(newSeq, info.getMaxSeq())));
                    MsgSeqInfoStore.getInstance(ForwardManager.keyOf(manager)).saveSeqInfo(info);
                }

                ChatMessage copy = chatMessage.clone();
                PendingSendTracker.getInstance().remove(copy.getClientSeq());
                needSaveMessages.add(copy);
            }
            if (!needSaveMessages.isEmpty()) {
                // All updated clones are saved in one call, skipped when no ack matched.
                MessageBiz.getInstance(ForwardManager.keyOf(manager)).saveMessagesAndNotify(needSaveMessages);
            }
        } else {
            for (ChatMessage chatMessage : messages) {
                if (chatMessage == null) {
                    continue;
                }
                PendingSendTracker.getInstance().remove(chatMessage.getClientSeq());
            }
        }
    }
}
