/*
 * Encodes a group id as string field 1 and an offset as nested message field 2. An empty id or a
 * null offset is left off the wire, so when read back they stay "" and null.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import proto.basic.OffsetInfo;

/** Asks for the members of one group changed since offset. */
public final class MemberListRequest extends MessageNano {
  public String groupId = "";
  public OffsetInfo offset;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // groupId must not be null: equals is called on it here and in computeSerializedSize.
    if (!groupId.equals("")) {
      output.writeString(1, groupId);
    }
    // A present OffsetInfo is written even if its value is 0; the nested message is then empty but
    // still marks the offset as set.
    if (offset != null) {
      output.writeMessage(2, offset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!groupId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
    }
    if (offset != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, offset);
    }
    return size;
  }

  @Override
  public MemberListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          groupId = input.readString();
          break;
        // Tag 18 is field 2, length-delimited (2 << 3 | 2). The nested bytes are merged into any
        // offset already held.
        case 18:
          if (offset == null) {
            offset = new OffsetInfo();
          }
          input.readMessage(offset);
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
