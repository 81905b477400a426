/*
 * Read-only view of a conversation: ids, sender, sequence and time values, text, raw content and
 * extra bytes, unread count, seq range, reminder, flags, and pinned and mute state. It declares
 * only getters, so implementers decide how the values are stored.
 */
package app.listener;

import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.model.SeqRange;

public interface ConversationData {
    Long getId();

    int getSeq();

    String getSender();

    long getClientSeq();

    long getSentTime();

    String getTarget();

    long getCreatedTime();

    String getText();

    long getUpdatedTime();

    int getType();

    int getPriority();

    int getUnreadCount();

    SeqRange getSeqRange();

    KwaiReminder getReminder();

    byte[] getExtraBytes();

    int getMsgType();

    byte[] getContentBytes();

    int getStatus();

    String getSenderId();

    int getAccountType();

    int getFlags();

    boolean isPinned();

    boolean isMute();
}
