/*
 * Protobuf nano message holding the OS version and model strings, each written only when non-empty
 * and read back field by field.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class DeviceModel extends MessageNano {
  public String osVersion;
  public String model;

  public DeviceModel() {
    clear();
  }

  /**
   * Both strings must stay non-null, because writeTo and computeSerializedSize call equals on
   * them.
   */
  public DeviceModel clear() {
    osVersion = "";
    model = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!osVersion.equals("")) {
      output.writeString(1, osVersion);
    }
    if (!model.equals("")) {
      output.writeString(2, model);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Counts the same two fields that writeTo emits. A model of "abc" adds 1 tag byte, 1 length
    // byte and 3 bytes of text, 5 in all.
    int size = super.computeSerializedSize();
    if (!osVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, osVersion);
    }
    if (!model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, model);
    }
    return size;
  }

  @Override
  public DeviceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          osVersion = input.readString();
          break;
        // 18 is field 2 with wire type 2 (2 << 3 | 2), so it is read as a length-delimited string.
        case 18:
          model = input.readString();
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
