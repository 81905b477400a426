/*
 * Encodes one optional nested OffsetInfo as field 1. A null syncOffset is not written, and when
 * read back it stays null until field 1 appears.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import proto.basic.OffsetInfo;

/** Asks for the groups of the user changed since syncOffset. */
public final class UserGroupListRequest extends MessageNano {
  public OffsetInfo syncOffset;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Writing a present but zero offset still marks syncOffset as set, with an empty nested
    // message (2 bytes: tag 10 and length 0).
    if (syncOffset != null) {
      output.writeMessage(1, syncOffset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (syncOffset != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, syncOffset);
    }
    return size;
  }

  @Override
  public UserGroupListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. A repeated occurrence merges into the same
        // OffsetInfo instead of replacing it.
        case 10:
          if (syncOffset == null) {
            syncOffset = new OffsetInfo();
          }
          input.readMessage(syncOffset);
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
