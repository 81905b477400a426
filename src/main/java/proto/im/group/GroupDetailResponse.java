/*
 * Parses a repeated j_2 message list from field 1 and a SyncCookie from field 2. Unknown fields
 * are skipped.
 */
package proto.im.group;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import f.k.f.a.d.j_2;
import proto.basic.SyncCookie;

import java.util.Arrays;

/** The user's groups changed since the sent offset, and the offset to sync from next. */
public final class GroupDetailResponse extends MessageNano {
  public j_2[] groups = new j_2[0];
  public SyncCookie syncCookie;

  @Override
  public GroupDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. Each occurrence is one element, so the array grows
        // by one: for example, 3 entries give lengths 1, 2 and then 3.
        case 10:
          j_2 group = new j_2();
          input.readMessage(group);
          groups = Arrays.copyOf(groups, groups.length + 1);
          groups[groups.length - 1] = group;
          break;
        case 18:
          // If field 2 appears again, it merges into the same cookie, so a later nonzero offset
          // replaces an earlier one.
          if (syncCookie == null) {
            syncCookie = new SyncCookie();
          }
          input.readMessage(syncCookie);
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
