/*
 * Holds one text string as a protobuf nano message. clear sets the default, writeTo and
 * computeSerializedSize emit field 1 only when text is non-empty, and mergeFrom reads it back
 * while skipping other fields.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ContentMessage extends MessageNano {
  public String text;

  public ContentMessage() {
    clear();
  }

  /**
   * Resets text to empty and cachedSize to -1, so a later size query recomputes; returns this for
   * chaining.
   */
  public ContentMessage clear() {
    text = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!text.equals("")) {
      output.writeString(1, text);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!text.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, text);
    }
    return size;
  }

  @Override
  public ContentMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
        case 10:
          text = input.readString();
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
