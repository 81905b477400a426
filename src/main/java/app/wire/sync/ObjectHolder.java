/*
 * Wraps a repeated list of LogEntry records as field 1. clear starts with an empty array; writeTo
 * and computeSerializedSize both skip null slots, so they agree on the bytes. mergeFrom reads each
 * run of consecutive entries in one batch, growing the array once per run.
 */
package app.wire.sync;

import app.proto.client.log.packet.nano.LogEntry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ObjectHolder extends MessageNano {
  public LogEntry[] records;

  public ObjectHolder() {
    clear();
  }

  public ObjectHolder clear() {
    records = new LogEntry[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (LogEntry item : records) {
      if (item != null) {
        output.writeMessage(1, item);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (LogEntry item : records) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
      }
    }
    return size;
  }

  @Override
  public ObjectHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // getRepeatedFieldArrayLength counts the consecutive tag-10 records ahead, this one
          // included, then rewinds without consuming them. Example: three back-to-back entries
          // with two already held give count 3, start 2 and a 5-slot array; the tags between
          // entries are read inside the loop, but not after the last, which the outer loop reads.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int start = records.length;
          LogEntry[] grown = java.util.Arrays.copyOf(records, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = new LogEntry();
            input.readMessage(grown[k]);
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          records = grown;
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
}
