/*
 * A protobuf nano message holding a 64-bit user id as field 1 and a token string as field 2.
 * clear() sets both to the proto defaults, and writeTo skips any field still at its default.
 * computeSerializedSize adds up the same fields under the same checks, so the size it reports
 * matches the bytes written. mergeFrom reads tags until the input ends, overwriting the fields it
 * sees and skipping unknown ones.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UserInfo extends MessageNano {
  public long userId;
  public String token;

  public UserInfo() {
    clear();
  }

  public UserInfo clear() {
    userId = 0L;
    token = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (userId != 0L) {
      output.writeInt64(1, userId);
    }
    if (!token.equals("")) {
      output.writeString(2, token);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
    }
    if (!token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    return size;
  }

  @Override
  public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Tag 18 is field 2, length-delimited
        // (2 << 3 | 2).
        case 8:
          userId = input.readInt64();
          break;
        case 18:
          token = input.readString();
          break;
        default:
          // parseUnknownField skips a field this message does not know; when it returns false,
          // reading stops and the message keeps what it has so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
