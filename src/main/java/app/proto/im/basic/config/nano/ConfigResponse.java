/*
 * Carries a version number and a nested ClientConfig, and converts them to and from protobuf wire
 * bytes through the nano runtime. writeTo and computeSerializedSize skip the same default-valued
 * fields, so the size reported matches the bytes written. mergeFrom reads tags until the input
 * ends.
 */
package app.proto.im.basic.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The client settings with their version. */
public final class ConfigResponse extends MessageNano {
  public int version;
  public ClientConfig config;

  public ConfigResponse() {
    clear();
  }

  public ConfigResponse clear() {
    version = 0;
    config = null;
    // -1 marks the cached serialized size as unknown, so the next size request recomputes it
    // instead of reusing a stale value.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is not written, so an unset version and a version of 0 read back the
    // same.
    if (version != 0) {
      output.writeInt32(1, version);
    }
    if (config != null) {
      output.writeMessage(2, config);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (version != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, version);
    }
    if (config != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, config);
    }
    return size;
  }

  @Override
  public ConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 with varint wire type, (1 << 3) | 0.
        case 8:
          version = input.readInt32();
          break;
        // 18 is field 2 as a length-delimited record; an existing config is merged into rather
        // than replaced, so two records for it combine.
        case 18:
          if (config == null) {
            config = new ClientConfig();
          }
          input.readMessage(config);
          break;
        default:
          // Unknown fields are skipped; a false result means an end-group tag, which ends this
          // message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ConfigResponse(), data);
  }
}
