/*
 * Carries a request that mixes scalar values, nested messages and a string under field numbers 1
 * to 8, in protobuf-nano form. writeTo emits them in field order and skips zeros, nulls and the
 * empty string. computeSerializedSize counts exactly the same fields. mergeFrom reads them back by
 * tag and merges a repeated nested message into one instance.
 */
package app.proto.wire.model.request.nano.types;

import app.log.proto.ClickEvent;
import app.wire.message.RootMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.ElementPackage;

public final class LogRequest extends MessageNano {
  public int priority;
  public int category;
  public ClickEvent filterA;
  public ClickEvent filterB;
  public ElementPackage dataA;
  public ElementPackage dataB;
  public RootMessage options;
  public String message;

  public LogRequest() {
    clear();
  }

  /**
   * Clearing drops the nested messages rather than clearing them, so a reused request starts with
   * none; -1 marks the size as not yet computed.
   */
  public LogRequest clear() {
    priority = 0;
    category = 0;
    filterA = null;
    filterB = null;
    dataA = null;
    dataB = null;
    options = null;
    message = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // priority and category are written only when they are non-zero. A negative int32 still costs
    // ten bytes on the wire, because the library sign-extends it to 64 bits.
    if (priority != 0) {
      output.writeInt32(1, priority);
    }
    if (category != 0) {
      output.writeInt32(2, category);
    }
    if (filterA != null) {
      output.writeMessage(3, filterA);
    }
    if (filterB != null) {
      output.writeMessage(4, filterB);
    }
    if (dataA != null) {
      output.writeMessage(5, dataA);
    }
    if (dataB != null) {
      output.writeMessage(6, dataB);
    }
    if (options != null) {
      output.writeMessage(7, options);
    }
    if (!message.equals("")) {
      output.writeString(8, message);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each term is the tag bytes plus the payload. For example, priority 300 adds 3 bytes (one tag
    // byte and two varint bytes), and a nested message adds its tag, its length prefix and its own
    // serialized size.
    if (priority != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, priority);
    }
    if (category != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, category);
    }
    if (filterA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, filterA);
    }
    if (filterB != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, filterB);
    }
    if (dataA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, dataA);
    }
    if (dataB != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, dataB);
    }
    if (options != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, options);
    }
    if (!message.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, message);
    }
    return size;
  }

  @Override
  public LogRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          priority = input.readInt32();
          break;
        case 16:
          category = input.readInt32();
          break;
        // Tag 26 is field 3 as length-delimited (3 * 8 + 2), and the tags continue up to 66 for
        // field 8. filterA and filterB share the ClickEvent type and are told apart only by field
        // number.
        case 26:
          if (filterA == null) {
            filterA = new ClickEvent();
          }
          input.readMessage(filterA);
          break;
        case 34:
          if (filterB == null) {
            filterB = new ClickEvent();
          }
          input.readMessage(filterB);
          break;
        case 42:
          if (dataA == null) {
            dataA = new ElementPackage();
          }
          input.readMessage(dataA);
          break;
        case 50:
          if (dataB == null) {
            dataB = new ElementPackage();
          }
          input.readMessage(dataB);
          break;
        case 58:
          if (options == null) {
            options = new RootMessage();
          }
          input.readMessage(options);
          break;
        case 66:
          message = input.readString();
          break;
        default:
          // An unknown field is skipped and parsing continues; parsing stops, keeping what was
          // read, only when the library cannot skip the tag.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
