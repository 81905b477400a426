/*
 * Records a click on a photo as ten fields of a nano protobuf message, eight strings and two ints,
 * numbered 1 to 10 in declaration order. writeTo and computeSerializedSize test each field against
 * its default (an empty string or 0) in the same order, so only set fields are sent and the
 * computed size matches the output. mergeFrom switches on the tag, which is the field number × 8
 * plus 2 for strings or 0 for ints, and overwrites a field each time it appears.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ClickPhotoInfo extends MessageNano {
  public String photoId;
  public String userId;
  /**
   * type and position are int32 varints; a negative value still decodes but costs ten bytes on the
   * wire.
   */
  public int type;
  public String expTag;
  public String llsid;
  public int position;
  public String passBack;
  public String extra;
  public String trackKey;
  public String refer;

  public ClickPhotoInfo() {
    clear();
  }

  public ClickPhotoInfo clear() {
    photoId = "";
    userId = "";
    type = 0;
    expTag = "";
    llsid = "";
    position = 0;
    passBack = "";
    extra = "";
    trackKey = "";
    refer = "";
    // Any size cached before the reset is discarded here.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!photoId.equals("")) {
      output.writeString(1, photoId);
    }
    if (!userId.equals("")) {
      output.writeString(2, userId);
    }
    if (type != 0) {
      output.writeInt32(3, type);
    }
    if (!expTag.equals("")) {
      output.writeString(4, expTag);
    }
    if (!llsid.equals("")) {
      output.writeString(5, llsid);
    }
    // A position of 0 is not written; the reader still gets 0, because that is the field default
    // set by clear().
    if (position != 0) {
      output.writeInt32(6, position);
    }
    if (!passBack.equals("")) {
      output.writeString(7, passBack);
    }
    if (!extra.equals("")) {
      output.writeString(8, extra);
    }
    if (!trackKey.equals("")) {
      output.writeString(9, trackKey);
    }
    if (!refer.equals("")) {
      output.writeString(10, refer);
    }
    // Appends whatever the base class writes after the ten fields; computeSerializedSize starts
    // from the matching base size.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!photoId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, photoId);
    }
    if (!userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, userId);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, type);
    }
    if (!expTag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, expTag);
    }
    if (!llsid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, llsid);
    }
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, position);
    }
    if (!passBack.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, passBack);
    }
    if (!extra.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, extra);
    }
    if (!trackKey.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, trackKey);
    }
    if (!refer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, refer);
    }
    return size;
  }

  @Override
  public ClickPhotoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          photoId = input.readString();
          break;
        case 18:
          userId = input.readString();
          break;
        case 24:
          type = input.readInt32();
          break;
        case 34:
          expTag = input.readString();
          break;
        case 42:
          llsid = input.readString();
          break;
        case 48:
          position = input.readInt32();
          break;
        case 58:
          passBack = input.readString();
          break;
        case 66:
          extra = input.readString();
          break;
        case 74:
          trackKey = input.readString();
          break;
        // 82 = 10 × 8 + 2, the tag for field 10 as a length-delimited string.
        case 82:
          refer = input.readString();
          break;
        default:
          // Unknown tags are skipped, so messages with extra fields still parse; a false result
          // ends the loop early.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
