/*
 * Serializes the statistics of one image request as a protobuf-nano message of 17 scalar fields.
 * clear() fills in the proto3 defaults. writeTo emits, in field-number order, each field whose
 * value differs from its default. computeSerializedSize applies the same tests to count the bytes.
 * mergeFrom walks the tags until end of input, overwriting the matching field and skipping unknown
 * ones, so the four methods must stay in step whenever a field is added or renumbered.
 */
package app.telemetry.proto.stat;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One image request as the client stat log reports it: where it came from, how it went, its timings (ms) and sizes (bytes). */
public final class ImageRequestStat extends MessageNano {
  public int source;
  public int fetchStatus;
  public float sampleRatio;
  public long queueTime;
  public long imageSize;
  public long downloadSize;
  public String url;
  public String host;
  public int hostFailureCount;
  public int hostSuccessCount;
  public int result;
  public long fetchTime;
  public long totalTime;
  public long dnsTime;
  public long connectTime;
  public long requestTime;
  public String errorMessage;

  public ImageRequestStat() {
    // clear() runs first so that no string field is null when serialization calls equals on it.
    clear();
  }

  public ImageRequestStat clear() {
    source = 0;
    fetchStatus = 0;
    sampleRatio = 0f;
    queueTime = 0L;
    imageSize = 0L;
    downloadSize = 0L;
    url = "";
    host = "";
    hostFailureCount = 0;
    hostSuccessCount = 0;
    result = 0;
    fetchTime = 0L;
    totalTime = 0L;
    dnsTime = 0L;
    connectTime = 0L;
    requestTime = 0L;
    errorMessage = "";
    // Resets the size memo to -1 (not yet computed), so a cleared instance is always sized afresh.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An int32 is written as a sign-extended varint: source 1 costs 2 bytes (tag plus value), but
    // source -1 costs 11, since a negative value takes ten varint bytes.
    if (source != 0) {
      output.writeInt32(1, source);
    }
    if (fetchStatus != 0) {
      output.writeInt32(2, fetchStatus);
    }
    // The bit test skips only positive zero; -0.0f and NaN have bit patterns other than all zeros
    // and are written.
    if (Float.floatToIntBits(sampleRatio) != Float.floatToIntBits(0f)) {
      output.writeFloat(3, sampleRatio);
    }
    // A varint grows with its value: a queueTime of 300 needs two value bytes, three bytes with
    // the tag.
    if (queueTime != 0L) {
      output.writeInt64(4, queueTime);
    }
    if (imageSize != 0L) {
      output.writeInt64(5, imageSize);
    }
    if (downloadSize != 0L) {
      output.writeInt64(6, downloadSize);
    }
    if (!url.equals("")) {
      output.writeString(7, url);
    }
    if (!host.equals("")) {
      output.writeString(8, host);
    }
    if (hostFailureCount != 0) {
      output.writeInt32(9, hostFailureCount);
    }
    if (hostSuccessCount != 0) {
      output.writeInt32(10, hostSuccessCount);
    }
    if (result != 0) {
      output.writeInt32(11, result);
    }
    if (fetchTime != 0L) {
      output.writeInt64(12, fetchTime);
    }
    if (totalTime != 0L) {
      output.writeInt64(13, totalTime);
    }
    if (dnsTime != 0L) {
      output.writeInt64(14, dnsTime);
    }
    if (connectTime != 0L) {
      output.writeInt64(15, connectTime);
    }
    if (requestTime != 0L) {
      output.writeInt64(16, requestTime);
    }
    if (!errorMessage.equals("")) {
      output.writeString(17, errorMessage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Every test below repeats the one in writeTo for the same field, so the total equals the
    // bytes writeTo emits.
    int size = super.computeSerializedSize();
    if (source != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, source);
    }
    if (fetchStatus != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, fetchStatus);
    }
    if (Float.floatToIntBits(sampleRatio) != Float.floatToIntBits(0f)) {
      size += CodedOutputByteBufferNano.computeFloatSize(3, sampleRatio);
    }
    if (queueTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, queueTime);
    }
    if (imageSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, imageSize);
    }
    if (downloadSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, downloadSize);
    }
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, url);
    }
    if (!host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, host);
    }
    if (hostFailureCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, hostFailureCount);
    }
    if (hostSuccessCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, hostSuccessCount);
    }
    if (result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, result);
    }
    if (fetchTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(12, fetchTime);
    }
    if (totalTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(13, totalTime);
    }
    if (dnsTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(14, dnsTime);
    }
    if (connectTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(15, connectTime);
    }
    if (requestTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(16, requestTime);
    }
    if (!errorMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(17, errorMessage);
    }
    return size;
  }

  @Override
  public ImageRequestStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Fields missing from the input keep their earlier values; clear() first to start from
      // defaults.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          source = input.readInt32();
          break;
        case 16:
          fetchStatus = input.readInt32();
          break;
        // 29 = 3<<3 | 5 is field 3 as a fixed 32-bit float.
        case 29:
          sampleRatio = input.readFloat();
          break;
        case 32:
          queueTime = input.readInt64();
          break;
        case 40:
          imageSize = input.readInt64();
          break;
        case 48:
          downloadSize = input.readInt64();
          break;
        case 58:
          url = input.readString();
          break;
        case 66:
          host = input.readString();
          break;
        case 72:
          hostFailureCount = input.readInt32();
          break;
        case 80:
          hostSuccessCount = input.readInt32();
          break;
        case 88:
          result = input.readInt32();
          break;
        case 96:
          fetchTime = input.readInt64();
          break;
        case 104:
          totalTime = input.readInt64();
          break;
        case 112:
          dnsTime = input.readInt64();
          break;
        case 120:
          connectTime = input.readInt64();
          break;
        // 128 = 16<<3 | 0 is the first tag that needs two varint bytes; 138 below is 17<<3 | 2, a
        // length-delimited string.
        case 128:
          requestTime = input.readInt64();
          break;
        case 138:
          errorMessage = input.readString();
          break;
        default:
          // An unrecognized field is skipped and lost; only an end-group tag makes this return
          // false and end the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
