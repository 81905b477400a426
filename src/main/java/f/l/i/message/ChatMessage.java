/*
 * Holds one chat message in public fields and serves them through ConversationData getters,
 * several under other names: getSeq returns outboundStatus, getCreatedTime returns seq, getStatus
 * returns msgType, getAccountType returns readStatus, getUnreadCount returns accountType and
 * getMsgType returns categoryId. copyFrom reads those same getters back into the matching fields,
 * and that is how the ConversationData constructor of this class and its subclasses fills a
 * message. equals and hashCode rest on target, targetType, sender and clientSeq alone. Subclasses
 * decode payload bytes by overriding the empty parsePayload and resolveReference hooks, and
 * getUploadStatus derives a sending state from the current user, outboundStatus and outside
 * trackers.
 */
package f.l.i.message;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.imsdk.internal.UploadManager;
import com.kwai.imsdk.internal.dataobj.KwaiReminder;

import app.chat.session.ImManager;
import chat.sdk.core.internal.entity.ReceiptEntity;
import app.listener.ConversationData;
import app.message.client.MessageSdkClient;
import app.model.SeqRange;
import app.receipt.PendingSendTracker;

public class ChatMessage implements Cloneable, ConversationData {
  /**
   * Set only by setReceiptStatus; copyFrom and the field constructor leave it and the two display
   * flags below untouched.
   */
  public ReceiptEntity mReceiptStatus;
  public boolean mShowTime = false;
  public boolean mShowNemMessage = false;

  /**
   * Boxed id starting at 0; copyFrom sets it to -1 for a null source, and equals ignores it.
   */
  public Long id = 0L;
  public String target;
  public int targetType;
  public String sender;
  /**
   * seq and clientSeq start at the same value until assigned; seq is what getCreatedTime returns
   * and what ReferenceMessage compares against referenceSeq.
   */
  public long seq = -2147389650L;
  /**
   * Part of equals and hashCode, and the key getUploadStatus passes to the channel and pending
   * trackers.
   */
  public long clientSeq = -2147389650L;
  public long sentTime;
  public int msgType;
  public int readStatus;
  public int outboundStatus;
  public String text;
  public String unknownTips; //未知消息兜底字段
  public byte[] contentBytes;
  public byte[] extra;//扩展字段
  public SeqRange placeHolder;
  public int impactUnread = 0;//是否影响未读数
  public int priority;
  public int categoryId;//消息分类
  public int accountType;
  /**
   * Read by both getSortSeq and getUpdatedTime; setSortSeq and setLocalSortSeq write it alike.
   */
  public long localSortSeq;
  public KwaiReminder reminders;
  /**
   * copyFrom writes 1 or 0, while setReceiptRequired takes any int; isPinned is true only for
   * exactly 1.
   */
  public int receiptRequired = 0;
  public int notCreateSession = 0;//是否不需要创建会话  默认值为0创建  1为不需要创建
  public boolean forward;
  /**
   * transient, so Java serialization skips it, and copyFrom never sets it.
   */
  public transient int expireState;

  public ChatMessage() {
  }

  public ChatMessage(long localMessageId) {
    id = localMessageId;
  }

  @Deprecated
  public long getIdValue() {
    return getId();
  }

  /**
   * Each field is read through the getter that serves it, so a plain ChatMessage source is copied
   * except notCreateSession, expireState, the display flags and mReceiptStatus, with
   * receiptRequired normalized to 1 or 0; its arrays and reminder become shared objects. A null
   * source sets only id, to -1.
   */
  public void copyFrom(ConversationData other) {
    if (other == null) {
      id = -1L;
      return;
    }
    id = other.getId();
    sender = other.getSender();
    seq = other.getCreatedTime();
    clientSeq = other.getClientSeq();
    msgType = other.getStatus();
    readStatus = other.getAccountType();
    outboundStatus = other.getSeq();
    text = other.getText();
    unknownTips = other.getSenderId();
    contentBytes = other.getContentBytes();
    extra = other.getExtraBytes();
    targetType = other.getType();
    target = other.getTarget();
    sentTime = other.getSentTime();
    impactUnread = other.getFlags();
    priority = other.getPriority();
    categoryId = other.getMsgType();
    accountType = other.getUnreadCount();
    placeHolder = other.getSeqRange();
    localSortSeq = other.getUpdatedTime();
    reminders = other.getReminder();
    receiptRequired = other.isPinned() ? 1 : 0;
    forward = other.isMute();
  }

