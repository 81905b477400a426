package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One change made in the editor: its kind, the item's name, its value and how long it lasts. */
public final class CoverChangeAction extends MessageNano {
  public int type;
  public String name;
  public String value;
  public String duration;

  public CoverChangeAction() {
    clear();
  }

  public CoverChangeAction clear() {
    type = 0;
    name = "";
    value = "";
    duration = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (!name.equals("")) {
      output.writeString(2, name);
    }
    if (!value.equals("")) {
      output.writeString(3, value);
    }
    if (!duration.equals("")) {
      output.writeString(4, duration);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, name);
    }
    if (!value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, value);
    }
    if (!duration.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, duration);
    }
    return size;
  }

  @Override
  public CoverChangeAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 18:
          name = input.readString();
          break;
        case 26:
          value = input.readString();
          break;
        case 34:
          duration = input.readString();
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
