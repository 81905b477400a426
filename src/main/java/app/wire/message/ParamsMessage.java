/*
 * Wraps a single source string as field 1. It is omitted when empty, so a cleared message
 * serializes to zero bytes, and mergeFrom replaces it whenever tag 10 (field 1, length-delimited)
 * appears, keeping the last value.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ParamsMessage extends MessageNano {
  public String source;

  public ParamsMessage() {
    clear();
  }

  public ParamsMessage clear() {
    source = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // source must be non-null here, since equals is called on it; clear starts it empty.
    if (!source.equals("")) {
      output.writeString(1, source);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!source.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, source);
    }
    return size;
  }

  @Override
  public ParamsMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          source = input.readString();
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
