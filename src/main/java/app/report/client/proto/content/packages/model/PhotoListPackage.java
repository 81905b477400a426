/*
 * Protobuf nano message holding one repeated message field (field 1) of photo infos. An empty
 * array stands for no photos; null elements are skipped when sizing and writing. mergeFrom appends
 * each run of field-1 records to the existing array rather than replacing it.
 */
package app.report.client.proto.content.packages.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import app.wire.message.ClickPhotoInfo;
import java.io.IOException;

public final class PhotoListPackage extends MessageNano {
  public ClickPhotoInfo[] photos;

  public PhotoListPackage() {
    clear();
  }

  public PhotoListPackage clear() {
    // An empty array, not null, so callers can iterate without a check.
    photos = new ClickPhotoInfo[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (photos != null) {
      for (ClickPhotoInfo element : photos) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (photos != null) {
      for (ClickPhotoInfo element : photos) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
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
          // Counts this record and the field-1 records right after it, then rewinds the input, so
          // the array grows once per run.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = photos == null ? 0 : photos.length;
          ClickPhotoInfo[] array = new ClickPhotoInfo[i + count];
          if (i != 0) {
            System.arraycopy(photos, 0, array, 0, i);
          }
          // With 2 existing photos and a run of 3, the array has 5 slots: slots 2 and 3 each read
          // a message and consume the next tag 10, and slot 4 is read below without a readTag, so
          // the loop's next readTag sees the tag that follows the run.
          for (; i < array.length - 1; i++) {
            array[i] = new ClickPhotoInfo();
            input.readMessage(array[i]);
            input.readTag();
          }
          array[i] = new ClickPhotoInfo();
          input.readMessage(array[i]);
          photos = array;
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
