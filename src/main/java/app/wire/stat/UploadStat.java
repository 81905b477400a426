/*
 * Serializes upload figures as fourteen fields numbered in declaration order, leaving out zeros,
 * false, and null or empty strings. writeTo and computeSerializedSize must stay in step: each
 * field is checked the same way in both, so the length computed ahead matches what is written.
 * Parsing comes from OpaqueMessage and reads none of these fields back, so a decoded instance
 * keeps its initial values.
 */
package app.wire.stat;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** Upload figures of a publish task (lengths, retries, timing, server) for the upload log. */
public final class UploadStat extends OpaqueMessage {
  public int retryCount;
  /**
   * encodeConfigId, fileLength, completedLength, waitingTime and transcodeDuration are longs
   * written as int64; the other numbers are int32.
   */
  public long encodeConfigId;
  public long fileLength;
  public long completedLength;
  public int fileType;
  public String statistic = "";
  public int status;
  public int closeReason;
  public long waitingTime;
  public long transcodeDuration;
  public boolean finished;
  public String uploadKey = "";
  public String host = "";
  public String ip = "";

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retryCount != 0) {
      output.writeInt32(1, retryCount);
    }
    if (encodeConfigId != 0) {
      output.writeInt64(2, encodeConfigId);
    }
    if (fileLength != 0) {
      output.writeInt64(3, fileLength);
    }
    if (completedLength != 0) {
      output.writeInt64(4, completedLength);
    }
    if (fileType != 0) {
      output.writeInt32(5, fileType);
    }
    // String fields here are null-checked, so null and empty both mean absent.
    if (statistic != null && !statistic.isEmpty()) {
      output.writeString(6, statistic);
    }
    if (status != 0) {
      output.writeInt32(7, status);
    }
    if (closeReason != 0) {
      output.writeInt32(8, closeReason);
    }
    if (waitingTime != 0) {
      output.writeInt64(9, waitingTime);
    }
    if (transcodeDuration != 0) {
      output.writeInt64(10, transcodeDuration);
    }
    // Only true is written; false is the default and costs no bytes.
    if (finished) {
      output.writeBool(11, finished);
    }
    if (uploadKey != null && !uploadKey.isEmpty()) {
      output.writeString(12, uploadKey);
    }
    if (host != null && !host.isEmpty()) {
      output.writeString(13, host);
    }
    if (ip != null && !ip.isEmpty()) {
      output.writeString(14, ip);
    }
    super.writeTo(output);
  }

  /**
   * Must hold the same fourteen checks as writeTo.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retryCount);
    }
    if (encodeConfigId != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, encodeConfigId);
    }
    // Example: fileLength 300 costs 3 bytes, one for the tag of field 3 and two for the varint,
    // since 300 exceeds 127.
    if (fileLength != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, fileLength);
    }
    if (completedLength != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, completedLength);
    }
    if (fileType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, fileType);
    }
    if (statistic != null && !statistic.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(6, statistic);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, status);
    }
    if (closeReason != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, closeReason);
    }
    if (waitingTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, waitingTime);
    }
    if (transcodeDuration != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, transcodeDuration);
    }
    // A true bool for field 11 costs two bytes, one for the tag and one for the value.
    if (finished) {
      size += CodedOutputByteBufferNano.computeBoolSize(11, finished);
    }
    // Fields 12 to 14 still need only one tag byte each, as field numbers up to 15 fit in a
    // single-byte tag.
    if (uploadKey != null && !uploadKey.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(12, uploadKey);
    }
    if (host != null && !host.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(13, host);
    }
    if (ip != null && !ip.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(14, ip);
    }
    return size;
  }
}
