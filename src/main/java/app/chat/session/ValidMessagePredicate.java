/*
 * Accepts a message only when it is non-null and CodeChecks.isInfoCode rejects its status.
 */
package app.chat.session;

import f.l.i.message.ChatMessage;
import app.codes.CodeChecks;

import io.reactivex.functions.Predicate;

public class ValidMessagePredicate implements Predicate<ChatMessage> {
    public final ImManager owner;

    public ValidMessagePredicate(ImManager imManager) {
        this.owner = imManager;
    }

    @Override
    public boolean test(ChatMessage chatMessage) {
        return chatMessage != null && !CodeChecks.isInfoCode(chatMessage.getStatus());
    }
}
