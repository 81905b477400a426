/*
 * Acts as a per-user front end over the local conversation and message stores and the synchronous
 * request channel, with every store lookup keyed by the userId given at construction. Reads are
 * delegated to the conversation and message stores, and most of them return empty results when the
 * client user is not logged in. Outgoing messages are stamped, inserted and registered with
 * PendingSendTracker. sendImMessageSync then builds and sends the request, parses the ack to
 * advance the stored seq info and mark the message sent, and on failure clears the pending mark
 * and saves outbound status 2. The build*Packet methods pick a command from target type 0, 4 or 5
 * and send it right away through the signal manager's sendSync.
 */
package app.message.client;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.client.MessageException;
import com.kwai.chat.sdk.client.MessageSDKException;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.client.MessageSDKErrorCode$ERROR;
import com.kwai.imsdk.internal.data.MsgSeqInfo;
import com.kwai.imsdk.internal.db.KwaiMsgDao;

import com.google.protobuf.nano.MessageNano;
import app.im2.Conversation;
import app.chat.session.FileMessage;
import app.chat.session.UploadProgress;
import app.im.biz.KwaiConversationBiz;
import app.im.biz.MessageBiz;
import app.codes.CodeChecks;
import app.chat.im.core.event.ConversationChangedEvent;
import app.model.ApiResult;
import app.model.ConversationPage;
import app.model.TypedValue2;
import app.receipt.MessageResponseParser;
import app.receipt.MessageSyncer;
import app.receipt.MsgSeqInfoStore;
import app.receipt.PendingSendTracker;
import app.chat.support.CollectionUtils;
import app.chat.support.MessageHelper;
import f.l.i.message.ChatMessage;

import app.proto.im.packet.DeleteRequest;
import app.proto.im.packet.EventSource;
import app.proto.im.packet.ReceiptInfo;
import app.proto.im.packet.ReceiptItem;
import app.proto.im.packet.ReceiptListResponse;
import app.proto.im.packet.ReceiptMessage;
import app.proto.im.packet.ReceiptQuery;
import app.proto.im.packet.SendAck;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.greendao.Property;

public class MessageClient {

    /**
     * Shared registry that getInstance reads from, so callers obtain clients by key rather than by
     * constructing them.
     */
    public static final BizDispatcher<MessageClient> dispatcher = new SessionDispatcher();

    public final String userId;
    public Map<String, Long> seqCache = new HashMap<>();
    
    /**
     * Returns whatever instance the dispatcher holds for this key.
     */
    public static MessageClient getInstance(String key) {
        return dispatcher.get(key);
    }

    /**
     * The key becomes userId, which is passed to every store and syncer getInstance call below.
     */
    public MessageClient(String key) {
        this.userId = key;
    }

    public Conversation getConversation(String targetId, int type) {
        return KwaiConversationBiz.getInstance(userId).getConversation(targetId, type);
    }

    /**
     * Copies the id set into a list for the store query, and the result is keyed by the pair of
     * target id and type.
     */
    public final Map<Pair<String, Integer>, Conversation> getConversations(Set<String> set, int type) throws MessageException {
        return KwaiConversationBiz.getInstance(userId).getConversationMapByType(new ArrayList<String>(set), type);
    }

