/*
 * Pairs an optional EventSource with a list of int64 message ids. Ids are written unpacked, as one
 * field-2 varint each. mergeFrom accepts both the unpacked form (tag 16) and the packed form (tag
 * 18) and appends to ids already present, while a repeated source record merges into the existing
 * EventSource.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReceiptQuery extends MessageNano {
  private static volatile ReceiptQuery[] _emptyArray;

  public EventSource source;
  public long[] messageIds;

  public static ReceiptQuery[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiptQuery[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiptQuery() {
    clear();
  }

  public ReceiptQuery clear() {
    source = null;
    // The shared empty long array is never written into, because mergeFrom always builds a new
    // array.
    messageIds = WireFormatNano.EMPTY_LONG_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (source != null) {
      output.writeMessage(1, source);
    }
    if (messageIds != null) {
      for (long element : messageIds) {
        output.writeInt64(2, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (source != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, source);
    }
    if (messageIds != null) {
      // Example: messageIds {1, 2, 3} costs three one-byte values plus three one-byte tags, 6
      // bytes.
      for (long element : messageIds) {
        size += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
      }
      size += messageIds.length * CodedOutputByteBufferNano.computeTagSize(2);
    }
    return size;
  }

  @Override
  public ReceiptQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (source == null) {
            source = new EventSource();
          }
          input.readMessage(source);
          break;
        case 16: {
          // Counts this record and the tag-16 records directly after it, so the array grows once
          // per run.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
          int i = messageIds == null ? 0 : messageIds.length;
          long[] grown = new long[i + count];
          if (i != 0) {
            System.arraycopy(messageIds, 0, grown, 0, i);
          }
          // Each value except the last also consumes the following tag; the last leaves tag
          // reading to the outer loop.
          for (; i < grown.length - 1; i++) {
            grown[i] = input.readInt64();
            input.readTag();
          }
          grown[i] = input.readInt64();
          messageIds = grown;
          break;
        }
        case 18: {
          // Packed form: the length prefix bounds the read, a first pass counts the values, and
          // after rewinding a second pass stores them.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = messageIds == null ? 0 : messageIds.length;
          long[] grown = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(messageIds, 0, grown, 0, i);
          }
          for (; i < grown.length; i++) {
            grown[i] = input.readInt64();
          }
          messageIds = grown;
          // Restores the outer limit so that parsing continues past the packed record.
          input.popLimit(limit);
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ReceiptQuery parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiptQuery(), data);
  }
}
