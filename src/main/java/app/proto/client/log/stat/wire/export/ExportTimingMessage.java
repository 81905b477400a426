/*
 * Carries three integer codes, a text message and a long value in the protobuf nano wire format.
 * Each field is written only when it differs from zero or the empty string.
 */
package app.proto.client.log.stat.wire.export;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ExportTimingMessage extends MessageNano {
  public int type;
  public int code;
  public String message;
  public long timeCost;
  public int pageType;

  public ExportTimingMessage() {
    clear();
  }

  public ExportTimingMessage clear() {
    type = 0;
    code = 0;
    message = "";
    timeCost = 0L;
    pageType = 0;
    cachedSize = -1;
    return this;
  }

  /**
   * Fields go on the wire in order 1 to 5, matching computeSerializedSize. The two must test the
   * same conditions, or the cached size will not match the bytes written.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (code != 0) {
      output.writeInt32(2, code);
    }
    if (!message.equals("")) {
      output.writeString(3, message);
    }
    // timeCost is written as a varint int64, so a negative value takes the full ten bytes.
    if (timeCost != 0L) {
      output.writeInt64(4, timeCost);
    }
    if (pageType != 0) {
      output.writeInt32(5, pageType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, code);
    }
    if (!message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, message);
    }
    if (timeCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, timeCost);
    }
    if (pageType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, pageType);
    }
    return size;
  }

  /**
   * The varint fields 1, 2, 4 and 5 give tags 8, 16, 32 and 40. message is length-delimited at
   * field 3, so its tag is 3*8+2 = 26. If a field appears twice, the last value read wins.
   */
  @Override
  public ExportTimingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          code = input.readInt32();
          break;
        case 26:
          message = input.readString();
          break;
        case 32:
          timeCost = input.readInt64();
          break;
        case 40:
          pageType = input.readInt32();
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
