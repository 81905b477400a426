/*
 * Carries one permission as a name and an integer state, encoded with the nano protobuf runtime.
 * Default values (an empty name or a zero state) are left out both on write and in the size count.
 * mergeFrom overwrites each field when its tag is met, so a later value wins.
 */
package app.wire.client.proto.device.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PermissionItem extends MessageNano {
  public String name;
  public int state;

  public PermissionItem() {
    clear();
  }

  public PermissionItem clear() {
    name = "";
    state = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!name.equals("")) {
      output.writeString(1, name);
    }
    if (state != 0) {
      output.writeInt32(2, state);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (state != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, state);
    }
    return size;
  }

  @Override
  public PermissionItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 as a length-delimited string; tag 16 below is field 2 as a varint.
        case 10:
          name = input.readString();
          break;
        case 16:
          state = input.readInt32();
          break;
        default:
          // An unrecognised field is skipped; a false result stops parsing and returns what was
          // read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
