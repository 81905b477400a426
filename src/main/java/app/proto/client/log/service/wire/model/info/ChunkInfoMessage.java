/*
 * Serializes five upload-chunk fields, three int64 values and two strings, followed by whatever
 * OpaqueMessage writes. computeSerializedSize repeats the writeTo checks one for one. The class
 * only writes and sizes itself, and it starts from Java field defaults with both strings set to
 * "".
 */
package app.proto.client.log.service.wire.model.info;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** One chunk request of a chunked upload, for the upload log. */
public final class ChunkInfoMessage extends OpaqueMessage {
  public long chunkSize;
  public long elapsedTime;
  public String uploadId = "";
  public String chunkKey = "";
  public long encodeConfigId;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // The long is compared with int 0 after widening, so only exactly 0L is skipped.
    if (chunkSize != 0) {
      output.writeInt64(1, chunkSize);
    }
    if (elapsedTime != 0) {
      output.writeInt64(2, elapsedTime);
    }
    // Null and empty are both treated as absent, so setting this to null does not break writeTo.
    if (uploadId != null && !uploadId.isEmpty()) {
      output.writeString(3, uploadId);
    }
    if (chunkKey != null && !chunkKey.isEmpty()) {
      output.writeString(4, chunkKey);
    }
    if (encodeConfigId != 0) {
      output.writeInt64(5, encodeConfigId);
    }
    // Superclass output follows field 5.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Must mirror writeTo check for check, or a parent's length prefix will disagree with the
    // bytes written.
    if (chunkSize != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, chunkSize);
    }
    if (elapsedTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, elapsedTime);
    }
    if (uploadId != null && !uploadId.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(3, uploadId);
    }
    if (chunkKey != null && !chunkKey.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(4, chunkKey);
    }
    if (encodeConfigId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, encodeConfigId);
    }
    return size;
  }
}
