// Stand-in for a message-content proto of the IM SDK (its obfuscated protobuf-nano classes are not served
// here); fields as the message classes read and write them.
package f.k.f.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Document content: url and file name. */
public final class X extends MessageNano {
  public String a;
  public String b;

  public X() {
    clear();
  }

  public X clear() {
    a = "";
    b = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!a.equals("")) {
      output.writeString(1, a);
    }
    if (!b.equals("")) {
      output.writeString(2, b);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!a.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, a);
    }
    if (!b.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, b);
    }
    return size;
  }

  @Override
  public X mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static X parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new X(), data);
  }
}
