/*
 * Carries one 64-bit offset as protobuf field 1. writeTo and computeSerializedSize skip the same
 * zero value, so the computed size always matches the bytes written.
 */
package proto.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A sync offset sent with a request. */
public final class OffsetInfo extends MessageNano {
  public long value;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the proto default and is left off the wire; a reader that finds no field 1 keeps
    // value at 0.
    if (value != 0) {
      output.writeInt64(1, value);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (value != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, value);
    }
    return size;
  }

  @Override
  public OffsetInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
        case 8:
          value = input.readInt64();
          break;
        default:
          // Unknown fields are skipped. A false return means an end-group tag was read, which ends
          // this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
