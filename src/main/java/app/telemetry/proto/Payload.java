/*
 * Reads a message and drops all of it: each field is skipped until end of input or an end-group
 * tag, so the instance holds nothing afterwards.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The extra message of {@link Report} (field 21). */
public final class Payload extends MessageNano {
  @Override
  public Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
