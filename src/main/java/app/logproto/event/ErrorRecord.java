/*
 * A protobuf nano message of eight fields: five strings, an int32 type, and two nested messages
 * (element and filterA). clear() resets the strings to "", type to 0 and both nested messages to
 * null, which means absent. writeTo emits only fields that differ from those defaults, and
 * computeSerializedSize must keep the same checks so the size it reports matches the bytes
 * written. mergeFrom overwrites scalar fields with each value it reads, merges nested messages
 * into any instance already present, and skips unknown tags.
 */
package app.logproto.event;

import app.log.proto.ClickEvent;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.ElementPackage;

public final class ErrorRecord extends MessageNano {
  public String message;
  public int type;
  public String category;
  public ElementPackage element;
  public ClickEvent filterA;
  public String hash;
  public String contentType;
  public String tag;

  public ErrorRecord() {
    clear();
  }

  public ErrorRecord clear() {
    message = "";
    type = 0;
    category = "";
    // Null here means the nested message is absent, so writeTo and computeSerializedSize leave
    // field 4 and field 5 out.
    element = null;
    filterA = null;
    hash = "";
    contentType = "";
    tag = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!message.equals("")) {
      output.writeString(1, message);
    }
    if (type != 0) {
      output.writeInt32(2, type);
    }
    if (!category.equals("")) {
      output.writeString(3, category);
    }
    if (element != null) {
      output.writeMessage(4, element);
    }
    if (filterA != null) {
      output.writeMessage(5, filterA);
    }
    if (!hash.equals("")) {
      output.writeString(6, hash);
    }
    if (!contentType.equals("")) {
      output.writeString(7, contentType);
    }
    if (!tag.equals("")) {
      output.writeString(8, tag);
    }
    // Appends any unknown fields held by the base class after the known ones.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, message);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, type);
    }
    if (!category.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, category);
    }
    if (element != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, element);
    }
    if (filterA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, filterA);
    }
    if (!hash.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, hash);
    }
    if (!contentType.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, contentType);
    }
    if (!tag.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, tag);
    }
    return size;
  }

  @Override
  public ErrorRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // This local tag hides the string field of the same name, which is why case 66 writes to
      // this.tag.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each case is field number << 3 | wire type: 10 is field 1 length-delimited, 16 is field
        // 2 varint, 34 is field 4 (1 << 5 | 2 → 4 << 3 | 2).
        case 10:
          message = input.readString();
          break;
        case 16:
          type = input.readInt32();
          break;
        case 26:
          category = input.readString();
          break;
        case 34:
          // An existing element is reused, so a second field 4 in the input merges into the first
          // instead of replacing it.
          if (element == null) {
            element = new ElementPackage();
          }
          input.readMessage(element);
          break;
        case 42:
          if (filterA == null) {
            filterA = new ClickEvent();
          }
          input.readMessage(filterA);
          break;
        case 50:
          hash = input.readString();
          break;
        case 58:
          contentType = input.readString();
          break;
        case 66:
          this.tag = input.readString();
          break;
        default:
          // On false, such as an end-group tag, parsing returns with the fields read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
