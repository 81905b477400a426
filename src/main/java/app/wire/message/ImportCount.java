/*
 * Carries one count, sent as int32 field 1 only when nonzero; parsing goes through OpaqueMessage,
 * which skips every field, so count is never filled from input.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

public final class ImportCount extends OpaqueMessage {
  public int count;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (count != 0) {
      output.writeInt32(1, count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, count);
    }
    return size;
  }
}
