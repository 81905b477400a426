/*
 * Serializes one change record as six optional protobuf fields numbered 1 to 6, skipping each
 * field left at 0 or empty. computeSerializedSize follows the same conditions and order, so its
 * total matches the bytes writeTo emits.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/** One change logged from the cover or the editor: its kind, and the fields that kind fills. */
public final class CoverChangeAction extends OpaqueMessage {
  /**
   * Written as int32 field 1 only when non-zero, so a kind of 0 leaves no bytes.
   */
  public int type;
  public String reason = "";
  public String time = "";
  public String name = "";
  public String value = "";
  public String duration = "";

  /**
   * Does not call super.writeTo, and computeSerializedSize starts from 0, so only these six fields
   * reach the output and the two stay in step.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (!reason.equals("")) {
      output.writeString(2, reason);
    }
    if (!time.equals("")) {
      output.writeString(3, time);
    }
    if (!name.equals("")) {
      output.writeString(4, name);
    }
    if (!value.equals("")) {
      output.writeString(5, value);
    }
    if (!duration.equals("")) {
      output.writeString(6, duration);
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!reason.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, reason);
    }
    if (!time.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, time);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, name);
    }
    if (!value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, value);
    }
    if (!duration.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, duration);
    }
    return size;
  }
}
