package lib.client.logging.proto.event.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ElementPackage extends MessageNano {
  public int type;
  public int elementId;
  public String name;
  public int value;
  public int index;
  public String params;

  public ElementPackage() {
    clear();
  }

  public ElementPackage clear() {
    type = 0;
    elementId = 0;
    name = "";
    value = 0;
    index = 0;
    params = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (elementId != 0) {
      output.writeInt32(2, elementId);
    }
    if (!name.equals("")) {
      output.writeString(3, name);
    }
    if (value != 0) {
      output.writeInt32(4, value);
    }
    if (index != 0) {
      output.writeInt32(5, index);
    }
    if (!params.equals("")) {
      output.writeString(6, params);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (elementId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, elementId);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    if (value != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, value);
    }
    if (index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, index);
    }
    if (!params.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, params);
    }
    return size;
  }

  @Override
  public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          elementId = input.readInt32();
          break;
        case 26:
          name = input.readString();
          break;
        case 32:
          value = input.readInt32();
          break;
        case 40:
          index = input.readInt32();
          break;
        case 50:
          params = input.readString();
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
