/*
 * Holds an encoder type and a list of MediaInfo segments, serialized through the nano protobuf
 * runtime. writeTo emits each segment as repeated field 2 in array order, and
 * computeSerializedSize adds the same per-message sizes. mergeFrom appends each field-2 entry one
 * at a time by copying the array into one that is a slot larger.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import app.wire.message.MediaInfo;

/** The result of a finished recording: encoder (1 hardware, 2 software) and one media info per segment. */
public final class FinishResultInfo extends MessageNano {
  public int encodeType;
  public MediaInfo[] segments;

  public FinishResultInfo() {
    clear();
  }

  public FinishResultInfo clear() {
    encodeType = 0;
    segments = MediaInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // 0 is the default and is left out. A negative value costs ten bytes, because int32 varints
    // are sign-extended to 64 bits.
    if (encodeType != 0) {
      output.writeInt32(1, encodeType);
    }
    for (MediaInfo item : segments) {
      output.writeMessage(2, item);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (encodeType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, encodeType);
    }
    for (MediaInfo item : segments) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, item);
    }
    return size;
  }

  @Override
  public FinishResultInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          encodeType = input.readInt32();
          break;
        case 18: {
          MediaInfo item = new MediaInfo();
          input.readMessage(item);
          // Arrays.copyOf returns a new array, so the array from MediaInfo.emptyArray() is not
          // modified: for example, with 2 segments held, the new item lands at index 2.
          MediaInfo[] grown = java.util.Arrays.copyOf(segments, segments.length + 1);
          grown[segments.length] = item;
          segments = grown;
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
