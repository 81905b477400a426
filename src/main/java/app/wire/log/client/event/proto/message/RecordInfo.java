/*
 * Holds an action code, an encoder type and a 64-bit time cost as a nano protobuf message. Each
 * field is written only when it is non-zero, and the size method mirrors that choice so the two
 * stay equal. mergeFrom reads varints for tags 8, 16 and 24, which are fields 1 to 3.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A record action with its encoder (1 hardware, 2 software) and time cost. */
public final class RecordInfo extends MessageNano {
  public int action;
  public int encodeType;
  /**
   * Kept as a long and written with writeInt64, so values beyond the int range survive a round
   * trip.
   */
  public long timeCost;

  public RecordInfo() {
    clear();
  }

  public RecordInfo clear() {
    action = 0;
    encodeType = 0;
    timeCost = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (action != 0) {
      output.writeInt32(1, action);
    }
    if (encodeType != 0) {
      output.writeInt32(2, encodeType);
    }
    if (timeCost != 0L) {
      output.writeInt64(3, timeCost);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (action != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, action);
    }
    if (encodeType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, encodeType);
    }
    // computeInt64Size counts the tag plus the varint: for example, a timeCost of 300 takes 1 + 2
    // = 3 bytes, because 300 needs two 7-bit groups.
    if (timeCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, timeCost);
    }
    return size;
  }

  @Override
  public RecordInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          action = input.readInt32();
          break;
        case 16:
          encodeType = input.readInt32();
          break;
        case 24:
          timeCost = input.readInt64();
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
