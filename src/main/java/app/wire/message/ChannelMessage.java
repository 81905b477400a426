/*
 * Wraps a single channel name string as a nano protobuf message, in field 1 with tag 10. The name
 * is written and counted only when it is non-empty, so the default instance encodes to just what
 * the base class adds. mergeFrom keeps the last name it sees.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ChannelMessage extends MessageNano {
  public String channelName;

  public ChannelMessage() {
    clear();
  }

  public ChannelMessage clear() {
    channelName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!channelName.equals("")) {
      output.writeString(1, channelName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // For example, a name of four ASCII characters adds 1 tag byte + 1 length byte + 4 = 6.
    if (!channelName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, channelName);
    }
    return size;
  }

  @Override
  public ChannelMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          channelName = input.readString();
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
