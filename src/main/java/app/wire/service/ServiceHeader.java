/*
 * Writes type and subType as int32 fields 1 and 2, each left out when zero, so a header with both
 * zero has no bytes. Parsing, from OpaqueMessage, skips both.
 */
package app.wire.service;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** Kind of a publish log record: type 1 created, 2 later stages. */
public final class ServiceHeader extends OpaqueMessage {
  public int type;
  public int subType;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (subType != 0) {
      output.writeInt32(2, subType);
    }
    super.writeTo(output);
  }

  /**
   * Mirrors the checks in writeTo so the size matches.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (subType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, subType);
    }
    return size;
  }
}
