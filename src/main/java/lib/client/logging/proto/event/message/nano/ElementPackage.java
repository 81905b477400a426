/*
 * A protobuf nano message of sixteen fields, numbered 1 to 16: int32 values, strings, and one
 * double at field 11. writeTo emits each field that differs from its default, in field-number
 * order. computeSerializedSize adds the same fields' sizes under the same tests. mergeFrom reads
 * tags until the input ends, and a later occurrence of a field overwrites an earlier one.
 */
package lib.client.logging.proto.event.message.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ElementPackage extends MessageNano {
  public int type;
  public int elementId;
  public String name;
  public int value;
  public int index;
  public String params;
  public String label;
  public int version;
  public int level;
  public int interval;
  public double ratio;
  public String unit;
  public String remark;
  public int status;
  public int action;
  public int kind;

  public ElementPackage() {
    clear();
  }

  public ElementPackage clear() {
    type = 0;
    elementId = 0;
    name = "";
    value = 0;
    index = 0;
    params = "";
    label = "";
    version = 0;
    level = 0;
    interval = 0;
    ratio = 0D;
    unit = "";
    remark = "";
    status = 0;
    action = 0;
    kind = 0;
    // Resets the cached size so a later size query recomputes it from the cleared fields.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (elementId != 0) {
      output.writeInt32(2, elementId);
    }
    if (!name.equals("")) {
      output.writeString(3, name);
    }
    if (value != 0) {
      output.writeInt32(4, value);
    }
    if (index != 0) {
      output.writeInt32(5, index);
    }
    if (!params.equals("")) {
      output.writeString(6, params);
    }
    if (!label.equals("")) {
      output.writeString(7, label);
    }
    if (version != 0) {
      output.writeInt32(8, version);
    }
    if (level != 0) {
      output.writeInt32(9, level);
    }
    if (interval != 0) {
      output.writeInt32(10, interval);
    }
    // Compares bits rather than values, so only positive zero is skipped; -0.0 and NaN are still
    // written.
    if (Double.doubleToLongBits(ratio) != 0) {
      output.writeDouble(11, ratio);
    }
    if (!unit.equals("")) {
      output.writeString(12, unit);
    }
    if (!remark.equals("")) {
      output.writeString(13, remark);
    }
    if (status != 0) {
      output.writeInt32(14, status);
    }
    if (action != 0) {
      output.writeInt32(15, action);
    }
    if (kind != 0) {
      output.writeInt32(16, kind);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must mirror writeTo condition for condition, because this size is cached and used to frame
    // the message when it is nested in another.
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (elementId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, elementId);
    }
    if (!name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, name);
    }
    if (value != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, value);
    }
    if (index != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, index);
    }
    if (!params.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, params);
    }
    if (!label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, label);
    }
    if (version != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, version);
    }
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, level);
    }
    if (interval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, interval);
    }
    if (Double.doubleToLongBits(ratio) != 0) {
      size += CodedOutputByteBufferNano.computeDoubleSize(11, ratio);
    }
    if (!unit.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, unit);
    }
    if (!remark.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(13, remark);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(14, status);
    }
    if (action != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(15, action);
    }
    if (kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, kind);
    }
    return size;
  }

  @Override
  public ElementPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag gives 0 once the input is used up, which ends the merge.
        case 0:
          return this;
        // Each case is the field number times 8 plus the wire type; varint fields end in wire type
        // 0, so 8 is field 1 and 120 is field 15.
        case 8:
          type = input.readInt32();
          break;
        case 16:
          elementId = input.readInt32();
          break;
        // Strings use wire type 2, so field 3 gives 26.
        case 26:
          name = input.readString();
          break;
        case 32:
          value = input.readInt32();
          break;
        case 40:
          index = input.readInt32();
          break;
        case 50:
          params = input.readString();
          break;
        case 58:
          label = input.readString();
          break;
        case 64:
          version = input.readInt32();
          break;
        case 72:
          level = input.readInt32();
          break;
        case 80:
          interval = input.readInt32();
          break;
        // 89 is 11 × 8 + 1, the 64-bit wire type that a double uses.
        case 89:
          ratio = input.readDouble();
          break;
        case 98:
          unit = input.readString();
          break;
        case 106:
          remark = input.readString();
          break;
        case 112:
          status = input.readInt32();
          break;
        case 120:
          action = input.readInt32();
          break;
        // Field 16 gives 128, the first tag too big for one varint byte, and readTag still returns
        // it as the whole number.
        case 128:
          kind = input.readInt32();
          break;
        default:
          // Unknown tags are skipped; parseUnknownField returns false on an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
