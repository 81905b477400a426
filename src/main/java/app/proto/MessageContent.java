/*
 * Wraps one byte array as field 1 of a nano protocol buffer message. A new or cleared instance
 * holds the runtime's shared empty array. writeTo and computeSerializedSize omit the field while
 * the payload has no bytes, and they compare contents with Arrays.equals rather than identity, so
 * any zero-length array counts as empty. mergeFrom replaces the payload each time tag 10 appears,
 * and parseFrom parses a whole byte array.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MessageContent extends MessageNano {
  private static volatile MessageContent[] _emptyArray;

  public byte[] payload;

  public static MessageContent[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MessageContent[0];
        }
      }
    }
    return _emptyArray;
  }

  public MessageContent() {
    clear();
  }

  public MessageContent clear() {
    payload = WireFormatNano.EMPTY_BYTES;
    // -1 marks the cached serialized size as stale so it is recomputed on the next size query.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
      output.writeBytes(1, payload);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!java.util.Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, payload);
    }
    return size;
  }

  @Override
  public MessageContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 is field 1 with the length-delimited wire type: (1 << 3) | 2.
        case 10:
          payload = input.readBytes();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static MessageContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageContent(), data);
  }
}
