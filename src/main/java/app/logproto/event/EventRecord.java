/*
 * A protobuf nano message with a tag string, two int32 fields, a repeated ListItemInfo field 4 and
 * a nested ClickEvent field 5. clear() leaves items as an empty array, not null, and mergeFrom
 * relies on that when it appends. writeTo and computeSerializedSize walk the same fields under the
 * same checks and skip null array entries. mergeFrom appends each run of field-4 entries to items
 * and merges field 5 into any existing instance.
 */
package app.logproto.event;

import app.log.proto.ClickEvent;
import app.wire.message.ListItemInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class EventRecord extends MessageNano {
  public String tag;
  public int kind;
  public int status;
  public ListItemInfo[] items;
  public ClickEvent filterA;

  public EventRecord() {
    clear();
  }

  public EventRecord clear() {
    tag = "";
    kind = 0;
    status = 0;
    // mergeFrom reads items.length and copies the array, so it has to start as an empty array.
    items = new ListItemInfo[0];
    filterA = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!tag.equals("")) {
      output.writeString(1, tag);
    }
    if (kind != 0) {
      output.writeInt32(2, kind);
    }
    if (status != 0) {
      output.writeInt32(3, status);
    }
    // A null array is treated as empty, and null entries are skipped, so they produce no bytes.
    for (ListItemInfo item : items != null ? items : new ListItemInfo[0]) {
      if (item != null) {
        output.writeMessage(4, item);
      }
    }
    if (filterA != null) {
      output.writeMessage(5, filterA);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!tag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, tag);
    }
    if (kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, kind);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, status);
    }
    for (ListItemInfo item : items != null ? items : new ListItemInfo[0]) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, item);
      }
    }
    if (filterA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, filterA);
    }
    return size;
  }

  @Override
  public EventRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // this.tag is needed because the local tag read at 293 hides the field.
          this.tag = input.readString();
          break;
        case 16:
          kind = input.readInt32();
          break;
        case 24:
          status = input.readInt32();
          break;
        case 34: {
          // Counts how many field-4 entries follow one another from this point without consuming
          // them. One entry counts as 1.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int start = items.length;
          // Existing items are kept and the new entries go after them. For example, with 2 items
          // and a run of 3, grown has length 5 and k runs 2 to 4.
          ListItemInfo[] grown = java.util.Arrays.copyOf(items, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = new ListItemInfo();
            input.readMessage(grown[k]);
            // Consumes the tag 34 before each further entry in the run but not after the last; the
            // outer loop reads the tag that follows. In the example, tags are read after k = 2 and
            // k = 3 only.
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          items = grown;
          break;
        }
        case 42:
          if (filterA == null) {
            filterA = new ClickEvent();
          }
          input.readMessage(filterA);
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
