package app.receipt;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.db.MsgContent;

import app.chat.im.message.link.ForegroundMonitor;
import app.im.biz.KwaiConversationBiz;
import app.im.biz.MessageBiz;
import app.im2.Conversation;
import app.im2.SyncCallback;
import app.listener.LoadCallback;
import app.message.client.MessageClient;
import app.model.ConversationPage;
import app.proto.im.packet.MessageList;
import app.proto.im.packet.ReceiptMessage;
import f.l.i.message.ChatMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Brings one user's messages into the local store: those the link pushes (sent messages come back
 * this way with their server seq), and the seq ranges asked for by pull.
 */
public class MessageSyncer {
    public static final BizDispatcher<MessageSyncer> instances = new BizDispatcher<MessageSyncer>() {
        @Override
        public MessageSyncer create(String key) {
            return new MessageSyncer(key);
        }
    };

    public final String userId;

    public MessageSyncer(String userId) {
        this.userId = userId;
    }

    public static MessageSyncer getInstance(String userId) {
        return instances.get(userId);
    }

    public static void syncSessions() {
        getInstance(null).sync();
    }

    /** Pushed messages are stored as they come, so a sync only reports that nothing is left. */
    public void sync() {
        SyncCallback callback = ForegroundMonitor.getInstance(userId).syncCallback;
        if (callback != null) {
            callback.onStart();
            callback.onProgress(false, 0);
            callback.onFinish();
        }
    }

    /**
     * Stores the messages of the sends among packets, replacing the local copy of each: a message
     * with a local copy is announced as updated, any other as inserted. A one-to-one message from
     * another user is filed under its sender.
     */
    public void handlePush(List<PacketData> packets) {
        List<ChatMessage> received = new ArrayList<>();
        List<ChatMessage> updated = new ArrayList<>();
        String me = KwaiSignalManager.getInstance(userId).getClientUserInfo().getUserId();
        for (PacketData packet : packets) {
            int targetType = targetTypeOf(packet.getCommand());
            if (packet.getErrorCode() != 0 || packet.getData() == null || targetType < 0) {
                continue;
            }
            try {
                ReceiptMessage message = ReceiptMessage.parseFrom(packet.getData());
                // a one-to-one message from another user belongs to the conversation with its sender
                String sender = message.senderContext == null ? me : String.valueOf(message.senderContext.userId);
                String target = targetType == 0 && !sender.equals(me) ? sender : message.target;
                ChatMessage chatMessage = MessageResponseParser.toChatMessage(message, target, targetType, packet.getSeqNo());
                ChatMessage local = MessageBiz.getInstance(userId).findByClientSeq(target, targetType, message.localId);
                if (local != null) {
                    chatMessage.setId(local.getId());
                }
                (local != null ? updated : received).add(chatMessage);
                raiseMaxSeq(target, targetType, packet.getSeqNo());
            } catch (InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }
        if (!updated.isEmpty()) {
            MessageBiz.getInstance(userId).saveMessagesSafely(updated, false);
            MessageBiz.getInstance(userId).notifyMessageChange(updated, 2);
            updateConversations(updated);
        }
        if (!received.isEmpty()) {
            MessageBiz.getInstance(userId).saveMessagesAndNotify(received);
            updateConversations(received);
        }
    }

    /**
     * Each message becomes the last message of its conversation (created when new); messages from
     * others also count as unread. The conversation caches are told of the change.
     */
    public final void updateConversations(List<ChatMessage> messages) {
        String me = KwaiSignalManager.getInstance(userId).getClientUserInfo().getUserId();
        List<Conversation> changed = new ArrayList<>();
        for (ChatMessage message : messages) {
            KwaiConversationBiz biz = KwaiConversationBiz.getInstance(userId);
            Conversation conversation = biz.getConversation(message.getTarget(), message.getTargetType());
            if (conversation == null) {
                conversation = new Conversation(message.getTargetType(), message.getTarget());
            }
            MsgContent last = new MsgContent();
            last.sender = message.getSender();
            last.seq = message.getCreatedTime();
            last.clientSeq = message.getClientSeq();
            last.msgType = message.getStatus();
            last.target = message.getTarget();
            last.targetType = message.getTargetType();
            last.text = message.getText();
            last.sendTime = message.getSentTime();
            if (message.getContentBytes() != null) {
                last.contentBytes = message.getContentBytes();
            }
            conversation.setLastMessage(last);
            conversation.updatedTime = message.getSentTime();
            if (!TextUtils.equals(me, message.getSender())) {
                conversation.unreadCount++;
            }
            if (biz.saveConversation(conversation)) {
                changed.add(conversation);
            }
        }
        for (LoadCallback callback : ForegroundMonitor.getInstance(userId).loadCallbacks) {
            callback.onLoaded(2, 0, changed);
        }
    }

    public final void raiseMaxSeq(String target, int targetType, long seq) {
        MsgSeqInfo info = MsgSeqInfoStore.getInstance(userId).getSeqInfo(target, targetType);
        if (info == null) {
            info = new MsgSeqInfo(target, targetType);
        }
        if (seq > info.getMaxSeq()) {
            info.setMaxSeq(seq);
            MsgSeqInfoStore.getInstance(userId).saveSeqInfo(info);
        }
    }

    /**
     * Marks the conversation read up to its newest seq, and its unread count 0 (the caches are told);
     * readThrough also tells the listeners.
     */
    public void markRead(String target, int targetType, boolean readThrough) {
        MsgSeqInfo info = MsgSeqInfoStore.getInstance(userId).getSeqInfo(target, targetType);
        if (info == null || info.getMaxSeq() <= info.getReadSeq()) {
            return;
        }
        MessageBiz.getInstance(userId).markReadUpTo(target, targetType, info.getMaxSeq(), readThrough);
        info.setReadSeq(info.getMaxSeq());
        MsgSeqInfoStore.getInstance(userId).saveSeqInfo(info);
        Conversation conversation = KwaiConversationBiz.getInstance(userId).getConversation(target, targetType);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            KwaiConversationBiz.getInstance(userId).saveConversation(conversation);
            for (LoadCallback callback : ForegroundMonitor.getInstance(userId).loadCallbacks) {
                callback.onLoaded(2, 0, Collections.singletonList(conversation));
            }
        }
    }

    public void pullMessages(long minSeq, long maxSeq, int count, String target, int targetType) {
        ConversationPage page = MessageClient.getInstance(userId).pullMessages(minSeq, maxSeq, count, target, targetType);
        if (page.getTotalCount() == 0 && !page.getConversations().isEmpty()) {
            MessageBiz.getInstance(userId).saveMessagesAndNotify(page.getConversations());
        }
    }

    public PacketData queryReceipts(int targetType, ReceiptMessage[] items) {
        MessageList batch = new MessageList();
        batch.messages = items;
        String command = targetType == 4 ? "Message.Group.BatchSend" : targetType == 5 ? "Message.Channel.BatchSend" : "Message.BatchSend";
        return KwaiSignalManager.getInstance(userId).sendSync(command, MessageNano.toByteArray(batch));
    }

    /** Pushes stop reaching this user's store. */
    public void stop() {
        KwaiSignalManager.getInstance(userId).setPushPacketListener(null);
    }

    /** 0 for a single chat send, 4 for a group, 5 for a channel; -1 for any other command. */
    public static int targetTypeOf(String command) {
        if ("Message.Send".equals(command)) {
            return 0;
        } else if ("Message.Group.Send".equals(command)) {
            return 4;
        } else if ("Message.Channel.Send".equals(command)) {
            return 5;
        }
        return -1;
    }
}
