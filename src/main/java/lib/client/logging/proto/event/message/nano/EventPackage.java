/*
 * A protobuf nano message holding up to three nested messages at fields 1 to 3: a click event, an
 * element package and a root message. Each is written and sized only when set, and each is null
 * after clear.
 */
package lib.client.logging.proto.event.message.nano;

import app.log.proto.ClickEvent;
import app.wire.message.RootMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class EventPackage extends MessageNano {
  public ClickEvent clickEvent;
  public ElementPackage elementPackage;
  public RootMessage rootMessage;

  public EventPackage() {
    clear();
  }

  public EventPackage clear() {
    clickEvent = null;
    elementPackage = null;
    rootMessage = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (clickEvent != null) {
      output.writeMessage(1, clickEvent);
    }
    if (elementPackage != null) {
      output.writeMessage(2, elementPackage);
    }
    if (rootMessage != null) {
      output.writeMessage(3, rootMessage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (clickEvent != null) {
      // computeMessageSize counts the nested message's tag and length prefix as well as its body.
      size += CodedOutputByteBufferNano.computeMessageSize(1, clickEvent);
    }
    if (elementPackage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, elementPackage);
    }
    if (rootMessage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, rootMessage);
    }
    return size;
  }

  @Override
  public EventPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
        case 10:
          // An existing sub-message is reused, so a field seen twice merges into the first instead
          // of replacing it.
          if (clickEvent == null) {
            clickEvent = new ClickEvent();
          }
          input.readMessage(clickEvent);
          break;
        case 18:
          if (elementPackage == null) {
            elementPackage = new ElementPackage();
          }
          input.readMessage(elementPackage);
          break;
        case 26:
          if (rootMessage == null) {
            rootMessage = new RootMessage();
          }
          input.readMessage(rootMessage);
          break;
        default:
          // An end-group tag stops the merge early; other unknown fields are skipped.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