    /**
     * Returns a pair of a has-more flag and a page. When the user is not logged in it returns true
     * with an empty list.
     */
    public final Pair<Boolean, List<Conversation>> getConversationsOrderByTime(int conversationLayerType, long offset, int conversationType, int limit, boolean excludeSystemGroup) {
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getConversationsOrderByTime cancel id <=0");
            return new Pair<>(true, new ArrayList<>());
        }
        KwaiConversationBiz kwaiConversationBiz = KwaiConversationBiz.getInstance(userId);
        // Asks for one row more than limit so the size check below can tell whether another page
        // exists. Math.max keeps limit itself when limit + 1 overflows at Integer.MAX_VALUE.
        List<Conversation> list = kwaiConversationBiz.queryConversationPage(conversationLayerType, offset, conversationType, Math.max(limit, limit + 1), excludeSystemGroup);
        // Example: with limit 20, 21 rows give the first 20 and true, while 15 rows give all 15
        // and false. A null list falls through as false with null.
        if (list != null && list.size() > limit) {
            return new Pair<>(true, list.subList(0, limit));
        } else {
            return new Pair<>(false, list);
        }
    }

    public final List<Conversation> getPriorityConversations(int limit, int conversationType, int conversationLayerType) {
        // When the user is not logged in, a new empty list is returned and the store is not
        // queried.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getGePriorityConversations cancel id <=0");
            return new ArrayList<>();
        }
        return KwaiConversationBiz.getInstance(userId).queryConversationsByPriority(limit, conversationType, conversationLayerType);
    }

    public final List<Conversation> getEqualPriorityConversations(int limit, int priority, int conversationLayerType) {
        // Same login guard as above, giving an empty list.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getEqualPriorityConversations cancel id <=0");
            return new ArrayList<>();
        }
        return KwaiConversationBiz.getInstance(userId).queryTopConversations(limit, priority, conversationLayerType);
    }

    public final long getConversationReadSeq(String targetId, int targetType) {
        // Reads the stored read seq, or 0 when no seq info exists for this conversation.
        MsgSeqInfo info = MsgSeqInfoStore.getInstance(userId).getSeqInfo(targetId, targetType);
        if (info == null) {
            return 0L;
        }
        return info.getReadSeq();
    }

    public final boolean updateMessage(ChatMessage message, boolean immediate) {
        return MessageBiz.getInstance(userId).updateMessage(message, immediate);
    }

    public final boolean refreshMessage(ChatMessage message) {
        // Looks up the stored row by seq, clientSeq, target, target type and sender.
        List<ChatMessage> messages = MessageBiz.getInstance(userId).findMessage(message.getSeq(), message.getClientSeq(), message.getTarget(), message.getTargetType(), message.getSender());
        if (!CollectionUtils.isEmpty(messages)) {
            // Copies the first match's id and sortSeq onto the caller's message, so the update
            // writes to that row and keeps its position. It returns false when nothing matches.
            message.setId(messages.get(0).getId());
            message.setSortSeq(messages.get(0).getSortSeq());
            return MessageBiz.getInstance(userId).updateMessage(message);
        } else {
            return false;
        }
    }

    public final boolean removeConversation(String targetId, int type, boolean immediate) {
        // Works only by deleting the conversation's messages through the message store, with
        // immediate passed through.
        return MessageBiz.getInstance(userId).deleteMessages(targetId, type, immediate);
    }

    /**
     * 查询本地消息
     */
    public final List<ChatMessage> getLocalMessages(String targetId, int targetType, long clientSeq, int msgCount) {
        // A msgType of -1 disables type filtering. Results are ordered by the seq order
        // properties, with true as the seq/clientSeq flag.
        return queryMessages(targetId, targetType, -1, clientSeq, msgCount, MessageBiz.seqOrderProperties, true);
    }

    public final List<ChatMessage> getLocalMessagesByClientSeq(String targetId, int targetType, long clientSeq, int msgCount) {
        // Same as the query above, but with false as the seq/clientSeq flag.
        return queryMessages(targetId, targetType, -1, clientSeq, msgCount, MessageBiz.seqOrderProperties, false);
    }

    /**
     * 从某个seq之后拉取新消息
     */
    public final List<ChatMessage> pullNewMessages(String targetId, int targetType, long clientSeq, int msgCount) {
        // A count of zero or less becomes 10. The pull is sent synchronously, and a null packet
        // makes this return null rather than an empty list.
        PacketData packetData = buildPullNewPacket(clientSeq,
                msgCount <= 0 ? 10 : msgCount,
                targetId,
                targetType,
                5000);
        if (packetData != null) {
            return MessageResponseParser.parseMessages(packetData, targetId, targetType, true);
        } else {
            return null;
        }
    }

    /**
     * 支持按消息类型查询消息
     */
    public final List<ChatMessage> getLocalMessages(String targetId, int targetType, int msgType, long clientSeq, int msgCount) {
        // Filters by msgType and uses the local order properties, with false as the seq/clientSeq
        // flag.
        return queryMessages(targetId, targetType, msgType, clientSeq, msgCount, MessageBiz.localOrderProperties, false);
    }

    /**
     * 支持按消息类型查询消息
     */
    public final List<ChatMessage> getLocalMessagesBySeq(String targetId, int targetType, int msgType, long clientSeq, int msgCount) {
        // Same as the msgType query above, but with true as the seq/clientSeq flag.
        return queryMessages(targetId, targetType, msgType, clientSeq, msgCount, MessageBiz.localOrderProperties, true);
    }

    /**
     * Returns an empty list without querying when the user is not logged in. The logged
     * IllegalStateException only carries the caller's stack trace.
     */
    public final List<ChatMessage> queryMessages(String targetId, int targetType, int msgType, long clientSeq, int msgCount,
                                            Property[] orderProperties, boolean seqOrClientSeq) {
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.e("MessageClient", " getLocalKwaiMsgOrderBySeq cancel uid <=0", new IllegalStateException());
            return new ArrayList<>();
        }
        List<ChatMessage> messages;
        // A clientSeq of zero or less means there is no anchor, so listing starts from 0 or
        // queries by type alone. A positive clientSeq anchors the page there. A msgType of -1
        // picks the unfiltered listPage in both cases.
        if (clientSeq <= 0) {
            if (msgType != -1) {
                messages = MessageBiz.getInstance(userId).listByMsgType(targetId, targetType, msgType, msgCount, orderProperties, seqOrClientSeq);
            } else {
                messages = MessageBiz.getInstance(userId).listPage(targetId, targetType, 0L, msgCount, seqOrClientSeq, orderProperties);
            }
        } else {
            if (msgType != -1) {
                messages = MessageBiz.getInstance(userId).listByMsgTypeAndSeq(targetId, targetType, clientSeq, msgType, msgCount, orderProperties, seqOrClientSeq);
            } else {
                messages = MessageBiz.getInstance(userId).listPage(targetId, targetType, clientSeq, msgCount, seqOrClientSeq, orderProperties);
            }
        }
        return messages;
    }

    /**
     * Returns a status and a page. Status 1 with an empty list means maxClientSeq is zero or less,
     * and nothing is sent. Status -1 means there is no network or no usable response.
     */
    public ConversationPage pullMessages(long minClientSeq,
                                         long maxClientSeq,
                                         int count,
                                         String targetId,
                                         int targetType) {

        if (maxClientSeq <= 0) {
            return new ConversationPage(1, Collections.emptyList());
        }

        if (!NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication())) {
            return new ConversationPage(-1, Collections.emptyList());
        }

        // A count of zero or less becomes 10.
        PacketData packetData = buildPullOldPacket(minClientSeq,
                maxClientSeq, count <= 0 ? 10 : count,
                targetId,
                targetType,
                5000);

        // The error packets made locally by buildPullOldPacket carry no data, so they also land
        // here as -1.
        if (packetData == null || packetData.getData() == null) {
            return new ConversationPage(-1, Collections.emptyList());
        }
        return MessageResponseParser.parseConversationPage(packetData, targetId, targetType, false);

    }

    /**
     * 根据本地消息的seq补拉缺失的消息
     */
    public final void pullMissingMessages(String targetId, int targetType, int count) {
        // A count of zero or less becomes 20, and that count is used both for the local page size
        // and for the pull size.
        if (count <= 0) {
            count = 20;
        }
        Conversation conversation = KwaiConversationBiz.getInstance(userId).getConversation(targetId, targetType);
        // Reads the newest local messages by anchoring at Long.MAX_VALUE. The code below treats
        // index 0 as the highest seq and the last index as the lowest.
        List<ChatMessage> messages = MessageBiz.getInstance(userId)
                .listPage(targetId, targetType, Long.MAX_VALUE, count, true, KwaiMsgDao.Properties.Seq, KwaiMsgDao.Properties.ClientSeq);
        // This branch applies when the conversation has unread messages. With two or more local
        // messages, a seq gap is pulled between the lowest and highest local seq. For example,
        // local seqs 30, 29 and 27 pull 27..30. If they are continuous but the stored maxSeq is
        // higher, the range from the newest local seq to maxSeq is pulled, so 30..21 with maxSeq
        // 35 pulls 30..35.
        if (conversation != null && conversation.getUnreadCount() > 0) {
            if (messages != null && messages.size() > 1) {
                if (!MessageBiz.getInstance(userId).isContinuous(messages)) {
                    MessageSyncer.getInstance(userId).pullMessages(messages.get(messages.size() - 1).getSeq(), messages.get(0).getSeq(), count, targetId, targetType);
                } else if (MsgSeqInfoStore.getInstance(userId).getSeqInfo(targetId, targetType) != null
                        && MsgSeqInfoStore.getInstance(userId).getSeqInfo(targetId, targetType).getMaxSeq() > messages.get(0).getSeq()) {
                    MessageSyncer.getInstance(userId).pullMessages(messages.get(0).getSeq(),
                            MsgSeqInfoStore.getInstance(userId).getSeqInfo(targetId, targetType).getMaxSeq(), count, targetId, targetType);
                }
            } else {
                // Fewer than two local messages give no range to compare, so a full
                // 0..Long.MAX_VALUE pull is requested.
                MessageSyncer.getInstance(userId).pullMessages(0L, Long.MAX_VALUE, count, targetId, targetType);
            }
        } else if (messages == null || messages.size() <= 1) {
            MessageSyncer.getInstance(userId).pullMessages(0L, Long.MAX_VALUE, count, targetId, targetType);
        }
    }

    public List<ReceiptInfo> fetchReceipts(String targetId, int targetType, List<Long> clientSeqList) {
        EventSource source = new EventSource();
        source.target = targetId;
        source.type = targetType;
        // The packet is null when the list is null or the target type is not 0, 4 or 5, and the
        // method then returns an empty list.
        PacketData packetData = buildReceiptPacket(source, clientSeqList);
        ReceiptInfo[] receiptInfos;
        if (packetData != null) {
            try {
                // The NullPointerException catch also covers a packet whose data or items are
                // null. Any parse failure ends in the empty list below.
                ReceiptListResponse response = ReceiptListResponse.parseFrom(packetData.getData());
                receiptInfos = response.items;
                for (int i = 0; i < receiptInfos.length; i++) {
                    MyLog.d("MessageSDKClient" + receiptInfos[i].toString());
                }
                // Returns a fixed-size list view backed by the parsed array.
                return Arrays.asList(response.items);
            } catch (NullPointerException | InvalidProtocolBufferNanoException e) {
                MyLog.e(e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * 获取消息未读数量
     */
    public final int getUnreadCount(int conversationType) {
        // Gives 0 when the user is not logged in.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient getAllKwaiConversationUnreadCount cancel id <=0");
            return 0;
        }
        int count = 0;
        try {
            count = KwaiConversationBiz.getInstance(userId).getTotalUnreadCount(conversationType);
        } catch (Exception | Error e) {
        }
        return count;
    }

    /**
     * 获取消息发送回执状态
     */
    public final TypedValue2<ReceiptItem> queryReceipts(int targetType, ReceiptMessage[] items) {
        // A null or empty array gets code 1004 with a tag and is never sent.
        if (items == null || items.length == 0) {
            TypedValue2<ReceiptItem> result = new TypedValue2<>(1004);
            result.withTag("message list is empty");
            return result;
        }
        PacketData packetData = MessageSyncer.getInstance(userId).queryReceipts(targetType, items);
        // Converts the raw packet into a typed result of ReceiptItem.
        return MessageSdkClient.sendSyncPacket(packetData, ReceiptItem.class);
    }

    /**
     * 发送消息
     */
    public final ApiResult sendMessage(ChatMessage item,
                                       ObservableEmitter<UploadProgress> progressEmitter) {
        // Passes highPriority false, so sendImMessageSync sends without inserting the message
        // first.
        return sendMessage(item, false, progressEmitter);
    }

    /**
     * 删除消息
     */
    public boolean deleteMessage(String targetId, int targetType, long clientSeq) throws MessageSDKException {
        // Defaults sendToServer to true, and that flag is only passed on to markRevoked.
        return deleteMessage(targetId, targetType, clientSeq, true);
    }

    public ApiResult sendMessage(ChatMessage message, boolean highPriority, ObservableEmitter<UploadProgress> emitter) {
        // Takes the target type from the message itself and passes 0 as the retry count argument.
        return sendImMessageSync(message, message.getTargetType(), 0, highPriority, emitter);
    }

    public final boolean deleteMessage(String targetId, int targetType, long clientSeq, boolean sendToServer) throws MessageSDKException {
        ChatMessage message = MessageBiz.getInstance(userId).findByClientSeq(targetId, targetType, clientSeq);
        // An unknown clientSeq returns false and sends no request.
        if (message == null) {
            return false;
        }
        // Messages that isLocalDeletable accepts are revoked locally without a server request.
        if (isLocalDeletable(message, clientSeq)) {
            Log.d("MessageClient", "local delete: clientSeq=" + message.getClientSeq() + " seq=" + message.getSeq());
            return MessageBiz.getInstance(userId).markRevoked(targetId, message.getTargetType(), clientSeq, message.getSeq(), sendToServer);
        } else {
            // Send delete to server
            Log.d("MessageClient", "real delete: clientSeq=" + message.getClientSeq() + " seq=" + message.getSeq());
            // Sends a delete for the single seq stored on the message.
            PacketData pkt = buildDeletePacket(targetId, targetType, message.getSeq(), 5000);
            // Only error code 0 counts as success here. Any other code, including 1004 for an
            // unsupported target type, is thrown with the packet's code and message. A null packet
            // is reported as NO_NETWORK.
            if (pkt != null && pkt.getErrorCode() == 0) {
                return MessageBiz.getInstance(userId).markRevoked(targetId, message.getTargetType(), clientSeq, message.getSeq(), sendToServer);
            } else if (pkt != null) {
                throw new MessageSDKException(pkt.getErrorCode(), pkt.getErrorMsg());
            } else {
                MessageSDKErrorCode$ERROR error = MessageSDKErrorCode$ERROR.NO_NETWORK;
                throw new MessageSDKException(error.code, error.msg);
            }
        }
    }

    /**
     * 判断是否可以本地删除 不需要告知服务器
     */
    public final boolean isLocalDeletable(ChatMessage message, long seq) {
        // A message qualifies when the current user sent it, its outbound status is 2 and its
        // clientSeq is not pending. Because freshly inserted messages also get status 2 but are
        // marked pending, the pending check keeps in-flight sends from being deleted locally. The
        // seq argument is the clientSeq passed by deleteMessage.
        boolean isSendFail = message.getSender().equals(KwaiSignalManager.getInstance().getClientUserInfo().getUserId())
                && message.getOutboundStatus() == 2
                && !PendingSendTracker.getInstance().isPending(seq);

        // A message whose expire state CodeChecks reports as timed out is also deletable locally,
        // whoever sent it.
        boolean willExpire = CodeChecks.isTimeout(message.getExpireState());

        return isSendFail || willExpire;
    }

    /**
     * 标记消息已读
     */
    public final void markRead(String targetId, int targetType, boolean readThrough) {
        // The change event is posted first, and then the syncer marks the conversation read with
        // readThrough passed through.
        EventBus.getDefault().post(new ConversationChangedEvent(targetId, targetType));
        MessageSyncer.getInstance(userId).markRead(targetId, targetType, readThrough);
    }

    /**
     * 添加发送的消息
     */
    public final ChatMessage sendMessage(ChatMessage message, boolean priority) {
        // Each call takes a fresh id from the message store, and that id also serves as the
        // clientSeq fallback below.
        long seq = MessageBiz.getInstance(userId).generateNewId();
        message.setId(seq);
        message.setSender(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
        message.setReadStatus(0);
        // Status 2 is the same outbound status the failure paths write. The pending mark below is
        // what tells an in-flight message apart from a failed one.
        message.setOutboundStatus(2);
        message.setReceiptStatus(null);
        // A clientSeq equal to this constant is replaced with the new id.
        if (message.getClientSeq() == -2147389650L) {
            message.setClientSeq(message.getId());
        }
        if (message.getSentTime() <= 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        message.setExpireState(-1);
        // Reads the conversation's latest seq, which is used both for a placeholder seq and for
        // sortSeq.
        long maxSeq = MsgSeqInfoStore.getInstance(userId)
                .getLatestSeq(message.getTarget(), message.getTargetType());
        // A seq equal to the constant becomes latest + 1. For example, a latest seq of 40 gives
        // seq 41.
        if (message.getSeq() == -2147389650L) {
            message.setSeq(maxSeq + 1);
        }
        // Mark as pending
        PendingSendTracker.getInstance().markPending(message.getClientSeq());
        // sortSeq is set to latest + 1 only when a latest seq is known. Otherwise it keeps
        // whatever the caller set.
        if (maxSeq > 0) {
            message.setSortSeq(maxSeq + 1);
        }
        long insert = MessageBiz.getInstance(userId).insertMessage(message, priority);
        // On a successful insert, a RefreshObserver is scheduled to run with this message 15
        // seconds later. On failure the pending mark is undone and null is returned.
        if (insert > 0) {
            // Schedule a delayed check
            Observable.timer(15000L, TimeUnit.MILLISECONDS)
                    .subscribe(new RefreshObserver(this, message));
            return message;
        } else {
            // DB insert failed, remove from pending
            PendingSendTracker.getInstance().removePending(message.getClientSeq());
            return null;
        }
    }

    /**
     * 添加发送的消息
     * 支持一次写入多条
     */
    public final List<ChatMessage> insertMessages(String targetId,
                                             int targetType,
                                             List<ChatMessage> message,
                                             boolean isHighPriority) {
        // A null or empty list is returned unchanged.
        if (CollectionUtils.isEmpty(message)) {
            return message;
        }
        // One id is taken from the store and then incremented per message. Skipped null entries do
        // not consume an id, so ids are consecutive only among non-null messages.
        long seq = MessageBiz.getInstance(userId).generateNewId();
        MsgSeqInfo seqInfo = MsgSeqInfoStore.getInstance(userId)
                .getSeqInfo(targetId, targetType);
        // Falls back to 0 when no seq info is stored, which then also skips the sortSeq assignment
        // and the seq info save.
        long maxSeq = seqInfo != null ? seqInfo.getMaxSeq() : 0;
        for (int i = 0; i < message.size(); i++) {
            ChatMessage chatMessage = message.get(i);
            if (chatMessage == null) {
                continue;
            }
            chatMessage.setId(seq++);
            chatMessage.setSender(KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
            chatMessage.setReadStatus(0);
            chatMessage.setOutboundStatus(2);
            chatMessage.setReceiptStatus(null);
            if (chatMessage.getClientSeq() == -2147389650L) {
                chatMessage.setClientSeq(chatMessage.getId());
            }
            if (chatMessage.getSentTime() <= 0) {
                chatMessage.setSentTime(System.currentTimeMillis());
            }
            chatMessage.setExpireState(-1);
            if (chatMessage.getSeq() == -2147389650L) {
                // Every message still holding the constant gets maxSeq itself, not maxSeq + 1 as
                // in the single-message path.
                chatMessage.setSeq(maxSeq);
            }
            // Mark as pending
            PendingSendTracker.getInstance().markPending(chatMessage.getClientSeq());
            if (maxSeq > 0) {
                // sortSeq grows with the list index, and skipped nulls still count. For example,
                // maxSeq 50 gives 51, 52, 53. It is left untouched when no max seq is known.
                chatMessage.setSortSeq(maxSeq + i + 1);
            }
            // Schedule a delayed check
            Observable.timer(15000L, TimeUnit.MILLISECONDS)
                    .subscribe(new SyncObserver(this, chatMessage));
        }
        try {
            // After the batch save, maxSeq is raised to maxSeq + list size when that is larger.
            // For example, 50 with three messages gives 53. The size counts null entries.
            MessageBiz.getInstance(userId).saveMessages(message, isHighPriority);
            if (seqInfo != null) {
                seqInfo.setMaxSeq(Math.max(maxSeq + message.size(), seqInfo.getMaxSeq()));
                MsgSeqInfoStore.getInstance(userId).saveSeqInfo(seqInfo);
            }
            return message;
        } catch (Exception e) {
            for (ChatMessage chatMessage : message) {
                if (chatMessage != null) {
                    PendingSendTracker.getInstance().removePending(chatMessage.getClientSeq());
                }
            }
            MyLog.e(e);
            return Collections.emptyList();
        }
    }

    /**
     * 更新消息
     */
    public final boolean saveMessage(ChatMessage message) {
        // Delegates straight to updateMessage with no other changes.
        return MessageBiz.getInstance(userId).updateMessage(message);
    }

    /**
     * 发送信息，支持文件类型
     */
    public final ApiResult sendImMessageSync(ChatMessage message,
                                             int targetType,
                                             int connectToServerRetryCount,
                                             boolean priority,// 先插数据库，再发送
                                             ObservableEmitter<UploadProgress> progressEmitter) {
        // The login check runs before anything is marked pending, so NOT_LOGIN leaves no state
        // behind.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.w("MessageClient sendImMessageSync cancel id <=0");
            return new ApiResult(MessageSDKErrorCode$ERROR.NOT_LOGIN, null);
        }
        // Mark as pending
        PendingSendTracker.getInstance().markPending(message.getClientSeq());
        // With priority set, the message is inserted before sending. A failed insert returns
        // DATABASE_OPEN_FAIL.
        if (priority) {
            if (MessageBiz.getInstance(userId).insertMessage(message) <= 0) {
                PendingSendTracker.getInstance().removePending(message.getClientSeq());
                return new ApiResult(MessageSDKErrorCode$ERROR.DATABASE_OPEN_FAIL, null);
            }
        }
        // A file message with no local paths cannot be uploaded, so it is saved with status 2 and
        // rejected with MSG_BODY_WRONGFUL.
        if (message instanceof FileMessage && ((FileMessage) message).getLocalPaths().size() == 0) {
            PendingSendTracker.getInstance().removePending(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageBiz.getInstance(userId).updateMessage(message);
            return new ApiResult(MessageSDKErrorCode$ERROR.MSG_BODY_WRONGFUL,
                    "file uri invalid".getBytes());
        }

        // check network
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            // With no network, the message is saved as status 2 and NO_NETWORK is returned without
            // building a packet.
            PendingSendTracker.getInstance().removePending(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageBiz.getInstance(userId).updateMessage(message);
            return new ApiResult(MessageSDKErrorCode$ERROR.NO_NETWORK, null);
        }

        // Progress 1 is emitted before the blocking send, so progressEmitter must not be null once
        // these checks pass.
        progressEmitter.onNext(new UploadProgress(1));

        // The connection retry count is passed as buildSendPacket's timeout argument. A null
        // packet means the message failed buildSendPacket's own checks and nothing was sent.
        PacketData pkt = buildSendPacket(message, targetType, connectToServerRetryCount);
        ApiResult.ResultDetail detail = null;
        boolean success = false;
        if (pkt != null && pkt.getData() != null) {
            // The ack is parsed only for success codes. Any other code keeps success false and
            // takes the failure path below.
            if (LinkClientUtils.isSuccessCode(pkt.getErrorCode())) {
                try {
                    SendAck sendDetail = SendAck.parseFrom(pkt.getData());
                    if (sendDetail != null) {
                        //更新消息
                        MsgSeqInfo info = MsgSeqInfoStore.getInstance(userId)
                                .getSeqInfo(message.getTarget(), targetType);
                        // A missing seq info record is created fresh so the ack can seed it.
                        if (info == null) {
                            info = new MsgSeqInfo(message.getTarget(), targetType);
                        }
                        boolean needSave = false;
                        // Unread messages that existed before this send are marked read with
                        // readThrough false.
                        if (info.getMaxSeq() > info.getReadSeq()) {
                            MessageSyncer.getInstance(userId).markRead(info.getTarget(), info.getTargetType(), false);
                        }
                        if (sendDetail.seq > info.getMaxSeq()) {
                            if (info.getMaxSeq() > 0) {
                                // Counts the seqs missing between the stored max and the ack. For
                                // example, a max of 10 and an ack of 14 give 3, so 10..13 are
                                // pulled, with up to 20 messages. An ack of 11 gives 0 and no
                                // pull. A max of 0 skips the pull entirely.
                                long need = sendDetail.seq - info.getMaxSeq() - 1;
                                if (need > 0) {
                                    // need pull
                                    PacketData packetData = buildPullOldPacket(
                                            info.getMaxSeq(),
                                            sendDetail.seq - 1,
                                            20,
                                            message.getTarget(),
                                            targetType,
                                            5000);
                                    // The pulled page is parsed with the flag true. A response
                                    // without data is ignored, and the send still counts as
                                    // successful.
                                    if (packetData != null && packetData.getData() != null) {
                                        MessageResponseParser.parseConversationPage(packetData,
                                                message.getTarget(), targetType, true);
                                    }
                                }
                            }
                            // The stored max advances to the ack seq after any gap has been
                            // pulled.
                            info.setMaxSeq(sendDetail.seq);
                            needSave = true;
                        }
                        // The user's own message counts as read, so readSeq advances to its seq.
                        if (sendDetail.seq > info.getReadSeq()) {
                            info.setReadSeq(sendDetail.seq);
                            needSave = true;
                        }
                        // The seq info is saved only when max or read seq changed.
                        if (needSave) {
                            MsgSeqInfoStore.getInstance(userId).saveSeqInfo(info);
                        }
                        // Writes the server-assigned id, seq, time, status, category and flags
                        // onto the stored message, which is found by target and type.
                        MessageBiz.getInstance(userId).markSent(
                                message.getTarget(), targetType, sendDetail.messageId, sendDetail.seq, sendDetail.sendTime,
                                sendDetail.status, sendDetail.category,
                                sendDetail.flags);
                        detail = new ApiResult.ResultDetail(sendDetail.messageId, sendDetail.seq, sendDetail.sendTime,
                                sendDetail.status, sendDetail.category, sendDetail.flags);
                        success = true;

                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    MyLog.e(e);
                }
            }
        }
        // A failed send clears the pending mark and saves status 2, which lets isLocalDeletable
        // accept it. A successful send is marked confirmed instead.
        if (!success) {
            // Send failed, remove from pending
            PendingSendTracker.getInstance().removePending(message.getClientSeq());
            message.setOutboundStatus(2);
            MessageBiz.getInstance(userId).updateMessage(message);
        } else {
            // Send succeeded, mark as confirmed
            PendingSendTracker.getInstance().markConfirmed(message.getClientSeq());
        }
        // A non-null packet's own error code is returned even when its ack did not parse. A null
        // packet is reported as SEND_MSG_TIMEOUT when the message has a target and clientSeq > 0,
        // else MSG_BODY_WRONGFUL.
        if (pkt != null) {
            return new ApiResult(pkt.getErrorCode(), pkt.getErrorMsg(), pkt.getErrorData(), detail);
        } else {
            if (message != null && !TextUtils.isEmpty(message.getTarget()) && message.getClientSeq() > 0) {
                return new ApiResult(MessageSDKErrorCode$ERROR.SEND_MSG_TIMEOUT, null);
            } else {
                return new ApiResult(MessageSDKErrorCode$ERROR.MSG_BODY_WRONGFUL, null);
            }
        }
    }


    /**
     * Despite the name, this also sends the query synchronously. It returns null for a null list
     * or a target type other than 0, 4 or 5.
     */
    public final PacketData buildReceiptPacket(EventSource source,
                                                List<Long> targetList) {
        if (targetList == null) {
            return null;
        }
        String command;
        ReceiptQuery getReceipts = new ReceiptQuery();
        getReceipts.source = source;
        // The boxed seqs are copied into the long array that the request field needs.
        long[] messageIds = new long[targetList.size()];
        for (int i = 0; i < messageIds.length; i++) {
            messageIds[i] = targetList.get(i);
        }
        getReceipts.messageIds = messageIds;
        switch (source.type) {
            case 0:
                command = "Message.ReceiptCount";
                break;
            case 4:
                command = "Message.Group.ReceiptCount";
                break;
            case 5:
                command = "Message.CHANNEL.ReceiptCount";
                break;
            default:
                return null;
        }
        return KwaiSignalManager.getInstance(userId).sendSync(command, MessageNano.toByteArray(getReceipts));
    }

    /**
     * This also sends right away. Target types 0, 4 and 5 select the plain, Group and Channel
     * PullNew commands.
     */
    public final PacketData buildPullNewPacket(long clientSeq,
                                                  int msgCount,
                                                  String chatTarget,
                                                  int chatTargetType,
                                                  int timeout) {
        PacketData pkt = new PacketData();
        switch (chatTargetType) {
            case 0:
                pkt.setCommand("Message.PullNew");
                break;
            case 4:
                pkt.setCommand("Message.Group.PullNew");
                break;
            case 5:
                pkt.setCommand("Message.Channel.PullNew");
                break;
        }
        pkt.setData(MessageNano.toByteArray(MessageResponseParser.buildPullNewRequest(
                clientSeq,
                msgCount,
                chatTarget,
                chatTargetType)));
        MyLog.v("sendPullNewWithResponse minSeq=" + clientSeq + ", target=" + chatTarget + ", targetType=" + chatTargetType + ", count=" + msgCount);
        return KwaiSignalManager.getInstance(userId)
                .sendSync(pkt.getCommand(),
                        pkt.getData());
    }

    /**
     * Sends synchronously. It returns locally built 1004 packets with no data, first for an empty
     * target and then for a maxClientSeq of zero or less.
     */
    public final PacketData buildPullOldPacket(long clientSeq,
                                                  long maxClientSeq,
                                                  int msgCount,
                                                  String chatTarget,
                                                  int chatTargetType,
                                                  int timeout) {
        PacketData packetData = new PacketData();
        // The command is chosen before the checks so the maxSeq error message can name it.
        switch (chatTargetType) {
            case 0:
                packetData.setCommand("Message.PullOld");
                break;
            case 4:
                packetData.setCommand("Message.Group.PullOld");
                break;
            case 5:
                packetData.setCommand("Message.Channel.PullOld");
                break;
        }
        if (TextUtils.isEmpty(chatTarget)) {
            PacketData pkt = new PacketData();
            pkt.setErrorCode(1004);
            pkt.setErrorMsg("target is empty");
            return pkt;
        }
        packetData.setData(MessageNano
                .toByteArray(MessageResponseParser.buildPullOldRequest(
                        clientSeq,
                        maxClientSeq,
                        msgCount,
                        chatTarget,
                        chatTargetType)));
        MyLog.v("sendPullOldWithResponse maxSeq=" + maxClientSeq + ", minSeq=" + clientSeq + ", target=" + chatTarget + ", targetType=" + chatTargetType + ", count=" + msgCount);
        // Only a positive maxClientSeq is sent. The 1004 packet built here is reported as -1 by
        // pullMessages.
        if (maxClientSeq > 0) {
            return KwaiSignalManager.getInstance(userId).sendSync(
                    packetData.getCommand(),
                    packetData.getData());
        } else {
            PacketData pkt = new PacketData();
            pkt.setErrorCode(1004);
            pkt.setErrorMsg("command is " + packetData.getCommand() + "param maxSeq must >0");
            return pkt;
        }
    }

    public final PacketData buildSendPacket(ChatMessage message, int targetType, int timeout) {
        // Returns null without sending for a null message, an empty target or a clientSeq of zero
        // or less. sendImMessageSync maps that null to SEND_MSG_TIMEOUT or MSG_BODY_WRONGFUL.
        if (message == null
                || TextUtils.isEmpty(message.getTarget())
                || message.getClientSeq() <= 0) {
            return null;
        }
        PacketData packetData = new PacketData();
        // The request body is built by MessageHelper from the message and target type.
        ReceiptMessage msg = MessageHelper.toUploadRequest(message, targetType);
        switch (targetType) {
            case 0:
                packetData.setCommand("Message.Send");
                break;
            case 4:
                packetData.setCommand("Message.Group.Send");
                break;
            case 5:
                packetData.setCommand("Message.Channel.Send");
                break;
            default:
                break;
        }
        packetData.setData(MessageNano.toByteArray(msg));
        MyLog.v("sendKwaiMessageWithResponse clientSeq=" + message.getClientSeq() + ", target=" + message.getTarget() + ", targetType=" + targetType);
        return KwaiSignalManager.getInstance(userId)
                .sendSync(packetData.getCommand(),
                        packetData.getData());
    }

    /**
     * Sends one seq per request. An unsupported target type returns a local 1004 error packet
     * without sending, and deleteMessage then throws with that code.
     */
    public final PacketData buildDeletePacket(String targetId, int targetType, long seq, int timeout) {
        String command;
        int type;
        DeleteRequest deleteRequest = new DeleteRequest();
        switch (targetType) {
            case 0:
                type = 0;
                command = "Message.Delete";
                break;
            case 4:
                type = 4;
                command = "Message.Group.Delete";
                break;
            case 5:
                type = 5;
                command = "Message.Channel.Delete";
                break;
            default:
                return buildErrorPacket(1004, "targetType not support");
        }
        long[] seqs = {seq};
        deleteRequest.type = type;
        deleteRequest.target = targetId;
        deleteRequest.seqs = seqs;
        return KwaiSignalManager.getInstance(userId).sendSync(command, MessageNano.toByteArray(deleteRequest));
    }

    /**
     * Builds a local packet holding only an error code and message, with no data and no command.
     */
    public final PacketData buildErrorPacket(int errorCode, String errorMsg) {
        PacketData packetData = new PacketData();
        packetData.setErrorCode(errorCode);
        packetData.setErrorMsg(errorMsg);
        return packetData;
    }
}
