/*
 * Holds a string, a bool and an int32 as fields 1 to 3. Each is written only when it differs from
 * its proto default, and writeTo and computeSerializedSize test the same conditions so the size
 * matches the output.
 */
package proto.report;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The list's context for a report: its params, whether scrolling was idle, and the scene. */
public final class ReportExtra extends MessageNano {
  public String params;
  public boolean idle;
  public int scene;

  public ReportExtra() {
    params = "";
    idle = false;
    scene = 0;
    // -1 means the serialized size has not been computed yet.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // params must not be null, because equals is called on it.
    if (!params.equals("")) {
      output.writeString(1, params);
    }
    // Only true is written; false is the default, so reading a message without field 2 leaves idle
    // false.
    if (idle) {
      output.writeBool(2, idle);
    }
    if (scene != 0) {
      output.writeInt32(3, scene);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!params.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, params);
    }
    if (idle) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, idle);
    }
    if (scene != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, scene);
    }
    return size;
  }

  @Override
  public ReportExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          params = input.readString();
          break;
        // Tag 16 is field 2 as a varint (2 << 3 | 0); tag 24 is field 3 as a varint.
        case 16:
          idle = input.readBool();
          break;
        case 24:
          scene = input.readInt32();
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
