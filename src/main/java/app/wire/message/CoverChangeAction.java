package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

public final class CoverChangeAction extends OpaqueMessage {
  public int type;
  public String reason = "";
  public String time = "";

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (!reason.equals("")) {
      output.writeString(2, reason);
    }
    if (!time.equals("")) {
      output.writeString(3, time);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!reason.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, reason);
    }
    if (!time.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, time);
    }
    return size;
  }
}
