package app.log.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ClickEvent extends MessageNano {
  public int category;
  public int page;
  public String pageName;
  public String params;
  public int type;

  public ClickEvent() {
    clear();
  }

  public ClickEvent clear() {
    category = 0;
    page = 0;
    pageName = "";
    params = "";
    type = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (category != 0) {
      output.writeInt32(1, category);
    }
    if (page != 0) {
      output.writeInt32(2, page);
    }
    if (!pageName.equals("")) {
      output.writeString(3, pageName);
    }
    if (!params.equals("")) {
      output.writeString(4, params);
    }
    if (type != 0) {
      output.writeInt32(5, type);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (category != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, category);
    }
    if (page != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, page);
    }
    if (!pageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, pageName);
    }
    if (!params.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, params);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, type);
    }
    return size;
  }

  @Override
  public ClickEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          category = input.readInt32();
          break;
        case 16:
          page = input.readInt32();
          break;
        case 26:
          pageName = input.readString();
          break;
        case 34:
          params = input.readString();
          break;
        case 40:
          type = input.readInt32();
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
