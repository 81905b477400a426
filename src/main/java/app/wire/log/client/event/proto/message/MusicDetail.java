/*
 * Carries a music id and a music name as two string fields of a nano protobuf message. Empty
 * strings are skipped on write and in the size count, so an instance with both strings empty
 * serializes to only what the base class adds. mergeFrom replaces a field each time its tag
 * appears, keeping the last value.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The music an action is about: id and name. */
public final class MusicDetail extends MessageNano {
  public String musicId;
  public String musicName;

  public MusicDetail() {
    clear();
  }

  public MusicDetail clear() {
    musicId = "";
    musicName = "";
    // Clears the cached size so that getSerializedSize recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!musicId.equals("")) {
      output.writeString(1, musicId);
    }
    if (!musicName.equals("")) {
      output.writeString(2, musicName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!musicId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, musicId);
    }
    if (!musicName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, musicName);
    }
    return size;
  }

  @Override
  public MusicDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          musicId = input.readString();
          break;
        // Tag 18 is field 2 as a length-delimited string (2 << 3 | 2).
        case 18:
          musicName = input.readString();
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
