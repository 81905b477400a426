/*
 * Encodes channel ids as repeated string field 1, one entry per non-null element. mergeFrom
 * appends incoming ids to any already held.
 */
package proto.im.channel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The channels the client is subscribed to, sent with each channel heartbeat. */
public final class HeartbeatRequest extends MessageNano {
  public String[] channelIds = WireFormatNano.EMPTY_STRING_ARRAY;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Null elements are skipped here and in computeSerializedSize alike, so the size and the bytes
    // stay equal.
    for (String element : channelIds) {
      if (element != null) {
        output.writeString(1, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (String element : channelIds) {
      if (element != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, element);
      }
    }
    return size;
  }

  @Override
  public HeartbeatRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Counts how many consecutive field-1 entries follow without consuming them. The loop
          // below then reads them in one pass into a single enlarged array.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          String[] merged = new String[channelIds.length + count];
          System.arraycopy(channelIds, 0, merged, 0, channelIds.length);
          // Each string except the last is followed by reading the next tag, which is known to be
          // another tag 10. The last string is read without one, so the outer loop's readTag gets
          // whatever follows. For example, with 1 id held and 3 incoming, merged has 4 slots:
          // slots 1 and 2 are filled inside the loop and slot 3 after it.
          for (int i = channelIds.length; i < merged.length - 1; i++) {
            merged[i] = input.readString();
            input.readTag();
          }
          merged[merged.length - 1] = input.readString();
          channelIds = merged;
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
