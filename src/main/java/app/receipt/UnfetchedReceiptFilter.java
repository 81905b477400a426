package app.receipt;

import chat.sdk.core.internal.entity.ReceiptEntity;
import f.l.i.message.ChatMessage;

import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * Keeps own messages whose receipt must come from the server; a receipt already known and settled
 * (no unread left, or updated within the last second) goes to found instead.
 */
public class UnfetchedReceiptFilter implements Predicate<ChatMessage> {
    public final ReceiptManager manager;
    public final String target;
    public final int type;
    public final List<ReceiptEntity> found;

    public UnfetchedReceiptFilter(ReceiptManager manager, String target, int type, List<ReceiptEntity> found) {
        this.manager = manager;
        this.target = target;
        this.type = type;
        this.found = found;
    }

    @Override
    public boolean test(ChatMessage item) {
        if (ReceiptManager.isFromOther(item)) {
            return false;
        }
        ReceiptEntity entity = ReceiptManager.getReceipt(manager, target, type, item.getCreatedTime());
        if (entity != null && (entity.getUnreadCount() == 0 || ReceiptManager.checkRecent(manager, entity.getServerTime()))) {
            found.add(entity);
            return false;
        }
        return true;
    }
}
