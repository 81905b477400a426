/*
 * Carries a user id and two integer codes and converts them to and from the protobuf nano wire
 * format. Any field still at its default of empty string or zero is omitted.
 */
package app.proto.client.log.stat.event.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ClickUserInfo extends MessageNano {
  public String userId;
  public int type;
  public int source;

  public ClickUserInfo() {
    clear();
  }

  /**
   * Restores the values writeTo treats as absent, so a cleared instance serializes to zero bytes.
   */
  public ClickUserInfo clear() {
    userId = "";
    type = 0;
    source = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!userId.equals("")) {
      output.writeString(1, userId);
    }
    if (type != 0) {
      output.writeInt32(2, type);
    }
    if (source != 0) {
      output.writeInt32(3, source);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, userId);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, type);
    }
    if (source != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, source);
    }
    return size;
  }

  /**
   * Each tag combines a field number and a wire type. userId is field 1, length-delimited, giving
   * 1*8+2 = 10; type and source are varints at 2*8 = 16 and 3*8 = 24. If a field appears more than
   * once, the last value read wins.
   */
  @Override
  public ClickUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          userId = input.readString();
          break;
        case 16:
          type = input.readInt32();
          break;
        case 24:
          source = input.readInt32();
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
