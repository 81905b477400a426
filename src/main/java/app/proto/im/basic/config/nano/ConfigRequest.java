/*
 * Sends one integer version as varint field 1 and parses it back; parseFrom decodes a byte array
 * into a fresh instance.
 */
package app.proto.im.basic.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks for the client settings newer than the given version. */
public final class ConfigRequest extends MessageNano {
  public int version;

  public ConfigRequest() {
    clear();
  }

  public ConfigRequest clear() {
    version = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A version of 0 is not written. A request for version 0 therefore serializes to an empty byte
    // array and parses back as 0.
    if (version != 0) {
      output.writeInt32(1, version);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (version != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, version);
    }
    return size;
  }

  /**
   * Tag 8 is field 1 with wire type 0 (1*8+0). Other tags are skipped, and parsing stops at the
   * end of input, when readTag returns 0.
   */
  @Override
  public ConfigRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          version = input.readInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ConfigRequest(), data);
  }
}
