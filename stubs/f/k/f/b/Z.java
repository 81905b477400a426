// Stand-in for a message-content proto of the IM SDK (its obfuscated protobuf-nano classes are not served
// here); fields as the message classes read and write them.
package f.k.f.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Image content: url, width, height. */
public final class Z extends MessageNano {
  public String a;
  public int b;
  public int c;

  public Z() {
    clear();
  }

  public Z clear() {
    a = "";
    b = 0;
    c = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!a.equals("")) {
      output.writeString(1, a);
    }
    if (b != 0) {
      output.writeInt32(2, b);
    }
    if (c != 0) {
      output.writeInt32(3, c);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!a.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, a);
    }
    if (b != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, b);
    }
    if (c != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, c);
    }
    return size;
  }

  @Override
  public Z mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          a = input.readString();
          break;
        case 16:
          b = input.readInt32();
          break;
        case 24:
          c = input.readInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static Z parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new Z(), data);
  }
}
