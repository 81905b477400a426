// Stand-in for a group proto of the IM SDK (its obfuscated protobuf-nano classes are not served here);
// fields as the group converter reads them, numbered in letter order.
package f.k.f.a.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import f.k.f.b.w;

import java.io.IOException;
import java.util.Arrays;

/** A group: its info and its managers. */
public final class b_2 extends MessageNano {
  public Info a;
  public Managers b;

  @Override
  public b_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (a == null) {
            a = new Info();
          }
          input.readMessage(a);
          break;
        case 18:
          if (b == null) {
            b = new Managers();
          }
          input.readMessage(b);
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /** Group info: id, name, owner, settings, talk lists, location. */
  public static final class Info extends MessageNano {
    public String a = "";
    public String b = "";
    public w c;
    public int d;
    public String e = "";
    public int f_3;
    public long g;
    public long h;
    public int i;
    public int j;
    public int k;
    public String m = "";
    public String n = "";
    public boolean o;
    public boolean p;
    public boolean q;
    public w[] r = new w[0];
    public w[] s = new w[0];
    public String t = "";
    public Location u;
    public String v = "";
    public String w_3 = "";
    public String x = "";
    public int y;
    public int A;

    @Override
    public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            a = input.readString();
            break;
          case 18:
            b = input.readString();
            break;
          case 26:
            if (c == null) {
              c = new w();
            }
            input.readMessage(c);
            break;
          case 32:
            d = input.readInt32();
            break;
          case 42:
            e = input.readString();
            break;
          case 48:
            f_3 = input.readInt32();
            break;
          case 56:
            g = input.readInt64();
            break;
          case 64:
            h = input.readInt64();
            break;
          case 72:
            i = input.readInt32();
            break;
          case 80:
            j = input.readInt32();
            break;
          case 88:
            k = input.readInt32();
            break;
          case 106:
            m = input.readString();
            break;
          case 114:
            n = input.readString();
            break;
          case 120:
            o = input.readBool();
            break;
          case 128:
            p = input.readBool();
            break;
          case 136:
            q = input.readBool();
            break;
          case 146:
            w rItem = new w();
            input.readMessage(rItem);
            r = Arrays.copyOf(r, r.length + 1);
            r[r.length - 1] = rItem;
            break;
          case 154:
            w sItem = new w();
            input.readMessage(sItem);
            s = Arrays.copyOf(s, s.length + 1);
            s[s.length - 1] = sItem;
            break;
          case 162:
            t = input.readString();
            break;
          case 170:
            if (u == null) {
              u = new Location();
            }
            input.readMessage(u);
            break;
          case 178:
            v = input.readString();
            break;
          case 186:
            w_3 = input.readString();
            break;
          case 194:
            x = input.readString();
            break;
          case 200:
            y = input.readInt32();
            break;
          case 216:
            A = input.readInt32();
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

  /** Manager limit and managers. */
  public static final class Managers extends MessageNano {
    public int a;
    public w[] b = new w[0];

    @Override
    public Managers mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            a = input.readInt32();
            break;
          case 18:
            w bItem = new w();
            input.readMessage(bItem);
            b = Arrays.copyOf(b, b.length + 1);
            b[b.length - 1] = bItem;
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

  /** Point of interest id, latitude, longitude and name. */
  public static final class Location extends MessageNano {
    public long a;
    public double b;
    public double c;
    public String d = "";

    @Override
    public Location mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            a = input.readInt64();
            break;
          case 17:
            b = input.readDouble();
            break;
          case 25:
            c = input.readDouble();
            break;
          case 34:
            d = input.readString();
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
}
