/*
 * Pairs a text string with a list of RemindItem messages as a nano protocol buffer message. clear
 * leaves text empty, so writeTo can call text.equals without a null check. Each non-null item is
 * written as its own field-2 entry, and null elements are skipped in both writeTo and
 * computeSerializedSize, which must stay in step. mergeFrom appends parsed items to any already
 * present.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RemindInfo extends MessageNano {
  private static volatile RemindInfo[] _emptyArray;

  public String text;
  public RemindItem[] items;

  public static RemindInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RemindInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public RemindInfo() {
    clear();
  }

  public RemindInfo clear() {
    text = "";
    items = RemindItem.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!text.equals("")) {
      output.writeString(1, text);
    }
    if (items != null) {
      for (RemindItem element : items) {
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, text);
    }
    if (items != null) {
      for (RemindItem element : items) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public RemindInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          text = input.readString();
          break;
        case 18: {
          // Counts how many field-2 entries follow in a row, starting with the one whose tag was
          // just read, so the array grows once per run. For example, 2 existing items and 3
          // consecutive entries give a 5-slot array with the old 2 copied in.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = items == null ? 0 : items.length;
          RemindItem[] grown = new RemindItem[i + count];
          if (i != 0) {
            System.arraycopy(items, 0, grown, 0, i);
          }
          // Every entry but the last is followed by readTag to consume the next field-2 tag, which
          // the count guarantees is there. The last entry is read without it, so the outer loop
          // reads the following tag itself.
          for (; i < grown.length - 1; i++) {
            grown[i] = new RemindItem();
            input.readMessage(grown[i]);
            input.readTag();
          }
          grown[i] = new RemindItem();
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

  public static RemindInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new RemindInfo(), data);
  }
}
