/*
 * Writes up to three strings as fields 1 to 3, each skipped when null or empty, so null is treated
 * like the empty default. Parsing comes from OpaqueMessage and reads none of them back, so a
 * parsed instance keeps the empty starting values.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/** The music of an MV: name, id and type (as text). */
public final class MusicDetailMessage extends OpaqueMessage {
  public String name = "";
  public String id = "";
  public String type = "";

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (name != null && !name.isEmpty()) {
      output.writeString(1, name);
    }
    if (id != null && !id.isEmpty()) {
      output.writeString(2, id);
    }
    if (type != null && !type.isEmpty()) {
      output.writeString(3, type);
    }
    super.writeTo(output);
  }

  /**
   * Must mirror the three checks in writeTo so the precomputed length matches.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (name != null && !name.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
    }
    if (id != null && !id.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(2, id);
    }
    if (type != null && !type.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(3, type);
    }
    return size;
  }
}
