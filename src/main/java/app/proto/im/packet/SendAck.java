/*
 * Holds one send acknowledgement as a protobuf-nano message and converts it to and from the wire
 * format. writeTo and computeSerializedSize walk the same seven fields in the same order and skip
 * the same default values, so the computed size matches the bytes written. mergeFrom reads the
 * fields back by tag until the input ends. parseFrom fills a fresh instance from a byte array, and
 * emptyArray hands out one shared zero-length array.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SendAck extends MessageNano {
  /**
   * Created on first use and then shared; it is volatile so that the double-checked null test in
   * emptyArray sees a fully built array, and the library's lazy-init lock lets only one racing
   * thread create it.
   */
  private static volatile SendAck[] _emptyArray;

  public long messageId;
  public long seq;
  public long sendTime;
  public int status;
  public int category;
  public int flags;
  public String sender;

  public static SendAck[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new SendAck[0];
        }
      }
    }
    return _emptyArray;
  }

  public SendAck() {
    clear();
  }

  /**
   * Resets every field to its wire default and returns this for reuse; cachedSize -1 marks the
   * size as not yet computed, so the next size request recomputes it.
   */
  public SendAck clear() {
    messageId = 0L;
    seq = 0L;
    sendTime = 0L;
    status = 0;
    category = 0;
    flags = 0;
    sender = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A field equal to its default (0, or an empty sender) is left out entirely, and it reads back
    // as that default because the constructor clears first.
    if (messageId != 0L) {
      output.writeInt64(1, messageId);
    }
    if (seq != 0L) {
      output.writeInt64(2, seq);
    }
    if (sendTime != 0L) {
      output.writeInt64(3, sendTime);
    }
    if (status != 0) {
      output.writeInt32(4, status);
    }
    if (category != 0) {
      output.writeInt32(5, category);
    }
    if (flags != 0) {
      output.writeInt32(6, flags);
    }
    if (!sender.isEmpty()) {
      output.writeString(7, sender);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (messageId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, messageId);
    }
    if (seq != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, seq);
    }
    if (sendTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, sendTime);
    }
    if (status != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, status);
    }
    if (category != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, category);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, flags);
    }
    if (!sender.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(7, sender);
    }
    return size;
  }

  @Override
  public SendAck mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag packs field number and wire type as number * 8 + type, so 8 is field 1 as a
      // varint and 58 is field 7 (7 * 8 + 2) as length-delimited; 0 means the input has ended.
      // When a field appears twice, the last value wins.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          messageId = input.readInt64();
          break;
        case 16:
          seq = input.readInt64();
          break;
        case 24:
          sendTime = input.readInt64();
          break;
        case 32:
          status = input.readInt32();
          break;
        case 40:
          category = input.readInt32();
          break;
        case 48:
          flags = input.readInt32();
          break;
        case 58:
          sender = input.readString();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static SendAck parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SendAck(), data);
  }
}
