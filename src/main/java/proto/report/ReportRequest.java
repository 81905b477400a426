/*
 * Holds a string user id, an int64 timestamp, an int32 type, repeated ReportItem, and nested
 * ReportExtra and ReportWork as fields 1 to 6. Default values and null entries are left off the
 * wire by writeTo and computeSerializedSize alike. mergeFrom reads the same fields, appending
 * items and merging the two nested messages into instances it already holds.
 */
package proto.report;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A recommendation report: who sent it and when, its type, the items, context and feedback. */
public final class ReportRequest extends MessageNano {
  public String userId;
  public long timestamp;
  public int type;
  public ReportItem[] items;
  public ReportExtra extra;
  public ReportWork feedback;

  public ReportRequest() {
    userId = "";
    timestamp = 0L;
    type = 0;
    items = new ReportItem[0];
    extra = null;
    // extra and feedback stay null until they are set or read, and while null they are not
    // written.
    feedback = null;
    // -1 marks the cached size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Both a null and an empty userId are skipped, so neither one is written and a reader keeps
    // "".
    if (userId != null && !userId.equals("")) {
      output.writeString(1, userId);
    }
    if (timestamp != 0L) {
      output.writeInt64(2, timestamp);
    }
    if (type != 0) {
      output.writeInt32(3, type);
    }
    // Null items are skipped, and each non-null item becomes its own field-4 entry.
    for (ReportItem item : items) {
      if (item != null) {
        output.writeMessage(4, item);
      }
    }
    if (extra != null) {
      output.writeMessage(5, extra);
    }
    if (feedback != null) {
      output.writeMessage(6, feedback);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Uses the same null and empty checks as writeTo, so the computed size equals the bytes
    // written.
    if (userId != null && !userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, userId);
    }
    if (timestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, type);
    }
    for (ReportItem item : items) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, item);
      }
    }
    if (extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, extra);
    }
    if (feedback != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, feedback);
    }
    return size;
  }

  @Override
  public ReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          userId = input.readString();
          break;
        // Tag 16 is field 2 as a varint (2 << 3 | 0). The timestamp is read as a signed int64.
        case 16:
          timestamp = input.readInt64();
          break;
        case 24:
          type = input.readInt32();
          break;
        case 34:
          ReportItem item = new ReportItem();
          input.readMessage(item);
          // Appends one item per field-4 entry, keeping wire order: for example, 1 item held plus
          // 1 read gives 2.
          ReportItem[] grown = new ReportItem[items.length + 1];
          System.arraycopy(items, 0, grown, 0, items.length);
          grown[items.length] = item;
          items = grown;
          break;
        case 42:
          // A second field-5 entry merges into the existing ReportExtra, so fields it carries
          // replace earlier values and fields it lacks keep theirs.
          if (extra == null) {
            extra = new ReportExtra();
          }
          input.readMessage(extra);
          break;
        case 50:
          // Tag 50 is field 6, length-delimited. feedback is created on first sight and merged
          // into after that.
          if (feedback == null) {
            feedback = new ReportWork();
          }
          input.readMessage(feedback);
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
