/*
 * Serializes a publish-stage record as eight fields numbered 1 to 8, each emitted only when
 * non-default: numbers when nonzero, the token when non-null and non-empty, and finished only when
 * true. writeTo and computeSerializedSize run the same checks in the same order so the precomputed
 * length matches the bytes. Parsing is inherited from OpaqueMessage, which reads none of these
 * fields back.
 */
package app.wire.service;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** State of a publish task at one of its stages, for the publish log. */
public final class ServiceEvent extends OpaqueMessage {
  public int retryCount;
  /**
   * Held as long and written as int64 (field 2), unlike startTime, which is int32.
   */
  public long waitingTime;
  public int uploadTypeCode;
  public String uploadToken = "";
  public int startTime;
  public int closeReason;
  public boolean finished;
  public long totalDuration;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (retryCount != 0) {
      output.writeInt32(1, retryCount);
    }
    if (waitingTime != 0) {
      output.writeInt64(2, waitingTime);
    }
    if (uploadTypeCode != 0) {
      output.writeInt32(3, uploadTypeCode);
    }
    // The null check makes a null token count as absent.
    if (uploadToken != null && !uploadToken.isEmpty()) {
      output.writeString(4, uploadToken);
    }
    if (startTime != 0) {
      output.writeInt32(5, startTime);
    }
    if (closeReason != 0) {
      output.writeInt32(6, closeReason);
    }
    // false is the wire default, so only true is written.
    if (finished) {
      output.writeBool(7, finished);
    }
    if (totalDuration != 0) {
      output.writeInt64(8, totalDuration);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, retryCount);
    }
    if (waitingTime != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, waitingTime);
    }
    if (uploadTypeCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, uploadTypeCode);
    }
    if (uploadToken != null && !uploadToken.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(4, uploadToken);
    }
    if (startTime != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, startTime);
    }
    if (closeReason != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, closeReason);
    }
    if (finished) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, finished);
    }
    if (totalDuration != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, totalDuration);
    }
    return size;
  }
}
