/*
 * Encodes two text fields with the nano protobuf runtime and writes each one only when it is
 * non-empty. The write and size methods use the same conditions, so the reported size equals the
 * bytes produced. mergeFrom reads until readTag returns 0 at the end of input.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Client extras of an action: a location and a duration, as text. */
public final class ClientExt extends MessageNano {
  public String location;
  public String duration;

  public ClientExt() {
    clear();
  }

  public ClientExt clear() {
    location = "";
    duration = "";
    // Marks the cached serialized size as unknown, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!location.equals("")) {
      output.writeString(1, location);
    }
    if (!duration.equals("")) {
      output.writeString(2, duration);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!location.equals("")) {
      // A string costs a tag byte, a length varint and its UTF-8 bytes: for example, a location of
      // "abc" adds 1 + 1 + 3 = 5.
      size += CodedOutputByteBufferNano.computeStringSize(1, location);
    }
    if (!duration.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, duration);
    }
    return size;
  }

  @Override
  public ClientExt mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          location = input.readString();
          break;
        case 18:
          duration = input.readString();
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
