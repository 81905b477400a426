package app.report.client.proto.content.packages.model;

import app.wire.message.ClickPhotoInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PhotoListPackage extends MessageNano {
  public ClickPhotoInfo[] photos;

  public PhotoListPackage() {
    clear();
  }

  public PhotoListPackage clear() {
    photos = new ClickPhotoInfo[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (ClickPhotoInfo photo : photos) {
      if (photo != null) {
        output.writeMessage(1, photo);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (ClickPhotoInfo photo : photos) {
      if (photo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, photo);
      }
    }
    return size;
  }

  @Override
  public PhotoListPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int start = photos.length;
          ClickPhotoInfo[] grown = java.util.Arrays.copyOf(photos, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = new ClickPhotoInfo();
            input.readMessage(grown[k]);
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          photos = grown;
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
