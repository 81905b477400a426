// Stand-in for a message-content proto of the IM SDK (its obfuscated protobuf-nano classes are not served
// here); fields as the message classes read and write them.
package f.k.f.a.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Text content. */
public final class o_2 extends MessageNano {
  public String a;

  public o_2() {
    clear();
  }

  public o_2 clear() {
    a = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!a.equals("")) {
      output.writeString(1, a);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!a.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, a);
    }
    return size;
  }

  @Override
  public o_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          a = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static o_2 parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new o_2(), data);
  }
}
