/*
 * Parses repeated j_2 messages from field 1 into groups, in wire order. Unknown fields are
 * skipped, and an end-group tag or tag 0 ends the message.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import f.k.f.a.d.j_2;

import java.util.Arrays;

/** The asked groups, each with its info and the user's own membership. */
public final class UserGroupGetResponse extends MessageNano {
  public j_2[] groups = new j_2[0];

  @Override
  public UserGroupGetResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10: field 1, length-delimited. The nested message is read fully before the array is
        // grown and the element appended.
        case 10:
          j_2 group = new j_2();
          input.readMessage(group);
          groups = Arrays.copyOf(groups, groups.length + 1);
          groups[groups.length - 1] = group;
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
