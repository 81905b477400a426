/*
 * Records one launch measurement as a nano protocol buffer message of fourteen scalar fields:
 * eight int32 or int64 counts and timings, two flags and four strings. writeTo emits fields in
 * field-number order and skips each one still at its default of zero, false or the empty string.
 * computeSerializedSize applies the same tests, and the two must stay in step because the sum
 * becomes the length prefix when a LogRecord nests this message. mergeFrom assigns a field each
 * time its tag is read, so a later occurrence overwrites an earlier one.
 */
package app.proto.client.log.event.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LaunchStatEvent extends MessageNano {
  public int launchSource;
  public long timeCost;
  public boolean coldStart;
  public String launchDetail;
  public String extraStatInfo;
  public String launchTarget;
  public long frameworkCost;
  public long launchHomeActivityCost;
  public long fetchDataCost;
  public long allVisibleCost;
  public long visibleThreshold;
  public boolean useCache;
  public int coldLaunchCount;
  public String pushMessageId;

  public LaunchStatEvent() {
    clear();
  }

  /**
   * Resets every field to the default that writeTo omits, so a cleared event adds nothing beyond
   * what the base class writes. Strings get empty values because the writers call equals on them.
   */
  public LaunchStatEvent clear() {
    launchSource = 0;
    timeCost = 0L;
    coldStart = false;
    launchDetail = "";
    extraStatInfo = "";
    launchTarget = "";
    frameworkCost = 0L;
    launchHomeActivityCost = 0L;
    fetchDataCost = 0L;
    allVisibleCost = 0L;
    visibleThreshold = 0L;
    useCache = false;
    coldLaunchCount = 0;
    pushMessageId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A negative int32 such as -1 is sign-extended and takes a ten-byte varint plus its tag, which
    // computeInt32Size counts the same way.
    if (launchSource != 0) {
      output.writeInt32(1, launchSource);
    }
    if (timeCost != 0L) {
      output.writeInt64(2, timeCost);
    }
    // A boolean is written only when true, as a one-byte value after its tag, so false and absent
    // both parse to false.
    if (coldStart) {
      output.writeBool(3, coldStart);
    }
    if (!launchDetail.equals("")) {
      output.writeString(4, launchDetail);
    }
    if (!extraStatInfo.equals("")) {
      output.writeString(5, extraStatInfo);
    }
    if (!launchTarget.equals("")) {
      output.writeString(6, launchTarget);
    }
    if (frameworkCost != 0L) {
      output.writeInt64(7, frameworkCost);
    }
    if (launchHomeActivityCost != 0L) {
      output.writeInt64(8, launchHomeActivityCost);
    }
    if (fetchDataCost != 0L) {
      output.writeInt64(9, fetchDataCost);
    }
    if (allVisibleCost != 0L) {
      output.writeInt64(10, allVisibleCost);
    }
    if (visibleThreshold != 0L) {
      output.writeInt64(11, visibleThreshold);
    }
    if (useCache) {
      output.writeBool(12, useCache);
    }
    if (coldLaunchCount != 0) {
      output.writeInt32(13, coldLaunchCount);
    }
    if (!pushMessageId.equals("")) {
      output.writeString(14, pushMessageId);
    }
    super.writeTo(output);
  }

  /**
   * Totals the encoded length field by field on top of the base class's count. For example,
   * launchSource 1 and coldStart true with everything else at default give 2 + 2 = 4 bytes, one
   * tag byte and one value byte each.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (launchSource != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, launchSource);
    }
    if (timeCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, timeCost);
    }
    if (coldStart) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, coldStart);
    }
    if (!launchDetail.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, launchDetail);
    }
    if (!extraStatInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, extraStatInfo);
    }
    if (!launchTarget.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, launchTarget);
    }
    if (frameworkCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, frameworkCost);
    }
    if (launchHomeActivityCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, launchHomeActivityCost);
    }
    if (fetchDataCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, fetchDataCost);
    }
    if (allVisibleCost != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(10, allVisibleCost);
    }
    if (visibleThreshold != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(11, visibleThreshold);
    }
    if (useCache) {
      size += CodedOutputByteBufferNano.computeBoolSize(12, useCache);
    }
    if (coldLaunchCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, coldLaunchCount);
    }
    if (!pushMessageId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, pushMessageId);
    }
    return size;
  }

  @Override
  public LaunchStatEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          launchSource = input.readInt32();
          break;
        case 16:
          timeCost = input.readInt64();
          break;
        case 24:
          coldStart = input.readBool();
          break;
        // String tags end in wire type 2: 34 is (4 << 3) | 2 for launchDetail, and 114 is (14 <<
        // 3) | 2 for pushMessageId.
        case 34:
          launchDetail = input.readString();
          break;
        case 42:
          extraStatInfo = input.readString();
          break;
        case 50:
          launchTarget = input.readString();
          break;
        // Varint fields use wire type 0, so field 7 has tag 56 and field 13 has tag 104. A value
        // sent with another wire type falls to the default branch and is skipped.
        case 56:
          frameworkCost = input.readInt64();
          break;
        case 64:
          launchHomeActivityCost = input.readInt64();
          break;
        case 72:
          fetchDataCost = input.readInt64();
          break;
        case 80:
          allVisibleCost = input.readInt64();
          break;
        case 88:
          visibleThreshold = input.readInt64();
          break;
        case 96:
          useCache = input.readBool();
          break;
        case 104:
          coldLaunchCount = input.readInt32();
          break;
        case 114:
          pushMessageId = input.readString();
          break;
        default:
          // parseUnknownField skips a field this class does not know and returns false only on an
          // end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
