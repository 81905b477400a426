/*
 * Protobuf nano message with fifteen fields: five int32 codes, seven strings and three int64
 * costs, numbered 1 to 15 so each tag fits in a single byte. writeTo and computeSerializedSize
 * apply identical default checks in the same order. This matters because, when this message is
 * nested, its computed size becomes the parent's length prefix. mergeFrom accepts fields in any
 * order, lets later values overwrite earlier ones and skips unknown tags.
 */
package app.proto.client.log.event.nano.packages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One share flow report: where it started, how it ended, at which step, and each stage's cost. */
public final class ShareEventPayload extends MessageNano {
  public int source;
  public int status;
  public int step;
  public int contentType;
  public int platform;
  /**
   * The seven strings must stay non-null for writeTo and computeSerializedSize. clear sets each to
   * "".
   */
  public String url;
  public String failureReason;
  public String urlParams;
  public String authorId;
  public String photoId;
  public String expTag;
  /**
   * Field 12, written and read independently of expTag at field 11.
   */
  public String expTag0;
  /**
   * Field 13. The costs are int64, so a negative value would take ten value bytes.
   */
  public long shortenUrlCost;
  public long downloadCost;
  public long watermarkCost;

  public ShareEventPayload() {
    clear();
  }

  public ShareEventPayload clear() {
    source = 0;
    status = 0;
    step = 0;
    contentType = 0;
    platform = 0;
    url = "";
    failureReason = "";
    urlParams = "";
    authorId = "";
    photoId = "";
    expTag = "";
    expTag0 = "";
    shortenUrlCost = 0L;
    downloadCost = 0L;
    watermarkCost = 0L;
    // Marks the cached size stale so a cleared instance does not report its old length.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Output order does not affect parsing, since mergeFrom accepts tags in any order.
    if (source != 0) output.writeInt32(1, source);
    if (status != 0) output.writeInt32(2, status);
    if (step != 0) output.writeInt32(3, step);
    if (contentType != 0) output.writeInt32(4, contentType);
    if (platform != 0) output.writeInt32(5, platform);
    if (!url.equals("")) output.writeString(6, url);
    if (!failureReason.equals("")) output.writeString(7, failureReason);
    if (!urlParams.equals("")) output.writeString(8, urlParams);
    if (!authorId.equals("")) output.writeString(9, authorId);
    if (!photoId.equals("")) output.writeString(10, photoId);
    if (!expTag.equals("")) output.writeString(11, expTag);
    if (!expTag0.equals("")) output.writeString(12, expTag0);
    // shortenUrlCost = 300 is written as tag 104 plus a two-byte varint, three bytes in all.
    if (shortenUrlCost != 0L) output.writeInt64(13, shortenUrlCost);
    if (downloadCost != 0L) output.writeInt64(14, downloadCost);
    if (watermarkCost != 0L) output.writeInt64(15, watermarkCost);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each line must match its counterpart in writeTo, or a parent's length prefix will be wrong.
    if (source != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, source);
    if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, status);
    if (step != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, step);
    if (contentType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, contentType);
    if (platform != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
    if (!url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, url);
    if (!failureReason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, failureReason);
    if (!urlParams.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, urlParams);
    if (!authorId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(9, authorId);
    if (!photoId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, photoId);
    if (!expTag.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, expTag);
    if (!expTag0.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, expTag0);
    if (shortenUrlCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(13, shortenUrlCost);
    if (downloadCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(14, downloadCost);
    if (watermarkCost != 0L) size += CodedOutputByteBufferNano.computeInt64Size(15, watermarkCost);
    return size;
  }

  @Override
  public ShareEventPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A zero tag means the input is exhausted.
        case 0: return this;
        case 8: source = input.readInt32(); break;
        case 16: status = input.readInt32(); break;
        case 24: step = input.readInt32(); break;
        case 32: contentType = input.readInt32(); break;
        case 40: platform = input.readInt32(); break;
        // 50 = field 6 (6 << 3 | 2). A second url replaces the first.
        case 50: url = input.readString(); break;
        case 58: failureReason = input.readString(); break;
        case 66: urlParams = input.readString(); break;
        case 74: authorId = input.readString(); break;
        case 82: photoId = input.readString(); break;
        case 90: expTag = input.readString(); break;
        case 98: expTag0 = input.readString(); break;
        case 104: shortenUrlCost = input.readInt64(); break;
        case 112: downloadCost = input.readInt64(); break;
        // 120 = field 15 with wire type 0, the largest tag in this message.
        case 120: watermarkCost = input.readInt64(); break;
        default:
          // Skips the field's bytes for any unlisted tag. Returns early only on an end-group tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
