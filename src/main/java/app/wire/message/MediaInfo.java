/*
 * Six numeric fields of one segment go out only when different from zero and come back through
 * mergeFrom by tag. clear, run by the constructor, zeroes them and resets the cached size; writeTo
 * and computeSerializedSize test identical conditions so the precomputed size matches the bytes.
 * emptyArray hands out one shared zero-length array instead of allocating.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One recorded segment: frame rates, size and duration. */
public final class MediaInfo extends MessageNano {
  public float avgFps;
  public float maxFps;
  public float minFps;
  public int width;
  public int height;
  public long duration;

  public MediaInfo() {
    clear();
  }

  public MediaInfo clear() {
    avgFps = 0f;
    maxFps = 0f;
    minFps = 0f;
    width = 0;
    height = 0;
    duration = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Comparing raw bits, not values, means -0.0f is written even though it equals 0f, and NaN is
    // written too; only positive zero counts as the default.
    if (Float.floatToIntBits(avgFps) != Float.floatToIntBits(0f)) {
      output.writeFloat(1, avgFps);
    }
    if (Float.floatToIntBits(maxFps) != Float.floatToIntBits(0f)) {
      output.writeFloat(2, maxFps);
    }
    if (Float.floatToIntBits(minFps) != Float.floatToIntBits(0f)) {
      output.writeFloat(3, minFps);
    }
    if (width != 0) {
      output.writeInt32(4, width);
    }
    if (height != 0) {
      output.writeInt32(5, height);
    }
    if (duration != 0) {
      output.writeInt64(6, duration);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (Float.floatToIntBits(avgFps) != Float.floatToIntBits(0f)) {
      size += CodedOutputByteBufferNano.computeFloatSize(1, avgFps);
    }
    if (Float.floatToIntBits(maxFps) != Float.floatToIntBits(0f)) {
      size += CodedOutputByteBufferNano.computeFloatSize(2, maxFps);
    }
    if (Float.floatToIntBits(minFps) != Float.floatToIntBits(0f)) {
      size += CodedOutputByteBufferNano.computeFloatSize(3, minFps);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, width);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, height);
    }
    if (duration != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, duration);
    }
    return size;
  }

  @Override
  public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 13 is field 1 with wire type 5, a fixed 32-bit value (1 times 8 plus 5), which is how
        // floats are encoded; 21 and 29 are fields 2 and 3 likewise.
        case 13:
          avgFps = input.readFloat();
          break;
        case 21:
          maxFps = input.readFloat();
          break;
        case 29:
          minFps = input.readFloat();
          break;
        case 32:
          width = input.readInt32();
          break;
        case 40:
          height = input.readInt32();
          break;
        // Tag 48 is field 6 as a varint, read as a 64-bit value.
        case 48:
          duration = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Zero-length, so sharing one instance among callers exposes no contents that could change.
   */
  private static final MediaInfo[] EMPTY = new MediaInfo[0];

  public static MediaInfo[] emptyArray() {
    return EMPTY;
  }
}
