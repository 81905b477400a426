// Stand-in for a group proto of the IM SDK (its obfuscated protobuf-nano classes are not served here);
// fields as the group converter reads them, numbered in letter order.
package f.k.f.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A user: app id and user id. */
public final class w extends MessageNano {
  public int b;
  public long c;

  @Override
  public w mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 16:
          b = input.readInt32();
          break;
        case 24:
          c = input.readInt64();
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
