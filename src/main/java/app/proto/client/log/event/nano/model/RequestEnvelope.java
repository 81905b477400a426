/*
 * Protobuf nano message with twelve fields: three int32 scalars, a string, a float and seven
 * nested messages of five types. writeTo and computeSerializedSize walk the same fields in
 * field-number order and skip defaults. mergeFrom dispatches on wire tags and merges into nested
 * instances that already exist. The constructor runs clear, so name starts as "" rather than null.
 */
package app.proto.client.log.event.nano.model;

import app.log.proto.ClickEvent;
import app.proto.client.log.service.wire.model.info.ServiceMessage;
import app.proto.client.log.stat.wire.export.ExportTimingMessage;
import app.wire.message.RootMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.ElementPackage;

public final class RequestEnvelope extends MessageNano {
  public int eventId;
  public int level;
  public int code;
  /**
   * Must be non-null when writing or sizing, because name.equals("") would throw. clear sets it to
   * "", and mergeFrom assigns it only from readString.
   */
  public String name;
  /**
   * Field 5, sent as a four-byte fixed32 value.
   */
  public float ratio;
  public ClickEvent filterA;
  public ClickEvent filterB;
  public ElementPackage dataA;
  public ElementPackage dataB;
  public RootMessage options;
  public ExportTimingMessage location;
  public ServiceMessage meta;

  public RequestEnvelope() {
    clear();
  }

  public RequestEnvelope clear() {
    eventId = 0;
    level = 0;
    code = 0;
    name = "";
    ratio = 0F;
    filterA = null;
    filterB = null;
    dataA = null;
    dataB = null;
    options = null;
    location = null;
    meta = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (eventId != 0) {
      output.writeInt32(1, eventId);
    }
    if (level != 0) {
      output.writeInt32(2, level);
    }
    if (code != 0) {
      output.writeInt32(3, code);
    }
    // The empty string is the default and is not sent.
    if (!name.equals("")) {
      output.writeString(4, name);
    }
    // Comparing raw bits rather than ratio != 0F skips only +0.0. Negative zero and NaN are still
    // written, so their exact bits survive a round trip.
    if (Float.floatToIntBits(ratio) != 0) {
      output.writeFloat(5, ratio);
    }
    if (filterA != null) {
      output.writeMessage(6, filterA);
    }
    if (filterB != null) {
      output.writeMessage(7, filterB);
    }
    if (dataA != null) {
      output.writeMessage(8, dataA);
    }
    if (dataB != null) {
      output.writeMessage(9, dataB);
    }
    if (options != null) {
      output.writeMessage(10, options);
    }
    if (location != null) {
      output.writeMessage(11, location);
    }
    if (meta != null) {
      output.writeMessage(12, meta);
    }
    // Inherited output follows field 12.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (eventId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, eventId);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, level);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, code);
    }
    // A string costs its tag, a length varint and its UTF-8 bytes, so "abc" costs 1 + 1 + 3 = 5
    // bytes.
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, name);
    }
    if (Float.floatToIntBits(ratio) != 0) {
      // computeFloatSize gives 5 bytes here: one tag byte plus four data bytes.
      size += CodedOutputByteBufferNano.computeFloatSize(5, ratio);
    }
    if (filterA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, filterA);
    }
    if (filterB != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, filterB);
    }
    if (dataA != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, dataA);
    }
    if (dataB != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, dataB);
    }
    if (options != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(10, options);
    }
    if (location != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, location);
    }
    if (meta != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, meta);
    }
    return size;
  }

  @Override
  public RequestEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Runs until a zero tag (end of input) or an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          eventId = input.readInt32();
          break;
        case 16:
          level = input.readInt32();
          break;
        case 24:
          code = input.readInt32();
          break;
        // 34 = field 4, wire type 2. A repeated occurrence replaces the earlier string.
        case 34:
          name = input.readString();
          break;
        // 45 = field 5 with wire type 5 (fixed32), the float encoding.
        case 45:
          ratio = input.readFloat();
          break;
        case 50:
          // If filterA was already set, a new occurrence merges into it, so nested fields not
          // present in the new data keep their old values.
          if (filterA == null) {
            filterA = new ClickEvent();
          }
          input.readMessage(filterA);
          break;
        case 58:
          if (filterB == null) {
            filterB = new ClickEvent();
          }
          input.readMessage(filterB);
          break;
        case 66:
          if (dataA == null) {
            dataA = new ElementPackage();
          }
          input.readMessage(dataA);
          break;
        case 74:
          if (dataB == null) {
            dataB = new ElementPackage();
          }
          input.readMessage(dataB);
          break;
        case 82:
          if (options == null) {
            options = new RootMessage();
          }
          input.readMessage(options);
          break;
        // 90 = field 11, length-delimited.
        case 90:
          if (location == null) {
            location = new ExportTimingMessage();
          }
          input.readMessage(location);
          break;
        case 98:
          if (meta == null) {
            meta = new ServiceMessage();
          }
          input.readMessage(meta);
          break;
        default:
          // Unknown fields are consumed and discarded. Only an end-group tag stops the parse here.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
