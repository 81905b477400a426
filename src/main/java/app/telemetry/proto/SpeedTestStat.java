/*
 * Holds the settings of one speed test and a list of hosts as a protobuf-nano message, with the
 * hosts as repeated string field 5. The four scalar fields follow the skip-the-default rule. The
 * hosts are written as one tag per element, and parsing appends each occurrence to the array.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

public final class SpeedTestStat extends MessageNano {
  public String type;
  public long goodIdcThresholdMs;
  public long timeoutMs;
  public long durationMs;
  public String[] hosts;

  public SpeedTestStat() {
    clear();
  }

  public SpeedTestStat clear() {
    type = "";
    goodIdcThresholdMs = 0L;
    timeoutMs = 0L;
    durationMs = 0L;
    // Starts from the library's shared empty array. mergeFrom replaces it with a fresh copy before
    // it adds an element, so nothing is ever stored into the shared array.
    hosts = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!type.equals("")) {
      output.writeString(1, type);
    }
    if (goodIdcThresholdMs != 0L) {
      output.writeInt64(2, goodIdcThresholdMs);
    }
    if (timeoutMs != 0L) {
      output.writeInt64(3, timeoutMs);
    }
    if (durationMs != 0L) {
      output.writeInt64(4, durationMs);
    }
    // Every element is written, "" included, since a repeated field has no default to skip; an
    // empty array writes nothing.
    for (String host : hosts) {
      output.writeString(5, host);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!type.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, type);
    }
    if (goodIdcThresholdMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, goodIdcThresholdMs);
    }
    if (timeoutMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, timeoutMs);
    }
    if (durationMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, durationMs);
    }
    for (String host : hosts) {
      size += CodedOutputByteBufferNano.computeStringSize(5, host);
    }
    return size;
  }

  @Override
  public SpeedTestStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          type = input.readString();
          break;
        case 16:
          goodIdcThresholdMs = input.readInt64();
          break;
        case 24:
          timeoutMs = input.readInt64();
          break;
        case 32:
          durationMs = input.readInt64();
          break;
        case 42:
          // Grows the array by one for each host read, copying the old elements each time: three
          // hosts parsed into a cleared instance give arrays of length 1, 2 and then 3. Hosts
          // already present are kept, so parsing into an instance that was not cleared appends to
          // the old list.
          hosts = Arrays.copyOf(hosts, hosts.length + 1);
          hosts[hosts.length - 1] = input.readString();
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
