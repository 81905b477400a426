/*
 * Holds one receipt row in seven mutable fields, each with a getter and a setter. The full
 * constructor fills every field in one step. The empty constructor leaves id and targetId null and
 * every number at 0.
 */
package chat.sdk.core.internal.entity;

/**
 * Read receipt of one message (greenDAO entity of KwaiReceiptDao): how many members of the target
 * have read the message at seqId, and how many have not, as of serverTime.
 */
public class ReceiptEntity {
  /**
   * Boxed, so it can be null, as it is after the no-arg constructor.
   */
  private Long id;
  private String targetId;
  private int targetType;
  private long seqId;
  private long readCount;
  private long unreadCount;
  /**
   * Not kept in step with readCount here; each count holds whatever value was last set.
   */
  private long serverTime;

  public ReceiptEntity() {
  }

  /**
   * Arguments follow field order; readCount comes before unreadCount, and both are longs, so
   * swapping them compiles without error.
   */
  public ReceiptEntity(Long id, String targetId, int targetType, long seqId, long readCount,
      long unreadCount, long serverTime) {
    this.id = id;
    this.targetId = targetId;
    this.targetType = targetType;
    this.seqId = seqId;
    this.readCount = readCount;
    this.unreadCount = unreadCount;
    this.serverTime = serverTime;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getTargetId() {
    return targetId;
  }

  public void setTargetId(String targetId) {
    this.targetId = targetId;
  }

  public int getTargetType() {
    return targetType;
  }

  public void setTargetType(int targetType) {
    this.targetType = targetType;
  }

  public long getSeqId() {
    return seqId;
  }

  public void setSeqId(long seqId) {
    this.seqId = seqId;
  }

  public long getReadCount() {
    return readCount;
  }

  public void setReadCount(long readCount) {
    this.readCount = readCount;
  }

  public long getUnreadCount() {
    return unreadCount;
  }

  public void setUnreadCount(long unreadCount) {
    this.unreadCount = unreadCount;
  }

  public long getServerTime() {
    return serverTime;
  }

  public void setServerTime(long serverTime) {
    this.serverTime = serverTime;
  }
}
