/*
 * Holds a list of host strings. Each non-null entry is written as an occurrence of repeated field
 * 1, and parsing appends entries to the existing array.
 */
package app.proto.client.log.stat.model.messages.dns;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class HostListMessage extends MessageNano {
  public String[] hosts;

  public HostListMessage() {
    clear();
  }

  public HostListMessage clear() {
    hosts = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (String item : hosts) {
      if (item != null) {
        output.writeString(1, item);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (String item : hosts) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, item);
      }
    }
    return size;
  }

  @Override
  public HostListMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // getRepeatedFieldArrayLength counts how many tag-10 entries follow back to back without
        // consuming them, and the array grows by that count. Between entries the known next tag is
        // consumed, but not after the last one, so the outer loop reads the next real tag. For
        // example, with 1 host held and 3 consecutive entries arriving, count is 3 and indices 1
        // to 3 are filled.
        case 10: {
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int start = hosts.length;
          String[] grown = java.util.Arrays.copyOf(hosts, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = input.readString();
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          hosts = grown;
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
