/*
 * Wraps a list of FilterMessage entries as repeated field 1. writeTo and computeSerializedSize
 * emit each non-null item as a nested message, and mergeFrom decodes each one and appends it to
 * items.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

public final class FilterMessageList extends MessageNano {
  /**
   * A shared zero-length default; growth always copies into a new array, so this one is never
   * modified.
   */
  private static final FilterMessage[] EMPTY = new FilterMessage[0];

  public FilterMessage[] items;

  public FilterMessageList() {
    clear();
  }

  public FilterMessageList clear() {
    items = EMPTY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Null items are skipped, so they are gone after a round trip.
    for (FilterMessage item : items) {
      if (item != null) {
        output.writeMessage(1, item);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (FilterMessage item : items) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, item);
      }
    }
    return size;
  }

  @Override
  public FilterMessageList mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Each tag-10 field holds one length-prefixed FilterMessage. readMessage fills a fresh
          // instance, then the array grows by one; for example, 2 items become 3, with the new one
          // last.
          FilterMessage item = new FilterMessage();
          input.readMessage(item);
          items = Arrays.copyOf(items, items.length + 1);
          items[items.length - 1] = item;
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
