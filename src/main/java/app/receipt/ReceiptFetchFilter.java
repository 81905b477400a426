package app.receipt;

import chat.sdk.core.internal.entity.ReceiptEntity;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Predicate;

/**
 * Keeps only own messages whose receipt is unknown, still has unread readers, or was updated within the
 * last second. These are fetched from the server.
 */
public class ReceiptFetchFilter implements Predicate<ChatMessage> {
    public final ReceiptManager manager;
    public final String target;
    public final int type;

    public ReceiptFetchFilter(ReceiptManager manager, String target, int type) {
        this.manager = manager;
        this.target = target;
        this.type = type;
    }

    @Override
    public boolean test(ChatMessage item) throws Exception {
        ReceiptEntity entity = ReceiptManager.getReceipt(manager, target, type, item.getCreatedTime());
        boolean ret = !ReceiptManager.isFromOther(item)
                && (entity == null || entity.getUnreadCount() != 0 || ReceiptManager.checkRecent(manager, entity.getServerTime()));
        return ret;
    }
}
