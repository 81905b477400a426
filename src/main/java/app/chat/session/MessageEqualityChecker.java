package app.chat.session;

import android.text.TextUtils;

import f.l.i.message.ChatMessage;

/**
 * Two messages are the same when sender and client seq match, whatever their server seq.
 */
public class MessageEqualityChecker implements MessageStore.ItemMatcher<ChatMessage> {
    @Override
    public boolean matches(ChatMessage first, ChatMessage second) {
        return first.getClientSeq() == second.getClientSeq() && TextUtils.equals(first.getSender(), second.getSender());
    }
}
