/*
 * Encodes four int64 values, msgId, readCount, unreadCount and updateTime, as protobuf fields 1 to
 * 4, leaving out zeros. Instances fill ReceiptListResponse.items, and that list starts from the
 * shared emptyArray here.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReceiptInfo extends MessageNano {
  /**
   * Shared zero-length array, created once under the library's lazy-init lock and published
   * through the volatile field.
   */
  private static volatile ReceiptInfo[] _emptyArray;

  public long msgId;
  public long readCount;
  public long unreadCount;
  public long updateTime;

  public static ReceiptInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiptInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiptInfo() {
    clear();
  }

  public ReceiptInfo clear() {
    msgId = 0L;
    readCount = 0L;
    unreadCount = 0L;
    updateTime = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Int64 values use plain varints, so a negative value costs ten bytes; only zero is left out.
    if (msgId != 0L) {
      output.writeInt64(1, msgId);
    }
    if (readCount != 0L) {
      output.writeInt64(2, readCount);
    }
    if (unreadCount != 0L) {
      output.writeInt64(3, unreadCount);
    }
    if (updateTime != 0L) {
      output.writeInt64(4, updateTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // These conditions mirror writeTo one for one, so the computed size matches the written
    // length.
    if (msgId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, msgId);
    }
    if (readCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, readCount);
    }
    if (unreadCount != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, unreadCount);
    }
    if (updateTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, updateTime);
    }
    return size;
  }

  @Override
  public ReceiptInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire type; if a field repeats, the
        // last value read wins.
        case 8:
          msgId = input.readInt64();
          break;
        case 16:
          readCount = input.readInt64();
          break;
        case 24:
          unreadCount = input.readInt64();
          break;
        case 32:
          updateTime = input.readInt64();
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

  public static ReceiptInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiptInfo(), data);
  }
}
