package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A message the client carries without reading any of its fields: parsing skips them all. */
public abstract class OpaqueMessage extends MessageNano {
  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    int tag;
    do {
      tag = input.readTag();
    } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
    return this;
  }
}
