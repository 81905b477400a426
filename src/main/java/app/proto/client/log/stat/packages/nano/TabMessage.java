/*
 * Wraps a single string. It is written as field 1 only when non-empty and read back from tag 10
 * (1*8+2); any other field is skipped.
 */
package app.proto.client.log.stat.packages.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TabMessage extends MessageNano {
  public String name;

  public TabMessage() {
    clear();
  }

  /**
   * The empty string is both the default and the value writeTo omits. A cleared instance therefore
   * encodes to zero bytes, and a message carrying an empty name cannot be told apart from one
   * without it.
   */
  public TabMessage clear() {
    name = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    return size;
  }

  @Override
  public TabMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          name = input.readString();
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
