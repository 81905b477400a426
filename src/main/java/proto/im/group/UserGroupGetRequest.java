/*
 * Encodes group ids as repeated string field 1. mergeFrom appends each incoming id, so merging
 * into an instance that already holds ids keeps the old ones first.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import java.util.Arrays;

/** Asks for the info and own membership of the given groups. */
public final class UserGroupGetRequest extends MessageNano {
  public String[] groupIds = new String[0];

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Every element is written with no null check, here and in computeSerializedSize, so groupIds
    // must hold no nulls; an empty string is still written as an entry.
    for (String groupId : groupIds) {
      output.writeString(1, groupId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (String groupId : groupIds) {
      size += CodedOutputByteBufferNano.computeStringSize(1, groupId);
    }
    return size;
  }

  @Override
  public UserGroupGetRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Grows by exactly one per entry: for example, 2 held ids plus 1 incoming id gives
          // length 3, with the new id last.
          groupIds = Arrays.copyOf(groupIds, groupIds.length + 1);
          groupIds[groupIds.length - 1] = input.readString();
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
