package app.proto.client.log.event.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class RequestEnvelope extends MessageNano {
  public RequestEnvelope() {
    clear();
  }

  public RequestEnvelope clear() {
    cachedSize = -1;
    return this;
  }

  @Override
  public RequestEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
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
