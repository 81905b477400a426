/*
 * An Rx predicate that passes pinned messages whose status is not an info code and whose seq is
 * not 2.
 */
package app.chat.support;

import app.codes.CodeChecks;
import f.l.i.message.ChatMessage;
import io.reactivex.functions.Predicate;

public final class PendingSendFilter implements Predicate<ChatMessage> {
    @Override
    public boolean test(ChatMessage message) {
        return CodeChecks.isInfoCode(message.getStatus()) == false
                && message.getSeq() != 2 && message.isPinned();
    }
}
