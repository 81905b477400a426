/*
 * Holds the statistics of one download as a protobuf-nano message with fifteen scalar fields, and
 * converts it to and from the wire format. clear() resets every field to its proto3 default.
 * writeTo() emits only the fields that differ from that default. computeSerializedSize() counts
 * the bytes of exactly those fields. mergeFrom() reads tags until end of input, overwriting the
 * matching field and skipping unknown ones. All three methods must agree on field numbers and skip
 * conditions, so a new field needs matching edits in each of them and in clear().
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One resource download: what was fetched, how far it got, how it ended and how long it took. */
public final class DownloadStat extends MessageNano {
  public int type;
  public int source;
  public float progress;
  public long soFar;
  public long total;
  public String resourceUrl;
  public String encodedUrl;
  public String referer;
  public boolean fromCache;
  public String errorInfo;
  public String urlHash;
  public String urlKey;
  public int status;
  public long costTime;
  public long elapsedTime;

  public DownloadStat() {
    // Runs clear() so the string fields start as "" rather than null; writeTo and
    // computeSerializedSize call equals on them, so they must never be null.
    clear();
  }

  public DownloadStat clear() {
    type = 0;
    source = 0;
    progress = 0f;
    soFar = 0L;
    total = 0L;
    resourceUrl = "";
    encodedUrl = "";
    referer = "";
    fromCache = false;
    errorInfo = "";
    urlHash = "";
    urlKey = "";
    status = 0;
    costTime = 0L;
    elapsedTime = 0L;
    // cachedSize is the base class's memo of the serialized size; -1 marks it as not yet computed,
    // so the next size request recounts it.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A default value produces no bytes and reads back as the same default, so zero and unset
    // cannot be told apart on the wire.
    if (type != 0) output.writeInt32(1, type);
    if (source != 0) output.writeInt32(2, source);
    // -0.0f compares equal to 0f, so a negative-zero progress is skipped, while NaN compares
    // unequal and is written.
    if (progress != 0f) output.writeFloat(3, progress);
    if (soFar != 0L) output.writeInt64(4, soFar);
    if (total != 0L) output.writeInt64(5, total);
    if (!resourceUrl.equals("")) output.writeString(6, resourceUrl);
    if (!encodedUrl.equals("")) output.writeString(7, encodedUrl);
    if (!referer.equals("")) output.writeString(8, referer);
    if (fromCache) output.writeBool(9, fromCache);
    if (!errorInfo.equals("")) output.writeString(10, errorInfo);
    if (!urlHash.equals("")) output.writeString(11, urlHash);
    if (!urlKey.equals("")) output.writeString(12, urlKey);
    if (status != 0) output.writeInt32(13, status);
    if (costTime != 0L) output.writeInt64(14, costTime);
    if (elapsedTime != 0L) output.writeInt64(15, elapsedTime);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each test mirrors one in writeTo; if the two diverge, the counted size no longer matches the
    // bytes actually written.
    int size = super.computeSerializedSize();
    if (type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    if (source != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, source);
    if (progress != 0f) size += CodedOutputByteBufferNano.computeFloatSize(3, progress);
    if (soFar != 0L) size += CodedOutputByteBufferNano.computeInt64Size(4, soFar);
    if (total != 0L) size += CodedOutputByteBufferNano.computeInt64Size(5, total);
    if (!resourceUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, resourceUrl);
    if (!encodedUrl.equals("")) size += CodedOutputByteBufferNano.computeStringSize(7, encodedUrl);
    if (!referer.equals("")) size += CodedOutputByteBufferNano.computeStringSize(8, referer);
    if (fromCache) size += CodedOutputByteBufferNano.computeBoolSize(9, fromCache);
    if (!errorInfo.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, errorInfo);
    if (!urlHash.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, urlHash);
    if (!urlKey.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, urlKey);
    if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, status);
    if (costTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(14, costTime);
    if (elapsedTime != 0L) size += CodedOutputByteBufferNano.computeInt64Size(15, elapsedTime);
    return size;
  }

  @Override
  public DownloadStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // readTag returns 0 at end of input, which ends the loop through the first case.
      int tag = input.readTag();
      switch (tag) {
        case 0: return this;
        // A tag is the field number shifted left by three, ORed with the wire type: 8 = 1<<3 | 0
        // is field 1 as a varint.
        case 8: type = input.readInt32(); break;
        case 16: source = input.readInt32(); break;
        // 29 = 3<<3 | 5 is field 3 as a fixed 32-bit float.
        case 29: progress = input.readFloat(); break;
        case 32: soFar = input.readInt64(); break;
        case 40: total = input.readInt64(); break;
        // 50 = 6<<3 | 2 is field 6 as a length-delimited string; if a field repeats, each
        // occurrence overwrites the last, so the final one wins.
        case 50: resourceUrl = input.readString(); break;
        case 58: encodedUrl = input.readString(); break;
        case 66: referer = input.readString(); break;
        case 72: fromCache = input.readBool(); break;
        case 82: errorInfo = input.readString(); break;
        case 90: urlHash = input.readString(); break;
        case 98: urlKey = input.readString(); break;
        case 104: status = input.readInt32(); break;
        case 112: costTime = input.readInt64(); break;
        case 120: elapsedTime = input.readInt64(); break;
        default:
          // Skips a field this message does not know and drops its data; it returns false on an
          // end-group tag, which ends the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
