/*
 * Describes one entry with a type, a target id, a start index and a length, all integer fields of
 * a nano protocol buffer message. Each field is written only when non-zero, and
 * computeSerializedSize adds the size of the same fields under the same tests, so the two must
 * change together. mergeFrom assigns a field whenever its tag appears, so a repeated tag keeps the
 * last value. It stops at the end of input or at an end-group tag.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RemindItem extends MessageNano {
  private static volatile RemindItem[] _emptyArray;

  public int type;
  public long targetId;
  public int startIndex;
  public int length;

  /**
   * Shared zero-length array, used by RemindInfo as the default for its item list and built once
   * under the runtime's lock.
   */
  public static RemindItem[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RemindItem[0];
        }
      }
    }
    return _emptyArray;
  }

  public RemindItem() {
    clear();
  }

  public RemindItem clear() {
    type = 0;
    targetId = 0L;
    startIndex = 0;
    length = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A negative int32 is sign-extended to a ten-byte varint, and computeInt32Size counts it the
    // same way.
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (targetId != 0L) {
      output.writeInt64(2, targetId);
    }
    if (startIndex != 0) {
      output.writeInt32(3, startIndex);
    }
    if (length != 0) {
      output.writeInt32(4, length);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (targetId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, targetId);
    }
    if (startIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, startIndex);
    }
    if (length != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, length);
    }
    return size;
  }

  @Override
  public RemindItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          targetId = input.readInt64();
          break;
        // 24 is field 3 as a varint, (3 << 3) | 0, and 32 is field 4.
        case 24:
          startIndex = input.readInt32();
          break;
        case 32:
          length = input.readInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static RemindItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RemindItem(), data);
  }
}
