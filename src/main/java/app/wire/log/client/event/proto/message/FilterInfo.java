/*
 * Describes one filter with two strings and two integers, encoded through the nano protobuf
 * runtime, and offers a shared empty array that owners can start their lists from. Fields 1 to 4
 * use tags 10, 18, 24 and 32: each tag is the field number shifted left by three plus the wire
 * type, which is 2 for strings and 0 for varints.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** A filter used while recording: id, name, its index in the filter list and the segment it was used on. */
public final class FilterInfo extends MessageNano {
  public String id;
  public String name;
  public int index;
  public int segmentIndex;

  public FilterInfo() {
    clear();
  }

  public FilterInfo clear() {
    id = "";
    name = "";
    index = 0;
    segmentIndex = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!id.equals("")) {
      output.writeString(1, id);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    // An index of 0 is dropped on write, so after decoding it cannot be told apart from an unset
    // index.
    if (index != 0) {
      output.writeInt32(3, index);
    }
    if (segmentIndex != 0) {
      output.writeInt32(4, segmentIndex);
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
    if (index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, index);
    }
    if (segmentIndex != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, segmentIndex);
    }
    return size;
  }

  @Override
  public FilterInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // 24 = 3 << 3 | 0, which is field 3 as a varint.
        case 24:
          index = input.readInt32();
          break;
        case 32:
          segmentIndex = input.readInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * A zero-length array has no slots to change, so the same instance can be returned to every
   * caller.
   */
  private static final FilterInfo[] EMPTY = new FilterInfo[0];

  public static FilterInfo[] emptyArray() {
    return EMPTY;
  }
}
