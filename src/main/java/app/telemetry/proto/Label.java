/*
 * Wraps one string as field 1 of a protobuf nano message. The string is written only when it is
 * non-empty and is read back from tag 10, which is field 1 with the length-delimited wire type.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Label extends MessageNano {
  public String value;

  public Label() {
    this.clear();
  }

  public Label clear() {
    this.value = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // An empty value is the default and is left off the wire. writeTo applies the same test, so
    // size and output agree.
    if(!this.value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFromInput(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(!this.value.equals("")) {
      output.writeString(1, this.value);
    }

    super.writeTo(output);
  }

  public Label mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.value = input.readString();
          break;
        default:
          // Unknown tags are skipped. Parsing ends early only when parseUnknownField reports
          // false.
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
