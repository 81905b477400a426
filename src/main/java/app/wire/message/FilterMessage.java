/*
 * Encodes one filter entry as protobuf fields id (1), name (2) and index (3), written only when
 * non-empty or non-zero and decoded by tag in mergeFrom; computeSerializedSize mirrors writeTo, so
 * the two agree.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One filter shown in the picker: its id, name and position. */
public final class FilterMessage extends MessageNano {
  public String id;
  public String name;
  public int index;

  public FilterMessage() {
    clear();
  }

  public FilterMessage clear() {
    id = "";
    name = "";
    index = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!id.equals("")) {
      output.writeString(1, id);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    // Index 0 is not written, so after decoding, a filter at position 0 looks the same as one with
    // no index.
    if (index != 0) {
      output.writeInt32(3, index);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    if (index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, index);
    }
    return size;
  }

  @Override
  public FilterMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          name = input.readString();
          break;
        // Tag 24 is field 3 as a varint (3 << 3 | 0); tags 10 and 18 are fields 1 and 2 as
        // length-delimited strings.
        case 24:
          index = input.readInt32();
          break;
        // Unknown tags are skipped, and parsing ends when parseUnknownField returns false.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
