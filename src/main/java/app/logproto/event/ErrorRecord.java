package app.logproto.event;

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

  public ErrorRecord() {
    clear();
  }

  public ErrorRecord clear() {
    message = "";
    type = 0;
    category = "";
    element = null;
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
    return size;
  }

  @Override
  public ErrorRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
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
          if (element == null) {
            element = new ElementPackage();
          }
          input.readMessage(element);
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
