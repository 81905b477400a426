/*
 * Mutable record of one conversation: target type and target, unread count, update time, priority,
 * category and jump category, account type, draft, reminders, read sequence id, mute flag,
 * sequence id and last message. It exposes plain getters and setters and implements TargetInfo2
 * through getTargetType and getTarget. It turns the stored MsgContent into a ChatMessage through a
 * per-instance converter. updateFromValues applies a partial ContentValues update that touches
 * only the keys present, so one object can be patched repeatedly from stored rows.
 */
package app.im2;

import android.content.ContentValues;
import android.text.TextUtils;

import app.chat.session.DefaultMessageHandler;
import app.chat.session.MessageHandler;
import app.im2.core.converter.ReminderConverter;
import f.l.i.message.ChatMessage;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.db.MsgContent;

import java.util.List;

public class Conversation implements TargetInfo2 {
    //会话类型
    public int targetType;

    //会话对应的目标
    public String target;
    //会话未读消息数
    public int unreadCount;
    //更新时间
    public long updatedTime;
    // 优先级
    public int priority;
    public int categoryId;

    public int jumpCategoryId;

    public int accountType;

    //草稿
    public String draft;
    /**
     * Filled from the "reminder" key through ReminderConverter in updateFromValues; it stays null
     * until something sets it.
     */
    public List<KwaiRemindBody> reminders;
    /**
     * Set through setTargetReadSeqIdValue or the "targetReadSeqId" key.
     */
    public long targetReadSeqId;
    //免打扰
    public int mute;
    /**
     * Boxed, so it is null after the no-argument and two-argument constructors; updateFromValues
     * never sets it.
     */
    public Long seqId;
    /**
     * 最后一条消息
     */
    public MsgContent lastMessage;

    /**
     * Every field keeps its Java default, with numbers at 0 and references null.
     */
    public Conversation() {
    }

    /**
     * Builds a key-only conversation in which every other field keeps its Java default.
     */
    public Conversation(int targetType, String target) {
        this.target = target;
        this.targetType = targetType;
    }

    /**
     * The lastContent argument is stored in lastMessage. The parameter order differs from the
     * field order (target comes before targetType), so check positions when calling.
     */
    public Conversation(
            Long seqId,
            String target,
            int targetType,
            int unreadCount,
            long updatedTime,
            int priority,
            int categoryId,
            MsgContent lastContent,
            int accountType,
            int jumpCategoryId,
            String draft,
            long targetReadSeqId,
            List<KwaiRemindBody> reminders,
            int mute) {
        this.seqId = seqId;
        this.target = target;
        this.targetType = targetType;
        this.unreadCount = unreadCount;
        this.updatedTime = updatedTime;
        this.priority = priority;
        this.categoryId = categoryId;
        this.lastMessage = lastContent;
        this.accountType = accountType;
        this.jumpCategoryId = jumpCategoryId;
        this.draft = draft;
        this.targetReadSeqId = targetReadSeqId;
        this.reminders = reminders;
        this.mute = mute;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraftText(String draft) {
        this.draft = draft;
    }


    @Override
    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    @Override
    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Runs the converter on every call instead of caching the result; with no last message, the
     * converter receives null.
     */
    public ChatMessage getLastContent() {
        return converter.create(this.getLastMessage());
    }


    public MsgContent getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MsgContent lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getJumpCategoryId() {
        return jumpCategoryId;
    }

    public void setJumpCategoryId(int jumpCategoryId) {
        this.jumpCategoryId = jumpCategoryId;
    }


    public long getTargetReadSeqId() {
        return targetReadSeqId;
    }

    public void setTargetReadSeqIdValue(long targetReadSeqId) {
        this.targetReadSeqId = targetReadSeqId;
    }

    public List<KwaiRemindBody> getReminders() {
        return reminders;
    }

    public void setReminders(List<KwaiRemindBody> reminders) {
        this.reminders = reminders;
    }

    public Long getSeqId() {
        return seqId;
    }

    public void setSeqId(Long seqId) {
        this.seqId = seqId;
    }

    /**
     * True only when the target type is 6.
     */
    public boolean isSpecialType() {
        return getTargetType() == 6;
    }

    /**
     * Applies a partial update in which each present key overwrites its field and absent keys
     * leave fields unchanged, so {unreadCount=3} changes only unreadCount. A null values is
     * ignored.
     */
    public void updateFromValues(ContentValues values) {
        if (values == null) {
            return;
        }
        // Present numeric keys must hold non-null numbers: getAsInteger returns null for a null or
        // unconvertible value, and unboxing that into the int field throws NullPointerException.
        // The same holds for every int and long key below.
        if (values.containsKey("targetType")) {
            this.targetType = values.getAsInteger("targetType");
        }

        if (values.containsKey("target")) {
            this.target = StringUtils.getStringNotNull(values.getAsString("target"));
        }

        if (values.containsKey("unreadCount")) {
            this.unreadCount = values.getAsInteger("unreadCount");
        }

        if (values.containsKey("updatedTime")) {
            this.updatedTime = values.getAsLong("updatedTime");
        }

        if (values.containsKey("priority")) {
            this.priority = values.getAsInteger("priority");
        }

        if (values.containsKey("categoryId")) {
            this.categoryId = values.getAsInteger("categoryId");
        }

        // Rebuilds lastMessage from the raw string using the current targetType and target; a null
        // or empty string clears it. Because those two keys are applied above, a values holding
        // all three uses the new type and target.
        if (values.containsKey("lastContent")) {
            String str = values.getAsString("lastContent");
            this.lastMessage = TextUtils.isEmpty(str) ? null : new MsgContent(str, targetType, target);
        }

        if (values.containsKey("accountType")) {
            this.accountType = values.getAsInteger("accountType");
        }

        if (values.containsKey("jumpCategoryId")) {
            this.jumpCategoryId = values.getAsInteger("jumpCategoryId");
        }

        // Unlike target, draft is stored as given, so a null value stays null.
        if (values.containsKey("draft")) {
            this.draft = values.getAsString("draft");
        }

        if (values.containsKey("targetReadSeqId")) {
            this.targetReadSeqId = values.getAsLong("targetReadSeqId");
        }

        // The key is "reminder" while the field is reminders; a new ReminderConverter parses the
        // stored string into the list on each update.
        if (values.containsKey("reminder")) {
            this.setReminders((new ReminderConverter()).convertToEntityProperty(values.getAsString("reminder")));
        }

        // Routed through setMute, which only stores the value, so the effect matches the direct
        // assignments above.
        if (values.containsKey("mute")) {
            this.setMute(values.getAsInteger("mute"));
        }

    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    /**
     * Per-instance handler used by getLastContent; it is public and non-final, so each
     * conversation can be given its own.
     */
    public MessageHandler converter = new DefaultMessageHandler();
    /**
     * One monitor object per conversation; it is final, so every holder sees the same instance.
     */
    public final Object lock = new Object();

}
