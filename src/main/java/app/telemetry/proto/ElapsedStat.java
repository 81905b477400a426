/*
 * Wraps a single elapsed-time value, field 1 as a 64-bit varint, in a protobuf-nano message. A
 * value of 0 is never written and reads back as 0 after clear().
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ElapsedStat extends MessageNano {
  public long elapsedMs;

  public ElapsedStat() {
    clear();
  }

  public ElapsedStat clear() {
    elapsedMs = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default, so an instance holding 0 serializes to no bytes at all.
    if (elapsedMs != 0L) {
      output.writeInt64(1, elapsedMs);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (elapsedMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, elapsedMs);
    }
    return size;
  }

  @Override
  public ElapsedStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 = 1<<3 | 0 is field 1 with the varint wire type.
        case 8:
          elapsedMs = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
