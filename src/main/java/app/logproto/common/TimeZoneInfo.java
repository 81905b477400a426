/*
 * Protobuf nano message for a time zone: an int type, a long offset and a name, each written only
 * when it is not 0 or empty.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TimeZoneInfo extends MessageNano {
  public int type;
  public long offset;
  public String name;

  public TimeZoneInfo() {
    clear();
  }

  public TimeZoneInfo clear() {
    type = 0;
    offset = 0L;
    name = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    // offset is sent as a varint int64, and 0 is skipped, so a zero offset and a missing one
    // decode alike.
    if (offset != 0L) {
      output.writeInt64(2, offset);
    }
    if (!name.equals("")) {
      output.writeString(3, name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // computeInt32Size counts a negative type as a 10-byte varint plus the tag, matching what
    // writeInt32 sends.
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (offset != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, offset);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    return size;
  }

  @Override
  public TimeZoneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 and 16 is field 2, both varints (wire type 0); 26 is field 3,
        // length-delimited. A repeated field keeps its last value.
        case 8:
          type = input.readInt32();
          break;
        case 16:
          offset = input.readInt64();
          break;
        case 26:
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
