/*
 * Keeps receipts for one user in a 300-entry LRU cache backed by ReceiptBiz storage, and attaches
 * them to chat messages. Each path filters the messages with a predicate, maps the survivors to
 * their created time, which serves as the receipt id, and queries MessageClient or the database
 * for those ids. Server results go through saveReceipts into storage and cache;
 * attachReceiptFromServer then posts a ReceiptsChangedEvent, while fetchReceiptMessagesStatus
 * returns them. Instances come from a dispatcher looked up by user id, and start and stop clear
 * the cache.
 */
package app.receipt;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.sdk.signal.BizDispatcher;
import com.kwai.chat.sdk.signal.KwaiSignalManager;

import app.proto.EventContext;
import app.proto.im.packet.EventSource;
import app.proto.im.packet.ReceiptInfo;
import app.im.biz.ReceiptBiz;
import app.message.client.MessageClient;
import chat.sdk.core.internal.entity.ReceiptEntity;
import chat.sdk.core.internal.event.ReceiptsChangedEvent;
import app.chat.support.CollectionUtils;
import f.l.i.message.ChatMessage;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReceiptManager {

    public static final Function<EventContext, String> keyMapper = new EventContextKeyMapper();

    /**
     * Keyed by buildKey or the equivalent makeKey; with default sizing the limit of 300 counts
     * entries.
     */
    public final LruCache<String, ReceiptEntity> cache = new LruCache<>(300);

    public static final BizDispatcher<ReceiptManager> instances = new ReceiptManagerDispatcher();
    /**
     * User id selecting the MessageClient and ReceiptBiz instances this manager talks to.
     */
    public final String ownerId;

    /**
     * Concatenates type, target and id without a separator; type 0, target "u7" and id 1700 give
     * "0u71700", the same string makeKey builds.
     */
    public static String buildKey(int type, String target, long timestamp) {
        return String.valueOf(type) + target + String.valueOf(timestamp);
    }

    public static ReceiptManager getManager(String userId) {
        return instances.get(userId);
    }


    public final void attachReceiptFromServer(String target, int type, List<ChatMessage> messages) {
        // blockingGet makes the filtering and the following fetch run synchronously on the calling
        // thread.
        List<Long> seqList = Observable.fromIterable(messages)
                .filter(new ReceiptFetchFilter(this, target, type))
                .map(new ReceiptIdMapper(this))
                .toList()
                .blockingGet();
        if (!CollectionUtils.isEmpty(seqList)) {
            List<ReceiptInfo> result = MessageClient.getInstance(ownerId).fetchReceipts(target, type, seqList);
            List<ReceiptEntity> entities = saveReceipts(result, target, type);
            // saveReceipts returns one entry per server receipt, so the event is posted only when
            // the server returned at least one.
            if (!CollectionUtils.isEmpty(entities)) {
                EventBus.getDefault().post(new ReceiptsChangedEvent(entities));
            }
        }

    }

    @SuppressLint("CheckResult")
    public final List<ReceiptEntity> fetchReceiptMessagesStatus(String target, int type, List<ChatMessage> messages) {
        List<ReceiptEntity> entities = new ArrayList<>();
        // Without login or network the method returns an empty list and makes no request.
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            MyLog.e("KwaiMessageReceiptManager", "not login when fetchReceiptMessagesStatus.");
            return entities;
        }
        if (!NetworkUtils.hasNetwork(KwaiSignalManager.getInstance().getApplication())) {
            MyLog.e("KwaiMessageReceiptManager", "no network when fetchReceiptMessagesStatus.");
            return entities;
        }

        // The filter receives the same entities list that is returned, ahead of the receipts saved
        // from the server.
        List<Long> seqList = Observable.fromIterable(messages)
                .filter(new UnfetchedReceiptFilter(this, target, type, entities))
                .map(new ReceiptIdMapper(this))
                .toList()
                .blockingGet();
        if (!CollectionUtils.isEmpty(seqList)) {
            List<ReceiptInfo> result = MessageClient.getInstance(ownerId).fetchReceipts(target, type, seqList);
            entities.addAll(saveReceipts(result, target, type));
        }
        Log.d("KwaiReceipt", "fetchReceipt" + entities.toString());
        return entities;
    }

    public final void attachReceiptFromDb(String target, int type, List<ChatMessage> messages) {
        List<Long> seqList = Observable.fromIterable(messages)
                .filter(new ReceiptCacheFilter(this, type, target))
                .map(new ReceiptIdMapper(this))
                .toList()
                .blockingGet();
        // Called even when the cache answered every message, with an empty id list.
        List<ReceiptEntity> entities = ReceiptBiz.getInstance(ownerId).listReceipts(target, type, seqList);
        if (CollectionUtils.isEmpty(entities)) {
            MyLog.d("KwaiMessageReceiptManager.attachReceiptFromDb return null.");
            return;
        }
        // Receipts are indexed by seq id, a later duplicate replacing an earlier one; messages
        // without a match keep whatever the filter attached.
        Map<Long, ReceiptEntity> receiptMap = new HashMap<>();
        for (ReceiptEntity e : entities) {
            receiptMap.put(e.getSeqId(), e);
        }
        for (ChatMessage message : messages) {
            if (receiptMap.containsKey(message.getCreatedTime())) {
                message.setReceiptStatus(receiptMap.get(message.getCreatedTime()));
            }
        }
    }


    /**
     * True when the timestamp is less than a second before now, and for any future time including
     * Long.MAX_VALUE. Long.MIN_VALUE makes the subtraction overflow to a negative value, so it
     * counts as recent too.
     */
    public final boolean isRecent(long timestamp) {
        return System.currentTimeMillis() - timestamp < 1000;
    }


    public static boolean isFromOther(ChatMessage item) {
        return isFromOtherUser(item);
    }

    public static boolean isFromOtherUser(ChatMessage item) {
        // TextUtils.equals treats two nulls as equal, so a null sender with a null user id counts
        // as not from another user.
        return !TextUtils.equals(item.getSender(), KwaiSignalManager.getInstance().getClientUserInfo().getUserId());
    }

    /**
     * Builds a placeholder with one read and server time Long.MAX_VALUE when markRead is set,
     * otherwise one unread and Long.MIN_VALUE.
     */
    public final ReceiptEntity createReceipt(long msgId, String target, int type, boolean markRead) {
        ReceiptEntity receipt = new ReceiptEntity(null, target, type, msgId, 0L, 0L, 0L);
        receipt.setServerTime(markRead ? Long.MAX_VALUE : Long.MIN_VALUE);
        if (markRead) {
            receipt.setReadCount(1L);
        } else {
            receipt.setUnreadCount(1L);
        }
        return receipt;
    }

    /**
     * The returned list holds what ReceiptBiz.saveReceipt returns, while the cache stores the
     * locally built entity under the info's msgId.
     */
    public final List<ReceiptEntity> saveReceipts(List<ReceiptInfo> infoList, String target, int type) {
        List<ReceiptEntity> entities = new ArrayList<>();
        for (ReceiptInfo info : infoList) {
            ReceiptEntity entity = toReceipt(info);
            entity.setTargetType(type);
            entity.setTargetId(target);
            entities.add(ReceiptBiz.getInstance(ownerId).saveReceipt(entity, false));
            cache.put(buildKey(type, target, info.msgId), entity);
        }
        return entities;
    }

    /**
     * Copies the id, counts and update time; target and type stay unset for the caller to fill.
     */
    public static ReceiptEntity toReceipt(ReceiptInfo info) {
        ReceiptEntity entity = new ReceiptEntity();
        entity.setSeqId(info.msgId);
        entity.setReadCount(info.readCount);
        entity.setUnreadCount(info.unreadCount);
        entity.setServerTime(info.updateTime);
        return entity;
    }

    /**
     * 保存回执
     */
    public boolean saveReceipt(ReceiptEntity receiptWithStatus, boolean fromExisting) {

        // The cache is updated before storage. The result is the insert's outcome when
        // fromExisting is set, otherwise whether ReceiptBiz returned a different object than the
        // one passed.
        cache.put(buildKey(receiptWithStatus.getTargetType(), receiptWithStatus.getTargetId(), receiptWithStatus.getSeqId()), receiptWithStatus);

        return fromExisting ?
                ReceiptBiz.getInstance(ownerId).insertReceipt(receiptWithStatus, true) :
                ReceiptBiz.getInstance(ownerId).saveReceipt(receiptWithStatus, true) != receiptWithStatus;

    }


    public static ReceiptEntity toReceiptWithStatus(EventSource source, ReceiptInfo info) {
        ReceiptEntity entity = toReceipt(info);
        entity.setTargetType(source.type);
        entity.setTargetId(source.target);
        return entity;
    }

    public final ReceiptEntity loadReceipt(String target, int type, long timestamp) {
        // Checks the cache first; a database result is returned without being added to the cache.
        ReceiptEntity pair = cache.get(buildKey(type, target, timestamp));
        if (pair != null) {
            return pair;
        }
        return ReceiptBiz.getInstance(ownerId).findReceipt(target, type, timestamp);
    }

    public static String makeKey(int type, String target, long msgId) {
        return type + target + String.valueOf(msgId);
    }

    public static LruCache getCache(ReceiptManager manager) {
        return manager.cache;
    }


    public static boolean checkRecent(ReceiptManager receiptManager, long timestamp) {
        return receiptManager.isRecent(timestamp);
    }

    public static ReceiptEntity getReceipt(ReceiptManager manager, String target, int type, long timestamp) {
        return manager.loadReceipt(target, type, timestamp);
    }

    public static ReceiptEntity createReceipt(ReceiptManager manager, long msgId, String target, int type, boolean markRead) {
        return manager.createReceipt(msgId, target, type, markRead);
    }

    /**
     * Looks up the manager registered for a null user id.
     */
    public static ReceiptManager getDefaultManager() {
        return getManager(null);
    }

    /** A user's session starts and ends with an empty receipt cache. */
    public void start() {
        cache.evictAll();
    }

    /**
     * Same reset as start, so no cached receipt outlives the session.
     */
    public void stop() {
        cache.evictAll();
    }

    public ReceiptManager(String ownerId) {
        this.ownerId = ownerId;
    }


}
