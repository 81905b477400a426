/*
 * Static helpers for chat messages. They filter messages and attach receipt status through
 * ReceiptManager, build message keys, and clone a message into a forwarded outgoing copy for the
 * current user. They also convert messages into ReceiptMessage upload requests and replace
 * timed-out messages with a copy parsed from their content through MessageClient.
 * processIncomingMessages sends each message through a shared MessageHandler, which is created
 * lazily.
 */
package app.chat.support;

import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import app.chat.session.MessageHandler;
import app.chat.session.DefaultMessageHandler;
import chat.sdk.core.internal.entity.ReceiptEntity;
import app.codes.CodeChecks;
import f.l.i.message.ChatMessage;
import app.message.client.MessageClient;
import app.proto.EventContext;
import app.proto.MessageContent;
import app.proto.im.packet.ReceiptMessage;
import app.proto.RemindInfo;
import app.proto.RemindItem;
import app.receipt.MessageResponseParser;
import app.receipt.ReceiptManager;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MessageHelper {
    /**
     * A public mutable predicate that keeps non-null messages whose status is not an info code.
     */
    public static CollectionUtils.ItemEvaluator<ChatMessage> nonInfoMessageEvaluator = new UnfilteredPredicate();

    /**
     * The holder class is initialized on the first call, so the DefaultMessageHandler is created
     * once, lazily, under the JVM's class-initialization locking.
     */
    public static MessageHandler getStore() {
        return StoreHolder.instance;
    }

    private static class StoreHolder {
        public static final MessageHandler instance = new DefaultMessageHandler();
    }

    public static void fillMessageRecords(List<ChatMessage> data) {
        // PendingSendFilter keeps pinned messages with a non-info status and seq other than 2.
        // blockingGet runs the whole filter synchronously on the calling thread.
        List<ChatMessage> waitFetches = Observable.fromIterable(data)
                .filter(new PendingSendFilter()).toList().blockingGet();
        if (CollectionUtils.isEmpty(waitFetches)) {
            return;
        }

        // Target and type come from the first match only, so all matched messages are queried as
        // one conversation.
        String target = waitFetches.get(0).getTarget();
        int type = waitFetches.get(0).getType();
        List<ReceiptEntity> receiptEntities = ReceiptManager.getDefaultManager().fetchReceiptMessagesStatus(target, type, waitFetches);
        if (!CollectionUtils.isEmpty(receiptEntities)) {
            Map<Long, ReceiptEntity> receiptMap = new HashMap<>();
            for (ReceiptEntity entity : receiptEntities) {
                // Entries are keyed by seqId. A later entry with the same seqId replaces the
                // earlier one.
                receiptMap.put(entity.getSeqId(), entity);
            }
            for (ChatMessage chatMessage : waitFetches) {
                // Each message is looked up by its createdTime against the seqId keys. A message
                // with no entry gets setReceiptStatus(null).
                ReceiptEntity entity = receiptMap.get(chatMessage.getCreatedTime());
                chatMessage.setReceiptStatus(entity);
            }
        }
    }

    public static void resendMessages(List<ChatMessage> data) {
        // The work runs on the computation scheduler and the method returns at once. The list is
        // copied only when the task runs, not at call time.
        UploadSchedulers.computationScheduler.scheduleDirect(() -> {
            List<ChatMessage> toResend = Observable.fromIterable(new ArrayList<>(data))
                    .filter(ChatMessage::isPinned)
                    .toList()
                    .blockingGet();
            if (CollectionUtils.isEmpty(toResend)) {
                return;
            }

            // Only pinned messages are sent. Target and type come from the first one.
            ReceiptManager.getDefaultManager().attachReceiptFromServer(toResend.get(0).getTarget(), toResend.get(0).getType(), toResend);
        });
    }

    /**
     * A null message gives "". Otherwise the key is the sender and clientSeq, for example sender
     * "42" and clientSeq 7 give "42_7".
     */
    public static String buildMessageKey(ChatMessage chatMessage) {
        if (chatMessage != null) {
            return buildKey(chatMessage.getSender(), chatMessage.getClientSeq(), chatMessage.getCreatedTime());
        }
        return "";
    }

    public static String buildKey(String summary, long draftTime, long createdTime) {
        // createdTime is not part of the key.
        return summary + "_" + draftTime;
    }

    /**
     * Builds a new outgoing forwarded message with id bizSeq, sent by the current user. It takes
     * the content, target, reminders, extras and session flag from message, and asks for a receipt
     * only when the source is pinned.
     */
    public static ChatMessage cloneMessageForUser(ChatMessage message, long bizSeq, long clientSeq) {
        ChatMessage newObj = new ChatMessage(bizSeq);
        newObj.setSender(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
        newObj.setSeq(clientSeq);
        // The clientSeq is read from the new object's own id, so this must come after
        // construction.
        newObj.setClientSeq(newObj.getId());
        newObj.setMsgType(message.getStatus());
        newObj.setReadStatus(0);
        newObj.setOutboundStatus(2);
        newObj.setImpactUnread(0);

        newObj.setText(message.getText());
        newObj.setUnknownTips(message.getSenderId());
        newObj.setContentBytes(message.getContentBytes());
        newObj.setTargetType(message.getType());
        newObj.setTarget(message.getTarget());


        // The send time is the clone's creation time, not the source's.
        newObj.setSentTime(System.currentTimeMillis());
        newObj.setLocalSortSeq(clientSeq);

        newObj.setReminders(message.getReminder());
        newObj.setExtra(message.getExtraBytes());
        newObj.setForward(true);
        newObj.setReceiptRequired(message.isPinned() ? 1 : 0);
        newObj.setNotCreateSession(message.getNotCreateSession());
        return newObj;
    }

    public static ReceiptMessage toUploadRequest(ChatMessage msg, int chatType) {
        return toUploadRequest(msg, chatType, false);
    }

    /**
     * Builds a ReceiptMessage from msg. Long.parseLong throws NumberFormatException if the sender,
     * or the target when chatType is 0, is not a number.
     */
    public static ReceiptMessage toUploadRequest(ChatMessage msg, int chatType, boolean includeExtra) {
        ReceiptMessage request = new ReceiptMessage();
        request.localId = msg.getClientSeq();
        request.status = msg.getStatus();
        // A target context is added only for chatType 0, and it uses the target as a numeric user
        // id.
        if (chatType == 0) {
            EventContext eventContext = new EventContext();
            eventContext.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
            eventContext.userId = Long.parseLong(msg.getTarget());
            request.targetContext = eventContext;
        }

        request.target = msg.getTarget();

        EventContext eventContext = new EventContext();
        eventContext.appId = KwaiSignalManager.getInstance().getClientAppInfo().getAppId();
        eventContext.userId = Long.parseLong(msg.getSender());
        request.senderContext = eventContext;

        if (msg.getReminder() != null && msg.getReminder().remindBodies != null) {
            RemindInfo remindInfo = new RemindInfo();
            remindInfo.text = "";
            // The items array has one slot per remind body. A null body leaves a default
            // RemindItem in its slot.
            remindInfo.items = new RemindItem[msg.getReminder().remindBodies.size()];
            for (int i = 0; i < remindInfo.items.length; i++) {
                RemindItem item = new RemindItem();
                KwaiRemindBody body = msg.getReminder().remindBodies.get(i);
                if (body != null) {
                    item.type = body.type;
                    // A missing or non-digit targetId becomes 0. For example, "123" gives 123 and
                    // "abc" gives 0.
                    item.targetId = !TextUtils.isEmpty(body.targetId) && TextUtils.isDigitsOnly(body.targetId) ? Long.valueOf(body.targetId) : 0;
                    item.startIndex = body.startIndex;
                    item.length = body.length;
                }
                remindInfo.items[i] = item;
            }
            request.remind = remindInfo;
        }

        // Text is set only when it is non-empty.
        if (!TextUtils.isEmpty(msg.getText())) {
            request.text = msg.getText();
        }

        if (msg.getContentBytes() != null) {
            // Content and extra bytes are copied into new arrays, so the request does not share
            // the message's arrays.
            byte[] contentBytes = new byte[msg.getContentBytes().length];
            System.arraycopy(msg.getContentBytes(), 0, contentBytes, 0, msg.getContentBytes().length);
            request.contentBytes = contentBytes;
        }

        if (msg.getExtraBytes() != null) {
            byte[] extraBytes = new byte[msg.getExtraBytes().length];
            System.arraycopy(msg.getExtraBytes(), 0, extraBytes, 0, msg.getExtraBytes().length);
            request.extraBytes = extraBytes;
        }

        request.pinned = msg.isPinned();
        request.notCreateSession = msg.getNotCreateSession() == 1;

        // Only includeExtra adds the time, unread, priority and type fields. readSeq is filled
        // from the send time.
        if (includeExtra) {
            request.readSeq = msg.getSentTime();
            request.createdTime = msg.getCreatedTime();
            request.unreadCount = msg.getUnreadCount();
            request.priority = msg.getPriority();
            request.msgType = msg.getMsgType();
        }

        return request;
    }

    public static ReceiptMessage toUploadRequestWithTimes(ChatMessage message, boolean withTimes) {
        // Always includes the extra fields and uses the message's own type as chatType.
        return toUploadRequest(message, message.getType(), true);
    }

    /**
     * Returns the handled messages in input order, or an empty list for null input.
     */
    public static List<ChatMessage> processIncomingMessages(String faId, List<ChatMessage> chatMessages) {
        List<ChatMessage> ret = new ArrayList<>();
        if (chatMessages != null) {
            for (ChatMessage msg : chatMessages) {
                ChatMessage handled = getStore().create(msg);
                // The original msg is replaced, not the handled copy. It is still added to the
                // result list.
                if (CodeChecks.isTimeout(msg.getStatus())) {
                    replaceMessage(faId, msg);
                }
                ret.add(handled);
            }
        }
        return ret;
    }

    /**
     * 替换消息
     *
     * @param msg 将被替换的消息
     */
    public static void replaceMessage(String faId, ChatMessage msg) {
        try {
            MessageContent content = MessageContent.parseFrom(msg.getContentBytes());
            //  将 messageDataObj 中 contentBytes 的部分信息 赋值给 replaceMessageDataObj
            ChatMessage replaceMessageDataObj = MessageResponseParser.parse(faId, content.payload, msg.getTarget(), msg.getType());
            if (replaceMessageDataObj != null) {
                replaceMessageDataObj.setLocalSortSeq(-2147389650L);

                // The refresh comes before the delete, so if the delete throws, the replacement is
                // already stored and the original remains.
                MessageClient.getInstance(faId).refreshMessage(replaceMessageDataObj);
                //删除 该被替换的消息
                MessageClient.getInstance(faId).deleteMessage(msg.getTarget(), msg.getType(), msg.getClientSeq(), false);
                MyLog.d("MessageUtils", "use replace msg " + msg.getCreatedTime() + " to replace msg" + replaceMessageDataObj.getCreatedTime());
            } else {
                MyLog.e("MessageUtils", "messageDataObj in ReplaceMsg is null.");
            }
        } catch (InvalidProtocolBufferNanoException e) {
            MyLog.e(e);
        } catch (MessageSDKException e) {
            MyLog.e(e);
        }
    }

    /**
     * Builds one request per message, each using that message's own type as chatType.
     */
    public static ReceiptMessage[] toUploadRequests(List<ChatMessage> data, boolean includeExtra) {
        List<ReceiptMessage> list = new ArrayList<>();
        for (ChatMessage msg : data) {
            list.add(toUploadRequest(msg, msg.getType(), includeExtra));
        }

        return list.toArray(new ReceiptMessage[list.size()]);
    }

    public static void saveMessages(List<ChatMessage> data) {
        List<ChatMessage> needSave = null;
        try {
            // The list is copied before filtering. A failure is logged and leaves needSave null.
            needSave = Observable.fromIterable(new ArrayList<>(data))
                    .filter(ChatMessage::isPinned).toList().blockingGet();
        } catch (Exception e) {
            MyLog.e(e);
        }

        if (CollectionUtils.isEmpty(needSave)) {
            return;
        }

        // Target and type come from the first pinned message.
        ReceiptManager.getDefaultManager().attachReceiptFromDb(needSave.get(0).getTarget(), needSave.get(0).getType(), needSave);
    }
}
