/*
 * Records one topic click as three text fields and three ints, numbered 1 to 6 with ints and
 * strings interleaved. clear, from the constructor, sets defaults; writeTo emits only non-default
 * fields in field order, computeSerializedSize adds the same fields' sizes so the length known
 * before writing matches, and mergeFrom maps each tag back to its field.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TopicClickInfo extends MessageNano {
  public int type;
  public String tagId;
  public int position;
  public String keyword;
  public String tagName;
  public int source;

  public TopicClickInfo() {
    clear();
  }

  public TopicClickInfo clear() {
    type = 0;
    tagId = "";
    position = 0;
    keyword = "";
    tagName = "";
    source = 0;
    // Marks the cached size stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    // tagId, keyword and tagName must be non-null when written, since equals is called on each.
    if (!tagId.equals("")) {
      output.writeString(2, tagId);
    }
    if (position != 0) {
      output.writeInt32(3, position);
    }
    if (!keyword.equals("")) {
      output.writeString(4, keyword);
    }
    if (!tagName.equals("")) {
      output.writeString(5, tagName);
    }
    if (source != 0) {
      output.writeInt32(6, source);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!tagId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, tagId);
    }
    if (position != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, position);
    }
    if (!keyword.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, keyword);
    }
    if (!tagName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, tagName);
    }
    if (source != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, source);
    }
    return size;
  }

  @Override
  public TopicClickInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 times 8 plus 0); 18, 34 and 42 are fields 2, 4 and 5
        // length-delimited, while 24 and 48 are fields 3 and 6 as varints.
        case 8:
          type = input.readInt32();
          break;
        case 18:
          tagId = input.readString();
          break;
        case 24:
          position = input.readInt32();
          break;
        case 34:
          keyword = input.readString();
          break;
        case 42:
          tagName = input.readString();
          break;
        case 48:
          source = input.readInt32();
          break;
        default:
          // An unknown field is skipped; an end-group tag returns what was parsed so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
