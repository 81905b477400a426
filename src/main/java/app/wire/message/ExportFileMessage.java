/*
 * Serializes the exported file's details as protobuf fields 1 to 7, omitting a null or empty path
 * and any zero number. computeSerializedSize repeats the same checks, so it matches writeTo.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/** The exported file that went up: path, codec (1 HEVC, 2 H264), kbit/s, duration, size and frame size. */
public final class ExportFileMessage extends OpaqueMessage {
  public String filePath = "";
  public int codec;
  public float bitrate;
  public long durationMs;
  public long fileSize;
  public int width;
  public int height;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (filePath != null && !filePath.isEmpty()) {
      output.writeString(1, filePath);
    }
    if (codec != 0) {
      output.writeInt32(2, codec);
    }
    // A bitrate of 0.0f or -0.0f compares equal to 0 and is omitted; NaN compares unequal and is
    // written as a 4-byte float.
    if (bitrate != 0) {
      output.writeFloat(3, bitrate);
    }
    // durationMs and fileSize use int64, so values beyond the int range are kept; a negative value
    // encodes as a 10-byte varint.
    if (durationMs != 0) {
      output.writeInt64(4, durationMs);
    }
    if (fileSize != 0) {
      output.writeInt64(5, fileSize);
    }
    if (width != 0) {
      output.writeInt32(6, width);
    }
    if (height != 0) {
      output.writeInt32(7, height);
    }
    // Superclass output comes after these seven fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (filePath != null && !filePath.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(1, filePath);
    }
    if (codec != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, codec);
    }
    if (bitrate != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(3, bitrate);
    }
    if (durationMs != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, durationMs);
    }
    if (fileSize != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, fileSize);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, width);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, height);
    }
    return size;
  }
}
