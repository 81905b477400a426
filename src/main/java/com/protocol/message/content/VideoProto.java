/*
 * Holds the fields of a video message and converts them to and from protobuf wire format with the
 * nano runtime. The constructor calls clear(), so a new instance starts with empty strings and
 * zeros. writeTo and computeSerializedSize test the same default values, so the computed size
 * matches the bytes written. mergeFrom reads tag after tag and overwrites the fields in place, and
 * parseFrom runs it on a fresh instance.
 */
package com.protocol.message.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Video message content: file and cover urls, size, duration and format. */
public final class VideoProto extends MessageNano {
  /**
   * Empty string and zero mean "not set"; such fields are never written.
   */
  public String url;
  public String coverUrl;
  public int width;
  public int height;
  public int duration;
  public String format;

  public VideoProto() {
    clear();
  }

  public VideoProto clear() {
    url = "";
    coverUrl = "";
    width = 0;
    height = 0;
    duration = 0;
    format = "";
    // -1 marks the cached size as stale, so the next size query recomputes it after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Field numbers here must match the tags in mergeFrom, or a written message would read back
    // into the wrong fields.
    if (!url.equals("")) {
      output.writeString(1, url);
    }
    if (!coverUrl.equals("")) {
      output.writeString(2, coverUrl);
    }
    if (width != 0) {
      output.writeInt32(3, width);
    }
    if (height != 0) {
      output.writeInt32(4, height);
    }
    if (duration != 0) {
      output.writeInt32(5, duration);
    }
    if (!format.equals("")) {
      output.writeString(6, format);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Every condition below mirrors writeTo; a field counted here but not written, or the reverse,
    // would make the size wrong.
    int size = super.computeSerializedSize();
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (!coverUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, coverUrl);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, width);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, height);
    }
    if (duration != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, duration);
    }
    if (!format.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, format);
    }
    return size;
  }

  @Override
  public VideoProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left by three, plus the wire type: 10 is field 1,
      // length-delimited (1*8+2), and 24 is field 3, varint (3*8+0).
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 means the end of the input.
        case 0:
          return this;
        case 10:
          url = input.readString();
          break;
        case 18:
          coverUrl = input.readString();
          break;
        case 24:
          width = input.readInt32();
          break;
        case 32:
          height = input.readInt32();
          break;
        case 40:
          duration = input.readInt32();
          break;
        case 50:
          format = input.readString();
          break;
        default:
          // Skips a field this message doesn't know; a false return stops parsing with the fields
          // read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static VideoProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new VideoProto(), data);
  }
}
