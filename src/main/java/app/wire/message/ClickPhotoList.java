/*
 * Holds a list of ClickPhotoInfo entries as repeated field 1 of a nano protobuf message. writeTo
 * and computeSerializedSize both skip a null array and null elements, so they agree on the size.
 * mergeFrom appends incoming entries after any existing ones.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ClickPhotoList extends MessageNano {
  public ClickPhotoInfo[] items;

  public ClickPhotoList() {
    clear();
  }

  public ClickPhotoList clear() {
    items = new ClickPhotoInfo[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (items != null) {
      for (ClickPhotoInfo element : items) {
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
    if (items != null) {
      for (ClickPhotoInfo element : items) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public ClickPhotoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts the run of consecutive tag-10 entries, including the current one, so the array
          // is sized only once: for example, 1 existing item and a run of 3 gives 4 slots.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = items == null ? 0 : items.length;
          ClickPhotoInfo[] array = new ClickPhotoInfo[i + count];
          // Copies existing items only when there are some; a null items array counts as 0.
          if (i != 0) {
            System.arraycopy(items, 0, array, 0, i);
          }
          for (; i < array.length - 1; i++) {
            array[i] = new ClickPhotoInfo();
            input.readMessage(array[i]);
            // Consumes the tag of the next entry in the run. The final entry is read after the
            // loop without this step, which leaves the next tag for the outer loop.
            input.readTag();
          }
          array[i] = new ClickPhotoInfo();
          input.readMessage(array[i]);
          items = array;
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
