// Stand-in for a group proto of the IM SDK (its obfuscated protobuf-nano classes are not served here);
// fields as the group converter reads them, numbered in letter order.
package f.k.f.a.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

import f.k.f.b.w;

/** A group member: user, nickname, mute flag, status, inviter, times and role. */
public final class c_2 extends MessageNano {
  public w b;
  public String c = "";
  public boolean d;
  public int e;
  public long f_3;
  public long g;
  public long h;
  public long i;
  public int j;
  public long l;

  @Override
  public c_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 18:
          if (b == null) {
            b = new w();
          }
          input.readMessage(b);
          break;
        case 26:
          c = input.readString();
          break;
        case 32:
          d = input.readBool();
          break;
        case 40:
          e = input.readInt32();
          break;
        case 48:
          f_3 = input.readInt64();
          break;
        case 56:
          g = input.readInt64();
          break;
        case 64:
          h = input.readInt64();
          break;
        case 72:
          i = input.readInt64();
          break;
        case 80:
          j = input.readInt32();
          break;
        case 96:
          l = input.readInt64();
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
