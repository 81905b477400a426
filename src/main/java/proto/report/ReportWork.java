/*
 * A protobuf-nano message with two fields: number is field 1, an int32 varint, and text is field
 * 2, a string. writeTo and computeSerializedSize skip a field that holds its default (0 or ""), so
 * a fresh message encodes to no bytes and the two methods always agree on the length. mergeFrom
 * overwrites fields as their tags arrive, so a later occurrence of a field wins.
 */
package proto.report;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One numbered text beside a reported item: a representative work or a feedback entry. */
public final class ReportWork extends MessageNano {
  public int number;
  public String text;

  public ReportWork() {
    number = 0;
    text = "";
    // In MessageNano, -1 marks the encoded size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the proto default, so it is left out; a reader that finds no field 1 keeps number at
    // 0 anyway.
    if (number != 0) {
      output.writeInt32(1, number);
    }
    if (!text.equals("")) {
      output.writeString(2, text);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (number != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, number);
    }
    if (!text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, text);
    }
    return size;
  }

  @Override
  public ReportWork mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is field number shifted left by 3, plus wire type: field 1 varint is 1<<3|0 = 8,
        // and field 2 length-delimited is 2<<3|2 = 18.
        case 8:
          number = input.readInt32();
          break;
        case 18:
          text = input.readString();
          break;
        default:
          // Unknown fields are skipped. parseUnknownField returns false on an end-group tag, and
          // reading then stops.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
