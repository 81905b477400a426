/*
 * Helpers for preparing chat message lists. They identify the user's own messages, sort by sent
 * time, and prune lists by conversation partner, by missing payload, or by membership in another
 * list. Except for the empty case in filterByTarget, the pruning methods change and return the
 * list they are given, so callers must pass modifiable lists.
 */
package app.message.detail;

import android.text.TextUtils;

import com.dalrario.kwik.model.Me;
import com.dalrario.kwik.module.impl.message.msgtype.FeedMsg;
import com.dalrario.kwik.module.impl.message.msgtype.ProfileMsg;

import f.l.i.message.ChatMessage;
import app.util.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public final class MessageListUtil {

    public static boolean isMine(ChatMessage message) {
        // Compares the sender id with the signed-in user's id; a null message counts as not the
        // user's.
        return message != null && TextUtils.equals(message.getSender(), Me.getInstance().getUserId());
    }

    public static ChatMessage firstOf(List<ChatMessage> messages) {
        return CollectionUtils.isEmpty(messages) ? null : messages.get(0);
    }

    public static List<ChatMessage> sortByTime(List<ChatMessage> messages) {
        // Sorts in place, oldest first; Collections.sort is stable, so messages with equal sent
        // times keep their order.
        Collections.sort(messages, new MessageTimeComparator());
        return messages;
    }

    public static boolean matchesTarget(ChatMessage message, String userId) {
        if (message == null) {
            return false;
        }

        // A message belongs to the conversation with userId if that user sent it or is its target.
        return TextUtils.equals(message.getSender(), userId) || TextUtils.equals(message.getTarget(), userId);
    }

    public static List<ChatMessage> filterByTarget(List<ChatMessage> messages, String userId) {
        if (CollectionUtils.isEmpty(messages)) {
            // A null or empty input returns an immutable empty list, not the argument.
            return Collections.emptyList();
        }

        Iterator<ChatMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (!matchesTarget(iterator.next(), userId)) {
                // Removing through the iterator keeps the scan valid while the list shrinks.
                iterator.remove();
            }
        }
        return messages;
    }

    public static List<ChatMessage> removeInvalid(List<ChatMessage> messages) {
        Iterator<ChatMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            // Feed and profile messages whose payload object is null are dropped; every other type
            // is kept.
            if (message instanceof FeedMsg && ((FeedMsg) message).mFeed == null) {
                iterator.remove();
            } else if (message instanceof ProfileMsg && ((ProfileMsg) message).mUser == null) {
                iterator.remove();
            }
        }
        return messages;
    }

    public static List<ChatMessage> removeAll(List<ChatMessage> currentMessages, List<ChatMessage> allMessages) {
        if (currentMessages == null) {
            return null;
        }

        Iterator<ChatMessage> iterator = currentMessages.iterator();
        while (iterator.hasNext()) {
            ChatMessage message = iterator.next();
            // Membership uses ChatMessage.equals and a linear contains, so the cost grows with
            // both list sizes; a null allMessages leaves the list unchanged.
            if (allMessages != null && allMessages.contains(message)) {
                iterator.remove();
            }
        }
        return currentMessages;
    }

    public static int indexOf(List<ChatMessage> messageList, ChatMessage message) {
        if (CollectionUtils.isEmpty(messageList) || message == null) return -1;

        for (int i = 0; i < messageList.size(); i++) {
            // Matches by equals, so an equal but distinct instance is found too; the first match
            // wins.
            if (Objects.equals(messageList.get(i), message)) {
                return i;
            }
        }

        return -1;
    }

    public static String stripWhitespace(String input) {
        // The pattern also matches empty runs, which are replaced by nothing, so the net effect is
        // to remove every whitespace character; null becomes an empty string.
        return input != null ? Pattern.compile("\\s*").matcher(input).replaceAll("") : "";
    }
}
