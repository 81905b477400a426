/*
 * Describes one message as sixteen protobuf fields: a local id and status, the target and two
 * nested EventContext records, text and two byte payloads, a nested RemindInfo, two flags, and
 * numbers for seq, time, unread count, priority and type. writeTo and computeSerializedSize skip
 * the same default-valued fields in the same order, so their results agree. mergeFrom overwrites
 * scalars, merges repeated nested records into the existing objects, and skips unknown fields.
 * MessageList carries these messages in its array.
 */
package app.proto.im.packet;

import app.proto.EventContext;
import app.proto.RemindInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReceiptMessage extends MessageNano {
  /**
   * Shared zero-length array, created once under the library's lazy-init lock and published
   * through the volatile field.
   */
  private static volatile ReceiptMessage[] _emptyArray;

  public long localId;
  public int status;
  public String target;
  public EventContext targetContext;
  public EventContext senderContext;
  public String text;
  public byte[] contentBytes;
  public byte[] extraBytes;
  public RemindInfo remind;
  public boolean pinned;
  public boolean notCreateSession;
  public long readSeq;
  public long createdTime;
  public int unreadCount;
  public int priority;
  public int msgType;

  public static ReceiptMessage[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiptMessage[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiptMessage() {
    clear();
  }

  public ReceiptMessage clear() {
    localId = 0L;
    status = 0;
    target = "";
    targetContext = null;
    senderContext = null;
    text = "";
    // Byte fields are compared by content, so any zero-length array counts as empty and is not
    // written.
    contentBytes = WireFormatNano.EMPTY_BYTES;
    extraBytes = WireFormatNano.EMPTY_BYTES;
    remind = null;
    pinned = false;
    notCreateSession = false;
    readSeq = 0L;
    createdTime = 0L;
    unreadCount = 0;
    priority = 0;
    msgType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (localId != 0L) {
      output.writeInt64(1, localId);
    }
    if (status != 0) {
      output.writeInt32(2, status);
    }
    if (!target.equals("")) {
      output.writeString(3, target);
    }
    // Nested messages are written only when present; null means absent and reads back as null.
    if (targetContext != null) {
      output.writeMessage(4, targetContext);
    }
    if (senderContext != null) {
      output.writeMessage(5, senderContext);
    }
    if (!text.equals("")) {
      output.writeString(6, text);
    }
    if (!java.util.Arrays.equals(contentBytes, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(7, contentBytes);
    }
    if (!java.util.Arrays.equals(extraBytes, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(8, extraBytes);
    }
    if (remind != null) {
      output.writeMessage(9, remind);
    }
    // Booleans are written only when true; false is the default and takes no bytes.
    if (pinned) {
      output.writeBool(10, pinned);
    }
    if (notCreateSession) {
      output.writeBool(11, notCreateSession);
    }
    if (readSeq != 0L) {
      output.writeInt64(12, readSeq);
    }
    if (createdTime != 0L) {
      output.writeInt64(13, createdTime);
    }
    if (unreadCount != 0) {
      output.writeInt32(14, unreadCount);
    }
    if (priority != 0) {
      output.writeInt32(15, priority);
    }
    // Field 16 needs a two-byte tag, since 16 << 3 = 128 is beyond the one-byte varint range of 0
    // to 127.
    if (msgType != 0) {
      output.writeInt32(16, msgType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (localId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, localId);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, status);
    }
    if (!target.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, target);
    }
    if (targetContext != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, targetContext);
    }
    if (senderContext != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, senderContext);
    }
    if (!text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, text);
    }
    if (!java.util.Arrays.equals(contentBytes, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(7, contentBytes);
    }
    if (!java.util.Arrays.equals(extraBytes, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(8, extraBytes);
    }
    if (remind != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, remind);
    }
    if (pinned) {
      size += CodedOutputByteBufferNano.computeBoolSize(10, pinned);
    }
    if (notCreateSession) {
      size += CodedOutputByteBufferNano.computeBoolSize(11, notCreateSession);
    }
    if (readSeq != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, readSeq);
    }
    if (createdTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(13, createdTime);
    }
    if (unreadCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, unreadCount);
    }
    if (priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(15, priority);
    }
    if (msgType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, msgType);
    }
    return size;
  }

  @Override
  public ReceiptMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          localId = input.readInt64();
          break;
        case 16:
          status = input.readInt32();
          break;
        case 26:
          target = input.readString();
          break;
        // Tag 34 is field 4 length-delimited; a second record for the same field merges into the
        // existing context instead of replacing it, as tags 42 and 74 do for their fields.
        case 34:
          if (targetContext == null) {
            targetContext = new EventContext();
          }
          input.readMessage(targetContext);
          break;
        case 42:
          if (senderContext == null) {
            senderContext = new EventContext();
          }
          input.readMessage(senderContext);
          break;
        case 50:
          text = input.readString();
          break;
        // Tags 58 and 66 are fields 7 and 8 as length-delimited records; each read replaces any
        // earlier payload.
        case 58:
          contentBytes = input.readBytes();
          break;
        case 66:
          extraBytes = input.readBytes();
          break;
        case 74:
          if (remind == null) {
            remind = new RemindInfo();
          }
          input.readMessage(remind);
          break;
        // Tags 80 and 88 are fields 10 and 11 as varints; readBool treats any nonzero varint as
        // true.
        case 80:
          pinned = input.readBool();
          break;
        case 88:
          notCreateSession = input.readBool();
          break;
        case 96:
          readSeq = input.readInt64();
          break;
        case 104:
          createdTime = input.readInt64();
          break;
        case 112:
          unreadCount = input.readInt32();
          break;
        case 120:
          priority = input.readInt32();
          break;
        // 128 is field 16 with varint wire type, the first tag in this message that takes two
        // bytes on the wire.
        case 128:
          msgType = input.readInt32();
          break;
        default:
          // Unknown fields are skipped; an end-group tag ends the message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses the whole array into a fresh instance; malformed or truncated input raises
   * InvalidProtocolBufferNanoException.
   */
  public static ReceiptMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiptMessage(), data);
  }
}
