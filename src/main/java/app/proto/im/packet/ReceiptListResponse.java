/*
 * Holds a list of ReceiptInfo entries as repeated field 1. mergeFrom reads a run of consecutive
 * field-1 records in one step, grows the array once per run, and appends to entries already
 * present.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ReceiptListResponse extends MessageNano {
  private static volatile ReceiptListResponse[] _emptyArray;

  public ReceiptInfo[] items;

  public static ReceiptListResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new ReceiptListResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public ReceiptListResponse() {
    clear();
  }

  public ReceiptListResponse clear() {
    // Shares ReceiptInfo's empty array; mergeFrom allocates a new array instead of writing into
    // it.
    items = ReceiptInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Tolerates items being set to null by a caller; null elements are skipped too.
    if (items != null) {
      for (ReceiptInfo element : items) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (items != null) {
      for (ReceiptInfo element : items) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ReceiptListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts this record and the records directly after it that carry the same tag, so the
          // array grows once for the whole run.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = items == null ? 0 : items.length;
          ReceiptInfo[] grown = new ReceiptInfo[i + count];
          if (i != 0) {
            System.arraycopy(items, 0, grown, 0, i);
          }
          // Each entry except the last also consumes the next tag of the run. Example: three
          // records in a row give a count of 3, two loop passes and one final read.
          for (; i < grown.length - 1; i++) {
            grown[i] = new ReceiptInfo();
            input.readMessage(grown[i]);
            input.readTag();
          }
          grown[i] = new ReceiptInfo();
          input.readMessage(grown[i]);
          items = grown;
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

  public static ReceiptListResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiptListResponse(), data);
  }
}
