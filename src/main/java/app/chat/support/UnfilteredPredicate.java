/*
 * Keeps non-null messages whose status is not an info code. It backs
 * MessageHelper.nonInfoMessageEvaluator.
 */
package app.chat.support;

import app.codes.CodeChecks;
import f.l.i.message.ChatMessage;

public final class UnfilteredPredicate implements CollectionUtils.ItemEvaluator<ChatMessage> {
    @Override
    public boolean evaluate(ChatMessage item) {
        return item != null && !CodeChecks.isInfoCode(item.getStatus());
    }
}
