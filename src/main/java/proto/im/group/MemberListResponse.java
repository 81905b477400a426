/*
 * Parses repeated c_2 messages from field 1 into members, one element per occurrence in wire
 * order. Unknown fields are skipped.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import f.k.f.a.d.c_2;

import java.util.Arrays;

/** The members of one group. */
public final class MemberListResponse extends MessageNano {
  public c_2[] members = new c_2[0];

  @Override
  public MemberListResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10: field 1, length-delimited. Each entry is parsed into a new object and then
        // appended, which grows the array by one each time.
        case 10:
          c_2 member = new c_2();
          input.readMessage(member);
          members = Arrays.copyOf(members, members.length + 1);
          members[members.length - 1] = member;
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
