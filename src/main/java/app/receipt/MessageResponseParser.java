/*
 * Decodes message protobufs into ChatMessage objects and builds pull requests by sequence range.
 * parse and parseConversationPage both decode bytes and pass each message through toChatMessage,
 * which copies fields onto a plain ChatMessage and lets MessageFactory build the result.
 * parseConversationPage turns every outcome into a ConversationPage with a result code, and it can
 * pass the decoded batch to MessageBiz.saveMessagesAndNotify.
 */
package app.receipt;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;

import app.chat.session.MessageFactory;
import app.im.biz.MessageBiz;
import app.model.ConversationPage;
import app.proto.im.packet.MessageList;
import app.proto.im.packet.PullRequest;
import app.proto.im.packet.ReceiptMessage;
import f.l.i.message.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns the messages the link delivers (a pushed send, or the reply to a pull) into typed chat
 * messages, and builds the pull requests.
 */
public final class MessageResponseParser {
    private MessageResponseParser() {
    }

    /**
     * Uses the message's createdTime as its seq; an invalid payload throws instead of returning
     * null.
     */
    public static ChatMessage parse(String userId, byte[] payload, String target, int targetType) throws InvalidProtocolBufferNanoException {
        ReceiptMessage message = ReceiptMessage.parseFrom(payload);
        return toChatMessage(message, target, targetType, message.createdTime);
    }

    /** The fields read back the way MessageHelper.toUploadRequest wrote them; seq is the server's. */
    public static ChatMessage toChatMessage(ReceiptMessage message, String target, int targetType, long seq) {
        ChatMessage plain = new ChatMessage(targetType, target);
        if (message.senderContext != null) {
            plain.setSender(String.valueOf(message.senderContext.userId));
        }
        plain.setClientSeq(message.localId);
        plain.setMsgType(message.status);
        plain.setText(message.text);
        plain.setContentBytes(message.contentBytes);
        plain.setExtra(message.extraBytes);
        plain.setSeq(seq);
        // The local sort seq is set to the server seq, so local ordering follows the server's
        // order.
        plain.setLocalSortSeq(seq);
        // A readSeq above 0 is used as the sent time; a value of 0 or below falls back to the
        // current clock.
        plain.setSentTime(message.readSeq > 0 ? message.readSeq : System.currentTimeMillis());
        plain.setPriority(message.priority);
        plain.setCategoryId(message.msgType);
        plain.setOutboundStatus(1);
        return MessageFactory.create(plain);
    }

    /** The messages of a pull reply, oldest first; with save they are stored as well. */
    public static List<ChatMessage> parseMessages(PacketData packet, String target, int targetType, boolean save) {
        return parseConversationPage(packet, target, targetType, save).getConversations();
    }

    /** Result code 0 with the messages, or the packet's error code (-1 for unreadable data) with none. */
    public static ConversationPage parseConversationPage(PacketData packet, String target, int targetType, boolean save) {
        // A null packet gives -1, and a non-zero error code is passed through, so error 5 gives
        // ConversationPage(5, empty list).
        if (packet == null || packet.getErrorCode() != 0) {
            return new ConversationPage(packet == null ? -1 : packet.getErrorCode(), Collections.emptyList());
        }
        if (packet.getData() == null) {
            return new ConversationPage(0, Collections.emptyList());
        }
        List<ChatMessage> messages = new ArrayList<>();
        try {
            // Every message is decoded before anything is saved, so a decode failure part-way
            // through returns -1 and stores nothing.
            for (ReceiptMessage message : MessageList.parseFrom(packet.getData()).messages) {
                messages.add(toChatMessage(message, target, targetType, message.createdTime));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
            return new ConversationPage(-1, Collections.emptyList());
        }
        // Saving is skipped for an empty batch, even when save is set.
        if (save && !messages.isEmpty()) {
            MessageBiz.getDefaultInstance().saveMessagesAndNotify(messages);
        }
        return new ConversationPage(0, messages);
    }

    public static PullRequest buildPullNewRequest(long clientSeq, int count, String target, int targetType) {
        // Long.MAX_VALUE leaves the range open above clientSeq, so buildPullNewRequest(120, 20,
        // ...) asks for up to 20 messages with minSeq 120 and no upper bound.
        return buildPullOldRequest(clientSeq, Long.MAX_VALUE, count, target, targetType);
    }

    public static PullRequest buildPullOldRequest(long minSeq, long maxSeq, int count, String target, int targetType) {
        PullRequest request = new PullRequest();
        request.target = target;
        request.targetType = targetType;
        request.minSeq = minSeq;
        request.maxSeq = maxSeq;
        request.count = count;
        return request;
    }
}
