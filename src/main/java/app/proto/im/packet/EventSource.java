/*
 * Pairs an int32 type with a target string and encodes them as protobuf fields 1 and 2. Default
 * values (zero, empty string) are left out on write and keep their defaults on read.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Used as the nested source record inside ReceiptQuery.
 */
public final class EventSource extends MessageNano {
  /**
   * Shared zero-length array, created once under the library's lazy-init lock and published
   * through the volatile field.
   */
  private static volatile EventSource[] _emptyArray;

  public int type;
  public String target;

  public static EventSource[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EventSource[0];
        }
      }
    }
    return _emptyArray;
  }

  public EventSource() {
    clear();
  }

  public EventSource clear() {
    type = 0;
    target = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    // writeTo requires target to be non-null, since equals is called on it directly; clear sets it
    // to the empty string.
    if (!target.equals("")) {
      output.writeString(2, target);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!target.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, target);
    }
    return size;
  }

  @Override
  public EventSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        // 18 is field 2 as a length-delimited record; readString decodes UTF-8 and replaces any
        // earlier value.
        case 18:
          target = input.readString();
          break;
        default:
          // Unknown fields are skipped; an end-group tag stops the read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static EventSource parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new EventSource(), data);
  }
}
