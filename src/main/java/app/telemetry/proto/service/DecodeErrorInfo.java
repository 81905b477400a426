/*
 * Carries two strings, label as field 1 and category as field 2, as a protobuf-nano message. Empty
 * strings are left off the wire, and parsing overwrites each field from its tag and skips the
 * rest.
 */
package app.telemetry.proto.service;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The image whose decoding failed, by the label and category its request was made with. */
public final class DecodeErrorInfo extends MessageNano {
  public String label;
  public String category;

  public DecodeErrorInfo() {
    clear();
  }

  public DecodeErrorInfo clear() {
    label = "";
    category = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Both fields must be non-null because equals is called on them; clear() ensures this by
    // setting "".
    if (!label.equals("")) {
      output.writeString(1, label);
    }
    if (!category.equals("")) {
      output.writeString(2, category);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Uses the same emptiness tests as writeTo, so the size reported matches the bytes produced.
    int size = super.computeSerializedSize();
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, label);
    }
    if (!category.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, category);
    }
    return size;
  }

  @Override
  public DecodeErrorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 and 18 are fields 1 and 2, each with the length-delimited wire type 2 (1<<3 | 2 and
        // 2<<3 | 2).
        case 10:
          label = input.readString();
          break;
        case 18:
          category = input.readString();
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
