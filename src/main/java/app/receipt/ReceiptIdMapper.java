/*
 * Maps each message to its created time, the value used as the receipt id in queries and cache
 * keys.
 */
package app.receipt;

import f.l.i.message.ChatMessage;

import io.reactivex.functions.Function;

public class ReceiptIdMapper implements Function<ChatMessage, Long> {
    public final ReceiptManager manager;

    public ReceiptIdMapper(ReceiptManager manager) {
        this.manager = manager;
    }

    @Override
    public Long apply(ChatMessage item) throws Exception {
        return item.getCreatedTime();
    }
}
