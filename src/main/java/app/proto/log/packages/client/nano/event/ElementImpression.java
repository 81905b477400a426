/*
 * Wraps three nested messages in one protobuf-nano record, each written with a length prefix under
 * its own field number. computeSerializedSize mirrors writeTo field by field, and mergeFrom reads
 * the nested messages back by tag.
 */
package app.proto.log.packages.client.nano.event;

import app.log.proto.ClickEvent;
import app.wire.message.RootMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.ElementPackage;

public final class ElementImpression extends MessageNano {
  public ClickEvent clickEvent;
  public ElementPackage element;
  public RootMessage rootMessage;

  public ElementImpression() {
    clear();
  }

  /**
   * All three nested messages start absent, and a null field is left out of the output.
   */
  public ElementImpression clear() {
    clickEvent = null;
    element = null;
    rootMessage = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (clickEvent != null) {
      output.writeMessage(1, clickEvent);
    }
    if (element != null) {
      output.writeMessage(2, element);
    }
    if (rootMessage != null) {
      output.writeMessage(3, rootMessage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Computing a nested message's size also caches that size in the nested message, and
    // writeMessage uses the cached value as the length prefix.
    if (clickEvent != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, clickEvent);
    }
    if (element != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, element);
    }
    if (rootMessage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, rootMessage);
    }
    return size;
  }

  @Override
  public ElementImpression mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 as length-delimited (1 * 8 + 2). An existing nested message is reused,
        // so a field repeated in the input merges into it rather than replacing it.
        case 10:
          if (clickEvent == null) {
            clickEvent = new ClickEvent();
          }
          input.readMessage(clickEvent);
          break;
        case 18:
          if (element == null) {
            element = new ElementPackage();
          }
          input.readMessage(element);
          break;
        case 26:
          if (rootMessage == null) {
            rootMessage = new RootMessage();
          }
          input.readMessage(rootMessage);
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
