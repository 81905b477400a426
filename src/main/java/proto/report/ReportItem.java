/*
 * Holds an int32 position, three strings, an int32 flag and repeated nested ReportWork messages as
 * fields 1 to 6. writeTo and computeSerializedSize go through the fields in the same order with
 * the same skip rules. Zero numbers and empty strings are skipped, as are null elements in works.
 * mergeFrom reads the same tags back and appends works in wire order.
 */
package proto.report;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One reported list entry: its position, user, page and extra ids, flag and works. */
public final class ReportItem extends MessageNano {
  public int position;
  public String userId;
  public String pageId;
  public String extraId;
  public int flag;
  public ReportWork[] works;

  public ReportItem() {
    position = 0;
    userId = "";
    pageId = "";
    extraId = "";
    flag = 0;
    works = new ReportWork[0];
    // -1 marks the cached size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (position != 0) {
      output.writeInt32(1, position);
    }
    // The three string fields must not be null, because equals is called on each of them here and
    // in computeSerializedSize.
    if (!userId.equals("")) {
      output.writeString(2, userId);
    }
    if (!pageId.equals("")) {
      output.writeString(3, pageId);
    }
    if (!extraId.equals("")) {
      output.writeString(4, extraId);
    }
    if (flag != 0) {
      output.writeInt32(5, flag);
    }
    // Each non-null work is written as its own field-6 entry: a tag, a length and then its bytes.
    for (ReportWork work : works) {
      if (work != null) {
        output.writeMessage(6, work);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, position);
    }
    if (!userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, userId);
    }
    if (!pageId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, pageId);
    }
    if (!extraId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, extraId);
    }
    if (flag != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, flag);
    }
    // computeMessageSize includes the tag, the length prefix and the nested message's own size, so
    // this total matches what writeTo emits.
    for (ReportWork work : works) {
      if (work != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, work);
      }
    }
    return size;
  }

  @Override
  public ReportItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags are (field << 3) | wire type. 8, 40 are fields 1 and 5 as varints; 18, 26, 34, 50
        // are fields 2, 3, 4 and 6, length-delimited.
        case 8:
          position = input.readInt32();
          break;
        case 18:
          userId = input.readString();
          break;
        case 26:
          pageId = input.readString();
          break;
        case 34:
          extraId = input.readString();
          break;
        case 40:
          flag = input.readInt32();
          break;
        case 50:
          ReportWork work = new ReportWork();
          input.readMessage(work);
          // Grows the array by one and appends the new work. For example, 2 works held plus one
          // read gives 3, with the new one at index 2.
          ReportWork[] grown = new ReportWork[works.length + 1];
          System.arraycopy(works, 0, grown, 0, works.length);
          grown[works.length] = work;
          works = grown;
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
