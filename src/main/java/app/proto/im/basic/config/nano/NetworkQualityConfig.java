/*
 * Encodes and decodes a single int32 interval as protobuf field 1 with the nano runtime; a zero
 * interval is the default and writes no bytes.
 */
package app.proto.im.basic.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** How often, in seconds, the link checks its network quality. */
public final class NetworkQualityConfig extends MessageNano {
  public int interval;

  public NetworkQualityConfig() {
    clear();
  }

  public NetworkQualityConfig clear() {
    interval = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Must test the same condition as computeSerializedSize so that the reported size equals the
    // bytes written.
    if (interval != 0) {
      output.writeInt32(1, interval);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (interval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, interval);
    }
    return size;
  }

  @Override
  public NetworkQualityConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 as a varint; if the field appears twice, the later value overwrites the
        // earlier one.
        case 8:
          interval = input.readInt32();
          break;
        default:
          // Skips fields this message does not know; returns when an end-group tag is met.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static NetworkQualityConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new NetworkQualityConfig(), data);
  }
}
