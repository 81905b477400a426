/*
 * Carries 23 scalar fields about one network request as a protobuf-nano message, and converts them
 * to and from wire bytes. clear() sets the proto3 defaults. writeTo and computeSerializedSize
 * share one set of skip conditions, so the counted size equals the bytes written. mergeFrom
 * overwrites fields by tag until end of input and skips tags it does not know. A new field needs
 * matching edits in clear, writeTo, computeSerializedSize and mergeFrom, with the same field
 * number and wire type in each.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class NetworkStat extends MessageNano {
  public String url;
  public String host;
  public int httpCode;
  public int errorCode;
  public long requestCost;
  public long dnsStartTime;
  public long dnsCost;
  public long connectStartTime;
  public long connectCost;
  public long requestStartTime;
  public long responseStartTime;
  public String errorMessage;
  public String ip;
  public boolean reported;
  public long requestBodySize;
  public long responseCost;
  public long responseBodySize;
  public long tlsCost;
  public long totalCost;
  public boolean reused;
  public String xRequestId;
  public String xKsLogId;
  public float sampleRatio;

  public NetworkStat() {
    // clear() replaces the null that Java gives string fields with "", which the equals checks
    // during serialization depend on.
    clear();
  }

  public NetworkStat clear() {
    url = "";
    host = "";
    httpCode = 0;
    errorCode = 0;
    requestCost = 0L;
    dnsStartTime = 0L;
    dnsCost = 0L;
    connectStartTime = 0L;
    connectCost = 0L;
    requestStartTime = 0L;
    responseStartTime = 0L;
    errorMessage = "";
    ip = "";
    reported = false;
    requestBodySize = 0L;
    responseCost = 0L;
    responseBodySize = 0L;
    tlsCost = 0L;
    totalCost = 0L;
    reused = false;
    xRequestId = "";
    xKsLogId = "";
    sampleRatio = 0F;
    // -1 tells the base class that no serialized size has been computed yet, so a cleared instance
    // is never sized from an old count.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each string is written only when non-empty, so url "" and an unset url are identical on the
    // wire; the field must not be null, or the equals call throws.
    if (!url.equals("")) {
      output.writeString(1, url);
    }
    if (!host.equals("")) {
      output.writeString(2, host);
    }
    if (httpCode != 0) {
      output.writeInt32(3, httpCode);
    }
    if (errorCode != 0) {
      output.writeInt32(4, errorCode);
    }
    // An int64 varint takes one byte per 7 bits of value: a requestCost of 300 costs one tag byte
    // plus two value bytes, three in all.
    if (requestCost != 0L) {
      output.writeInt64(5, requestCost);
    }
    if (dnsStartTime != 0L) {
      output.writeInt64(6, dnsStartTime);
    }
    if (dnsCost != 0L) {
      output.writeInt64(7, dnsCost);
    }
    if (connectStartTime != 0L) {
      output.writeInt64(8, connectStartTime);
    }
    if (connectCost != 0L) {
      output.writeInt64(9, connectCost);
    }
    if (requestStartTime != 0L) {
      output.writeInt64(10, requestStartTime);
    }
    if (responseStartTime != 0L) {
      output.writeInt64(11, responseStartTime);
    }
    if (!errorMessage.equals("")) {
      output.writeString(12, errorMessage);
    }
    if (!ip.equals("")) {
      output.writeString(13, ip);
    }
    // A boolean is written only when true; false is the default and costs no bytes.
    if (reported) {
      output.writeBool(14, reported);
    }
    if (requestBodySize != 0L) {
      output.writeInt64(15, requestBodySize);
    }
    if (responseCost != 0L) {
      output.writeInt64(16, responseCost);
    }
    if (responseBodySize != 0L) {
      output.writeInt64(17, responseBodySize);
    }
    if (tlsCost != 0L) {
      output.writeInt64(18, tlsCost);
    }
    if (totalCost != 0L) {
      output.writeInt64(19, totalCost);
    }
    if (reused) {
      output.writeBool(20, reused);
    }
    if (!xRequestId.equals("")) {
      output.writeString(21, xRequestId);
    }
    if (!xKsLogId.equals("")) {
      output.writeString(22, xKsLogId);
    }
    // Compares raw bits instead of values. Positive zero has all bits clear and is skipped, while
    // -0.0f (sign bit set) and NaN have other bit patterns and are written.
    if (Float.floatToIntBits(sampleRatio) != 0) {
      output.writeFloat(23, sampleRatio);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test exactly what writeTo tests, in any order, since the result sizes the buffer that
    // writeTo fills.
    int size = super.computeSerializedSize();
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (!host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, host);
    }
    if (httpCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, httpCode);
    }
    if (errorCode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, errorCode);
    }
    if (requestCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, requestCost);
    }
    if (dnsStartTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(6, dnsStartTime);
    }
    if (dnsCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, dnsCost);
    }
    if (connectStartTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, connectStartTime);
    }
    if (connectCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, connectCost);
    }
    if (requestStartTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, requestStartTime);
    }
    if (responseStartTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, responseStartTime);
    }
    if (!errorMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, errorMessage);
    }
    if (!ip.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, ip);
    }
    if (reported) {
      size += CodedOutputByteBufferNano.computeBoolSize(14, reported);
    }
    if (requestBodySize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(15, requestBodySize);
    }
    if (responseCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(16, responseCost);
    }
    if (responseBodySize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(17, responseBodySize);
    }
    if (tlsCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(18, tlsCost);
    }
    if (totalCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(19, totalCost);
    }
    if (reused) {
      size += CodedOutputByteBufferNano.computeBoolSize(20, reused);
    }
    if (!xRequestId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(21, xRequestId);
    }
    if (!xKsLogId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(22, xKsLogId);
    }
    if (Float.floatToIntBits(sampleRatio) != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(23, sampleRatio);
    }
    return size;
  }

  /**
   * Fields absent from the input keep whatever value they held before, so clear() the instance
   * first when a fresh parse is wanted.
   */
  @Override
  public NetworkStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 = 1<<3 | 2 is field 1 as a length-delimited string.
        case 10:
          url = input.readString();
          break;
        case 18:
          host = input.readString();
          break;
        case 24:
          httpCode = input.readInt32();
          break;
        case 32:
          errorCode = input.readInt32();
          break;
        case 40:
          requestCost = input.readInt64();
          break;
        case 48:
          dnsStartTime = input.readInt64();
          break;
        case 56:
          dnsCost = input.readInt64();
          break;
        case 64:
          connectStartTime = input.readInt64();
          break;
        case 72:
          connectCost = input.readInt64();
          break;
        case 80:
          requestStartTime = input.readInt64();
          break;
        case 88:
          responseStartTime = input.readInt64();
          break;
        case 98:
          errorMessage = input.readString();
          break;
        case 106:
          ip = input.readString();
          break;
        case 112:
          reported = input.readBool();
          break;
        case 120:
          requestBodySize = input.readInt64();
          break;
        // From field 16 onward the tag itself needs two varint bytes: 128 = 16<<3 | 0 for field 16
        // as a varint.
        case 128:
          responseCost = input.readInt64();
          break;
        case 136:
          responseBodySize = input.readInt64();
          break;
        case 144:
          tlsCost = input.readInt64();
          break;
        case 152:
          totalCost = input.readInt64();
          break;
        case 160:
          reused = input.readBool();
          break;
        case 170:
          xRequestId = input.readString();
          break;
        case 178:
          xKsLogId = input.readString();
          break;
        // 189 = 23<<3 | 5 is field 23 as a fixed 32-bit float.
        case 189:
          sampleRatio = input.readFloat();
          break;
        default:
          // An unknown field is skipped and dropped; false comes back only on an end-group tag,
          // and the parse then ends.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
