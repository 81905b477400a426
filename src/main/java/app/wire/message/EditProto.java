/*
 * Encodes an edit summary as a protobuf nano message with ten fields. clear sets the defaults,
 * writeTo and computeSerializedSize walk the same fields in the same order with the same skip
 * rules, and mergeFrom decodes them by tag. Single-valued fields are skipped when false, empty or
 * 0, while the four string arrays write one field per element, empty strings included. Reading
 * adds each repeated element through append, so merging into a filled instance extends its arrays
 * rather than replacing them.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

/** What an edit session did before Next: each edit kind, the JSON of its settings. */
public final class EditProto extends MessageNano {
  public boolean cut;
  public String crop;
  public String trim;
  public String[] music;
  public boolean subtitle;
  public String[] filters;
  public String[] stickers;
  public String[] mosaics;
  public int frameDuration;
  public String background;

  public EditProto() {
    clear();
  }

  /**
   * Arrays start as the library's shared empty array; append always copies, so that shared
   * instance is never written to. Setting cachedSize to -1 marks the size as not yet computed.
   */
  public EditProto clear() {
    cut = false;
    crop = "";
    trim = "";
    music = WireFormatNano.EMPTY_STRING_ARRAY;
    subtitle = false;
    filters = WireFormatNano.EMPTY_STRING_ARRAY;
    stickers = WireFormatNano.EMPTY_STRING_ARRAY;
    mosaics = WireFormatNano.EMPTY_STRING_ARRAY;
    frameDuration = 0;
    background = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (cut) {
      output.writeBool(1, cut);
    }
    if (!crop.equals("")) {
      output.writeString(2, crop);
    }
    if (!trim.equals("")) {
      output.writeString(3, trim);
    }
    // Each element is written as its own field 4 entry in array order, so the reader rebuilds the
    // same order.
    for (String value : music) {
      output.writeString(4, value);
    }
    if (subtitle) {
      output.writeBool(5, subtitle);
    }
    for (String value : filters) {
      output.writeString(6, value);
    }
    for (String value : stickers) {
      output.writeString(7, value);
    }
    for (String value : mosaics) {
      output.writeString(8, value);
    }
    if (frameDuration != 0) {
      output.writeInt32(9, frameDuration);
    }
    if (!background.equals("")) {
      output.writeString(10, background);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (cut) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, cut);
    }
    if (!crop.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, crop);
    }
    if (!trim.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, trim);
    }
    for (String value : music) {
      size += CodedOutputByteBufferNano.computeStringSize(4, value);
    }
    if (subtitle) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, subtitle);
    }
    for (String value : filters) {
      size += CodedOutputByteBufferNano.computeStringSize(6, value);
    }
    for (String value : stickers) {
      size += CodedOutputByteBufferNano.computeStringSize(7, value);
    }
    for (String value : mosaics) {
      size += CodedOutputByteBufferNano.computeStringSize(8, value);
    }
    if (frameDuration != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, frameDuration);
    }
    if (!background.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, background);
    }
    return size;
  }

  @Override
  public EditProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
        // varint, 34 is field 4 as length-delimited (4 << 3 | 2), and 72 is field 9 as a varint.
        case 8:
          cut = input.readBool();
          break;
        case 18:
          crop = input.readString();
          break;
        case 26:
          trim = input.readString();
          break;
        // A repeated string arrives once per element, so three music entries mean three tag-34
        // fields and three calls to append.
        case 34:
          music = append(music, input.readString());
          break;
        case 40:
          subtitle = input.readBool();
          break;
        case 50:
          filters = append(filters, input.readString());
          break;
        case 58:
          stickers = append(stickers, input.readString());
          break;
        case 66:
          mosaics = append(mosaics, input.readString());
          break;
        case 72:
          frameDuration = input.readInt32();
          break;
        case 82:
          background = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Returns a new array one longer with value at the end and leaves values untouched; for example,
   * ["a","b"] plus "c" gives ["a","b","c"]. Each call copies the whole array, so building n
   * elements costs about n*n/2 element copies.
   */
  private static String[] append(String[] values, String value) {
    String[] result = Arrays.copyOf(values, values.length + 1);
    result[values.length] = value;
    return result;
  }
}