  @Override
  public int getType() {
    return targetType;
  }

  public void setTargetType(int targetType) {
    this.targetType = targetType;
  }

  @Override
  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  @Override
  public long getClientSeq() {
    return this.clientSeq;
  }

  public void setClientSeq(long clientSeq) {
    this.clientSeq = clientSeq;
  }

  @Override
  public long getSentTime() {
    return sentTime;
  }

  public void setSentTime(long sentTime) {
    this.sentTime = sentTime;
  }

  /**
   * Writes accountType, which getUnreadCount returns; getAccountType reads readStatus instead.
   */
  public void setAccountType(int type) {
    accountType = type;
  }

  @Override
  public int getAccountType() {
    return readStatus;
  }

  public void setReadStatus(int readStatus) {
    this.readStatus = readStatus;
  }

  public void setUnknownTips(String tips) {
    unknownTips = tips;
  }

  @Override
  public String getSenderId() {
    return unknownTips;
  }

  @Override
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  public String getTarget() {
    return target;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public ChatMessage(int targetType, String target) {
    this.targetType = targetType;
    this.target = target;
  }

  public ChatMessage(ConversationData other) {
    copyFrom(other);
  }

  /**
   * Assigns the persisted fields positionally, with tips going into unknownTips; the display
   * fields and expireState keep their defaults.
   */
  public ChatMessage(Long id, String target, int targetType, String sender, long seq,
      long clientSeq, long sentTime,
      int msgType, int readStatus, int outboundStatus, String text, String tips, SeqRange placeHolder,
      byte[] contentBytes, int impactUnread, int priority, int categoryId, int accountType, long localSortSeq, KwaiReminder reminders,
      byte[] extra, int receiptRequired, int notCreateSession,boolean forward) {
    this.id = id;
    this.target = target;
    this.targetType = targetType;
    this.sender = sender;
    this.seq = seq;
    this.clientSeq = clientSeq;
    this.sentTime = sentTime;
    this.msgType = msgType;
    this.readStatus = readStatus;
    this.outboundStatus = outboundStatus;
    this.text = text;
    this.unknownTips = tips;
    this.placeHolder = placeHolder;
    this.contentBytes = contentBytes;
    this.impactUnread = impactUnread;
    this.priority = priority;
    this.categoryId = categoryId;
    this.accountType = accountType;
    this.localSortSeq = localSortSeq;
    this.reminders = reminders;

    this.extra = extra;
    this.receiptRequired = receiptRequired;
    this.notCreateSession = notCreateSession;
    this.forward = forward;
  }

  @Deprecated
  public void setSeqLegacy(long seqLegacy) {
    setSeq(seqLegacy);
  }

  public void setSeq(long seq) {
    this.seq = seq;
  }

  @Override
  public int getStatus() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public int getTargetType() {
    return targetType;
  }

  public long getSortSeq() {
    return localSortSeq;
  }

  public void setSortSeq(long sortSeq) {
    localSortSeq = sortSeq;
  }

  public int getOutboundStatus() {
    return outboundStatus;
  }

  /** Not stored: 101 marks a message whose content was replaced, -1 a message just sent. */
  public int getExpireState() {
    return expireState;
  }

  public void setExpireState(int expireState) {
    this.expireState = expireState;
  }

  /**
   * Returns outboundStatus, not seq; ReferenceMessage skips candidates for which this is 2.
   */
  @Override
  public int getSeq() {
    return outboundStatus;
  }

  public void setOutboundStatus(int outboundStatus) {
    this.outboundStatus = outboundStatus;
  }

  @Override
  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  public SeqRange getSeqRange() {
    return placeHolder;
  }

  public void setPlaceHolder(SeqRange placeHolder) {
    this.placeHolder = placeHolder;
  }

  @Override
  public byte[] getContentBytes() {
    return contentBytes;
  }

  public void setContentBytes(byte[] contentBytes) {
    this.contentBytes = contentBytes;
  }

  @Override
  public int getFlags() {
    return impactUnread;
  }

  public void setImpactUnread(int impactUnread) {
    this.impactUnread = impactUnread;
  }

  @Override
  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  @Override
  public int getMsgType() {
    return categoryId;
  }

  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  @Override
  public int getUnreadCount() {
    return this.accountType;
  }

  @Override
  public long getUpdatedTime() {
    return localSortSeq;
  }

  public void setLocalSortSeq(long seq) {
    localSortSeq = seq;
  }

  @Override
  public long getCreatedTime() {
    return seq;
  }

  @Override
  @Deprecated
  public KwaiReminder getReminder() {
    return getReminderData();
  }

  public void setReminders(KwaiReminder reminders) {
    this.reminders = reminders;
  }

  /**
   * Equality needs the same class, targetType, clientSeq, target and sender; id, seq and content
   * are ignored, so messages with ids 5 and 9 but those four fields alike are equal. The getClass
   * test keeps a subclass unequal to a plain ChatMessage.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ChatMessage that = (ChatMessage) o;

    if (targetType != that.targetType) {
      return false;
    }

    if (clientSeq != that.clientSeq) {
      return false;
    }
    if (target != null ? !target.equals(that.target) : that.target != null) {
      return false;
    }
    if (sender != null ? !sender.equals(that.sender) : that.sender != null) {
      return false;
    }
    return true;
  }

  /**
   * Hashes exactly the fields equals compares, folding the long clientSeq by XOR of its two
   * halves, so equal messages hash alike.
   */
  @Override
  public int hashCode() {
    int result = target != null ? target.hashCode() : 0;
    result = 31 * result + targetType;
    result = 31 * result + (sender != null ? sender.hashCode() : 0);
    result = 31 * result + (int) (clientSeq ^ (clientSeq >>> 32));
    return result;
  }

  @Override
  public boolean isPinned() {
    return receiptRequired == 1;
  }

  public int getReceiptRequiredFlag() {
    return receiptRequired;
  }

  public void setReceiptRequired(int receiptRequired) {
    this.receiptRequired = receiptRequired;
  }

  public int getNotCreateSession() {
    return this.notCreateSession;
  }
  public void setNotCreateSessionFlag(boolean notCreateSessionFlag) {
    this.notCreateSession = notCreateSessionFlag ? 1 : 0;
  }

  public void setNotCreateSession(int notCreateSession) {
    this.notCreateSession = notCreateSession;
  }

  @Override
  public byte[] getExtraBytes() {
    return extra;
  }

  public void setExtra(byte[] extra) {
    this.extra = extra;
  }

  /**
   * Object.clone makes a shallow copy, so arrays, reminders, mReceiptStatus and subclass payloads
   * are shared with the original; as the class implements Cloneable, the null return is not
   * reached through Object.clone.
   */
  @Override
  public ChatMessage clone() {
    try {
      ChatMessage message = (ChatMessage) super.clone();
      return message;
    } catch (CloneNotSupportedException e) {
      MyLog.e("clone failed." + e.getMessage());
    }
    return null;
  }

  /**
   * Empty hook; subclasses override it to decode bytes into their own payload field.
   */
  public void parsePayload(byte[] content) {

  }

  /**
   * Empty hook; ReferenceMessage overrides it to attach the message it quotes.
   */
  public void resolveReference(String myId) {

  }

  /**
   * Checks run in order and the first match wins: 3 when sender is not the current user, null
   * included; 1 when outboundStatus is 0 or 1 or the channel for clientSeq is ready; 0 while
   * clientSeq is pending or UploadManager has progress; else 2. E.g. an own message with
   * outboundStatus 2, no ready channel and nothing pending gives 2.
   */
  public int getUploadStatus() {
    if (!ImManager.getCurrent().getUserId().equals(sender)) {
      return 3;
    }
    if (outboundStatus == 1 || outboundStatus == 0) {
      return 1;
    }
    if (MessageSdkClient.isChannelReady(clientSeq)) {
      return 1;
    }
    if (PendingSendTracker.getInstance().isPending(clientSeq) ||
        UploadManager.getInstance().hasProgress(this)) {
      return 0;
    }
    return 2;
  }

  public void setReceiptStatus(ReceiptEntity entity) {
    this.mReceiptStatus = entity;
  }

  public void setShowTime(boolean showTime) {
    mShowTime = showTime;
  }

  public void setShowNemMessage(boolean showNemMessage) {
    this.mShowNemMessage = showNemMessage;
  }

  public KwaiReminder getReminderData() {
    return reminders;
  }

  @Override
  public boolean isMute() {
    return forward;
  }

  public void setForward(boolean forward) {
    this.forward = forward;
  }

}
