/*
 * Writes a photo slot as fields 1 to 3, omitting a zero index, a null or empty path and a zero
 * kind, so an all-default slot serializes to zero bytes. Parsing is inherited from OpaqueMessage
 * and leaves all three fields untouched.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/** One photo slot of an MV: 1-based index, the picked file and its kind (0 none, 1 video, 2 image). */
public final class MvPhotoMessage extends OpaqueMessage {
  public int index;
  public String path = "";
  public int mediaType;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (index != 0) {
      output.writeInt32(1, index);
    }
    if (path != null && !path.isEmpty()) {
      output.writeString(2, path);
    }
    if (mediaType != 0) {
      output.writeInt32(3, mediaType);
    }
    super.writeTo(output);
  }

  /**
   * Runs the same three checks as writeTo, in the same order.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, index);
    }
    if (path != null && !path.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(2, path);
    }
    if (mediaType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, mediaType);
    }
    return size;
  }
}
