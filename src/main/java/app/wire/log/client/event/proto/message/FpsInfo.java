/*
 * Packs ten frame-rate and video properties into a nano protobuf message, numbered 1 to 10 in
 * declaration order. Each field is written only when it differs from its default of 0 or false.
 * computeSerializedSize applies the same tests in the same order, so the reported size matches the
 * written bytes. mergeFrom maps each tag to its field, where the tag is the field number × 8
 * because all ten fields use the varint wire type; unknown tags are skipped.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Frame rates of the camera or of a recorded file, with size, camera (1 front, 2 back), beauty and encoder (1 hardware, 2 software). */
public final class FpsInfo extends MessageNano {
  /**
   * Values are stored and written as given, with no range check; minFps and maxFps are independent
   * fields.
   */
  public int type;
  public int minFps;
  public int maxFps;
  public int average;
  public boolean beauty;
  public int cameraType;
  public int height;
  public int width;
  public int encodeType;
  public boolean enabled;

  public FpsInfo() {
    clear();
  }

  public FpsInfo clear() {
    type = 0;
    minFps = 0;
    maxFps = 0;
    average = 0;
    beauty = false;
    cameraType = 0;
    height = 0;
    width = 0;
    encodeType = 0;
    enabled = false;
    // Resets the cached size so that a stale value is not reused after clear().
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (minFps != 0) {
      output.writeInt32(2, minFps);
    }
    if (maxFps != 0) {
      output.writeInt32(3, maxFps);
    }
    if (average != 0) {
      output.writeInt32(4, average);
    }
    if (beauty) {
      output.writeBool(5, beauty);
    }
    if (cameraType != 0) {
      output.writeInt32(6, cameraType);
    }
    // A height or width of 0 is omitted, so a decoded message reports 0 both for a zero size and
    // for an absent one.
    if (height != 0) {
      output.writeInt32(7, height);
    }
    if (width != 0) {
      output.writeInt32(8, width);
    }
    if (encodeType != 0) {
      output.writeInt32(9, encodeType);
    }
    if (enabled) {
      output.writeBool(10, enabled);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (minFps != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, minFps);
    }
    if (maxFps != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, maxFps);
    }
    if (average != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, average);
    }
    // A bool costs one tag byte plus one value byte, so a true beauty flag adds 2 to the size.
    if (beauty) {
      size += CodedOutputByteBufferNano.computeBoolSize(5, beauty);
    }
    if (cameraType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, cameraType);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, height);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, width);
    }
    if (encodeType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, encodeType);
    }
    if (enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(10, enabled);
    }
    return size;
  }

  @Override
  public FpsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          minFps = input.readInt32();
          break;
        case 24:
          maxFps = input.readInt32();
          break;
        case 32:
          average = input.readInt32();
          break;
        case 40:
          beauty = input.readBool();
          break;
        case 48:
          cameraType = input.readInt32();
          break;
        case 56:
          height = input.readInt32();
          break;
        case 64:
          width = input.readInt32();
          break;
        case 72:
          encodeType = input.readInt32();
          break;
        // Tag 80 is field 10 as a varint (10 × 8 + 0); it is still a single tag byte because 80 is
        // below 128.
        case 80:
          enabled = input.readBool();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
