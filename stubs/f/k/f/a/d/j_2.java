// Stand-in for a group proto of the IM SDK (its obfuscated protobuf-nano classes are not served here);
// fields as the group converter reads them, numbered in letter order.
package f.k.f.a.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A group with the user's own membership in it. */
public final class j_2 extends MessageNano {
  public b_2 b;
  public c_2 c;

  @Override
  public j_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 18:
          if (b == null) {
            b = new b_2();
          }
          input.readMessage(b);
          break;
        case 26:
          if (c == null) {
            c = new c_2();
          }
          input.readMessage(c);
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
