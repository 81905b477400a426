/*
 * Predicate for attachReceiptFromDb that answers from the cache first and passes only messages
 * whose receipt must still be read from the database, attaching cached or default receipts along
 * the way.
 */
package app.receipt;

import android.util.LruCache;

import chat.sdk.core.internal.entity.ReceiptEntity;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Predicate;

public class ReceiptCacheFilter implements Predicate<ChatMessage> {
    public final ReceiptManager manager;
    public final int type;
    public final String target;

    public ReceiptCacheFilter(ReceiptManager manager, int type, String target) {
        this.manager = manager;
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean test(ChatMessage item) throws Exception {
        final LruCache cache = ReceiptManager.getCache(manager);
        // The key uses the filter's type and target with the message's created time, matching how
        // ReceiptManager caches receipts.
        ReceiptEntity entity = (ReceiptEntity) cache.get(ReceiptManager.makeKey(type, target, item.getCreatedTime()));
        boolean ret = false;
        if (ReceiptManager.isFromOther(item)) {
            //对方的消息,如果缓存中没有receipt的缓存，认为此消息为新消息，添加默认err收到状态
            //否则相信缓存中的回执状态
            if (null != entity) {
                item.setReceiptStatus(entity);
            } else {
                // The default is an unread receipt with server time Long.MIN_VALUE, built from the
                // message's own target and type.
                item.setReceiptStatus(ReceiptManager.createReceipt(manager, item.getCreatedTime(), item.getTarget(), item.getType(), false));
            }
            ret = null == entity;
        } else {
            //自己发的消息，缓存中没有回执，或仍有未读且不是1秒之内更新的，需要重新查询
            ret = null == entity || (entity.getUnreadCount() != 0 && !ReceiptManager.checkRecent(manager, entity.getServerTime()));
            if (!ret) {
                item.setReceiptStatus(entity);
            }
        }
        return ret;
    }

}
