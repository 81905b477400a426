/*
 * Protobuf nano message for one string key and one string value, used by LogEnvelope as a repeated
 * extra.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class KeyValue extends MessageNano {
  public String key;
  public String value;

  public KeyValue() {
    clear();
  }

  public KeyValue clear() {
    key = "";
    value = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An empty key or value is not written, so "" and an absent field decode the same way.
    if (!key.equals("")) {
      output.writeString(1, key);
    }
    if (!value.equals("")) {
      output.writeString(2, value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // The size mirrors writeTo. Key "id" and value "7" give 1+1+2 = 4 and 1+1+1 = 3 bytes, 7 in
    // all.
    if (!key.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, key);
    }
    if (!value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, value);
    }
    return size;
  }

  @Override
  public KeyValue mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // 10 is field 1 and 18 is field 2, both length-delimited. When a key appears more than once
      // in the input, the last one read is kept.
      switch (tag) {
        case 0:
          return this;
        case 10:
          key = input.readString();
          break;
        case 18:
          value = input.readString();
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
