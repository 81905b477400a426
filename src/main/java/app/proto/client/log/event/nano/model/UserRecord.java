/*
 * Protobuf nano message with no declared fields. Its writeTo and size are inherited, and mergeFrom
 * reads fields only to discard them.
 */
package app.proto.client.log.event.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class UserRecord extends MessageNano {
  public UserRecord() {
    clear();
  }

  public UserRecord clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public UserRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Every tag goes to the default branch, so well-formed input of any content leaves the
      // record empty.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
