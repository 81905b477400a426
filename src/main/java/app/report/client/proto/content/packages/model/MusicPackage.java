/*
 * Protobuf nano message of three scalars: the string fields 1 and 2 and the int32 field 3. writeTo
 * and computeSerializedSize skip fields at their default value in the same way, so the computed
 * size matches the bytes written, and mergeFrom reads the fields back until end of input.
 */
package app.report.client.proto.content.packages.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class MusicPackage extends MessageNano {
  public String id;
  public String name;
  public int type;

  public MusicPackage() {
    clear();
  }

  public MusicPackage clear() {
    id = "";
    name = "";
    type = 0;
    // -1 marks the serialized size as not yet computed, so a reset message is measured again.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Empty strings and zero are defaults and are left off the wire; a reader gets the same values
    // back from clear().
    if (!id.equals("")) {
      output.writeString(1, id);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (type != 0) {
      output.writeInt32(3, type);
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
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, type);
    }
    return size;
  }

  @Override
  public MusicPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // A tag is field number times 8 plus wire type: 10 is field 1 and 18 is field 2 (both
      // length-delimited), 24 is field 3 (varint), and 0 means the input is used up.
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          name = input.readString();
          break;
        case 24:
          type = input.readInt32();
          break;
        default:
          // Unknown fields are skipped; false is returned on an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
