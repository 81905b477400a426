/*
 * Holds one clicked list item for the wire: text ids and labels, int kinds and positions, and a
 * repeated photo list. clear, called by the constructor, puts every field at its default so
 * writeTo and computeSerializedSize can skip defaults; the two must test the same conditions in
 * the same order, or the size known before writing disagrees with the bytes written. mergeFrom
 * reads tags until end of input, overwriting scalar fields and appending photos.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ListItemInfo extends MessageNano {
  public String id;
  public String name;
  public int position;
  public int type;
  public int subType;
  public String keyword;
  public String musicType;
  public String query;
  public String source;
  public int tabType;
  public int count;
  public ClickPhotoInfo[] photos;

  public ListItemInfo() {
    clear();
  }

  public ListItemInfo clear() {
    id = "";
    name = "";
    position = 0;
    type = 0;
    subType = 0;
    keyword = "";
    musicType = "";
    query = "";
    source = "";
    tabType = 0;
    count = 0;
    photos = new ClickPhotoInfo[0];
    // Marks the cached size as not yet computed, so the next size request measures the reset
    // fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each string check calls equals on the field, so the strings must be non-null when written;
    // clear starts them empty.
    if (!id.equals("")) {
      output.writeString(1, id);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (position != 0) {
      output.writeInt32(3, position);
    }
    if (type != 0) {
      output.writeInt32(4, type);
    }
    if (subType != 0) {
      output.writeInt32(5, subType);
    }
    if (!keyword.equals("")) {
      output.writeString(6, keyword);
    }
    if (!musicType.equals("")) {
      output.writeString(7, musicType);
    }
    if (!query.equals("")) {
      output.writeString(8, query);
    }
    if (!source.equals("")) {
      output.writeString(9, source);
    }
    if (tabType != 0) {
      output.writeInt32(10, tabType);
    }
    if (count != 0) {
      output.writeInt32(11, count);
    }
    // A null photos array is written as no entries; each element becomes its own field-12 record,
    // so array order is wire order.
    for (ClickPhotoInfo photo : photos != null ? photos : new ClickPhotoInfo[0]) {
      output.writeMessage(12, photo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!id.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, position);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, type);
    }
    if (subType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, subType);
    }
    if (!keyword.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, keyword);
    }
    if (!musicType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, musicType);
    }
    if (!query.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, query);
    }
    if (!source.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, source);
    }
    if (tabType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, tabType);
    }
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, count);
    }
    for (ClickPhotoInfo photo : photos != null ? photos : new ClickPhotoInfo[0]) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, photo);
    }
    return size;
  }

  @Override
  public ListItemInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Each tag packs field number and wire type as number times eight plus type: 10 is field 1 as
    // a length-delimited string, 24 is field 3 as a varint.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          name = input.readString();
          break;
        case 24:
          position = input.readInt32();
          break;
        case 32:
          type = input.readInt32();
          break;
        case 40:
          subType = input.readInt32();
          break;
        case 50:
          keyword = input.readString();
          break;
        case 58:
          musicType = input.readString();
          break;
        case 66:
          query = input.readString();
          break;
        case 74:
          source = input.readString();
          break;
        case 80:
          tabType = input.readInt32();
          break;
        case 88:
          count = input.readInt32();
          break;
        // Tag 98 is field 12, length-delimited (12 times 8 plus 2). Each occurrence grows the
        // array by one copy: with 2 photos held, a third record yields a 3-element array whose
        // last slot is parsed in place. photos must be non-null here, as clear leaves it.
        case 98: {
          ClickPhotoInfo[] more = new ClickPhotoInfo[photos.length + 1];
          System.arraycopy(photos, 0, more, 0, photos.length);
          more[photos.length] = new ClickPhotoInfo();
          input.readMessage(more[photos.length]);
          photos = more;
          break;
        }
        default:
          // Unknown fields are skipped; an end-group tag makes parseUnknownField return false and
          // ends the parse with what was read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
