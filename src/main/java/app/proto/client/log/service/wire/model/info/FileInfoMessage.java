/*
 * Writes thirteen file-level upload fields (six int32, four int64 and three strings), with
 * OpaqueMessage's own output appended after them. computeSerializedSize repeats each writeTo check
 * in the same order, so the size it reports matches the written bytes. Each field is sent only
 * when non-zero or non-empty.
 */
package app.proto.client.log.service.wire.model.info;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** One uploaded or transcoded file in an upload log record; written only, never parsed back. */
public final class FileInfoMessage extends OpaqueMessage {
  public int fileType;
  public long fileLength;
  public long encodeConfigId;
  public long speed;
  public int width;
  public int height;
  /**
   * Starts as "". null is also accepted, and the checks below treat it as absent.
   */
  public String host = "";
  public String fileKey = "";
  public int uploadMode;
  public long videoDuration;
  public String uploadToken = "";
  /**
   * Field 12, an int32. A negative value is still written, as a ten-byte varint.
   */
  public int startTime;
  public int closeReasonCode;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (fileType != 0) {
      output.writeInt32(1, fileType);
    }
    if (fileLength != 0) {
      output.writeInt64(2, fileLength);
    }
    if (encodeConfigId != 0) {
      output.writeInt64(3, encodeConfigId);
    }
    if (speed != 0) {
      output.writeInt64(4, speed);
    }
    // A width of 1920 takes a two-byte varint, three bytes with its tag.
    if (width != 0) {
      output.writeInt32(5, width);
    }
    if (height != 0) {
      output.writeInt32(6, height);
    }
    // Null and empty strings are skipped alike.
    if (host != null && !host.isEmpty()) {
      output.writeString(7, host);
    }
    if (fileKey != null && !fileKey.isEmpty()) {
      output.writeString(8, fileKey);
    }
    if (uploadMode != 0) {
      output.writeInt32(9, uploadMode);
    }
    // Skipped only when exactly 0.
    if (videoDuration != 0) {
      output.writeInt64(10, videoDuration);
    }
    if (uploadToken != null && !uploadToken.isEmpty()) {
      output.writeString(11, uploadToken);
    }
    if (startTime != 0) {
      output.writeInt32(12, startTime);
    }
    if (closeReasonCode != 0) {
      output.writeInt32(13, closeReasonCode);
    }
    // Superclass fields come after field 13.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The superclass size is counted first; this does not change the total.
    int size = super.computeSerializedSize();
    if (fileType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, fileType);
    }
    if (fileLength != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, fileLength);
    }
    if (encodeConfigId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, encodeConfigId);
    }
    if (speed != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, speed);
    }
    if (width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, width);
    }
    if (height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, height);
    }
    // Counts the tag, a length varint and the UTF-8 bytes, matching the branch in writeTo.
    if (host != null && !host.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(7, host);
    }
    if (fileKey != null && !fileKey.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(8, fileKey);
    }
    if (uploadMode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, uploadMode);
    }
    if (videoDuration != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, videoDuration);
    }
    if (uploadToken != null && !uploadToken.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(11, uploadToken);
    }
    if (startTime != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, startTime);
    }
    if (closeReasonCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, closeReasonCode);
    }
    return size;
  }
}
