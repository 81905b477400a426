/*
 * Carries a partial update for a conversation row. Each optional numeric field starts at a
 * sentinel, and toContentValues writes only the columns changed from it, so a store touches only
 * those columns. reminders is written as JSON through SessionSyncHelper when non-null. target,
 * conversation and seq are held for callers but never put into the ContentValues.
 */
package app.model;

import android.content.ContentValues;

import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;

import app.chat.support.SessionSyncHelper;
import f.l.i.message.ChatMessage;

import java.util.List;

public class ConversationRecord {

    /**
     * 会话目标
     */
    public String target;
    public ChatMessage conversation;

    /**
     * 会话未读数
     */
    // -2147389650 marks a value that was not set
    public int unreadCount = -2147389650;
    /**
     * This uses the long form of the same sentinel, and the check in toContentValues compares
     * against the matching long literal.
     */
    public long updatedTime = -2147389650L;
    public int priority = -2147389650;

    public int accountType = -2147389650;
    public List<KwaiRemindBody> reminders;
    public int mute = -2147389650;
    public long seq;

    public void setTarget(String target) {
        this.target = target;
    }

    public ChatMessage getConversation() {
        return conversation;
    }

    public void setUnreadCount(int unread_count) {
        this.unreadCount = unread_count;
    }

    /**
     * Example: after only setPriority(3) and setMute(true), the values hold priority=3 and mute=1
     * and nothing else. A field explicitly set to the sentinel value cannot be told apart from an
     * unset one and is left out. The initial capacity of 6 matches the six optional columns.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues(6);
        if (unreadCount != -2147389650) {
            values.put("unreadCount", unreadCount);
        }
        if (updatedTime != -2147389650L) {
            values.put("updatedTime", updatedTime);
        }
        if (priority != -2147389650) {
            values.put("priority", priority);
        }
        if (accountType != -2147389650) {
            values.put("accountType", accountType);
        }
        if (reminders != null) {
            values.put("reminder", SessionSyncHelper.toJson(reminders));
        }
        if (mute != -2147389650) {
            values.put("mute", mute);
        }
        return values;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getSeq() {
        return seq;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }


    public void setConversation(ChatMessage conversation) {
        this.conversation = conversation;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setReminders(List<KwaiRemindBody> reminders) {
        this.reminders = reminders;
    }

    /**
     * Stores the flag as 1 or 0, so once this is called the mute column is always written.
     */
    public void setMute(boolean muted)
    {
        mute = muted ? 1 : 0;
    }
}
