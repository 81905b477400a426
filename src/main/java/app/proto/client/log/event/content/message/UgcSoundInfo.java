/*
 * Holds two strings, id and name, as fields 1 and 2 of a nano protocol buffer message. Empty
 * strings are left out on write and in the size count. mergeFrom keeps the last value read for
 * each tag and skips any other field.
 */
package app.proto.client.log.event.content.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UgcSoundInfo extends MessageNano {
  public String id;
  public String name;

  public UgcSoundInfo() {
    clear();
  }

  /**
   * Strings start as empty rather than null because writeTo and computeSerializedSize call equals
   * on them.
   */
  public UgcSoundInfo clear() {
    id = "";
    name = "";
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
    return size;
  }

  @Override
  public UgcSoundInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        // 18 is field 2 with the length-delimited wire type: (2 << 3) | 2.
        case 18:
          name = input.readString();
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
