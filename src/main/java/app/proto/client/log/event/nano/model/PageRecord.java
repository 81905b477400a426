/*
 * Holds one page-level log record as a protobuf nano message with fifteen fields: five nested
 * messages (two ClickEvent, two ElementPackage, one RootMessage), six int32 scalars and four int64
 * scalars. The constructor runs clear, which puts each field at its proto default. writeTo emits
 * only the fields that differ from their defaults, in field-number order. computeSerializedSize
 * applies the same checks, so the size it reports matches the bytes written. mergeFrom reads tags
 * until input ends and folds each known field into this instance, so a caller either fills the
 * fields and serializes, or starts empty and merges from a buffer.
 */
package app.proto.client.log.event.nano.model;

import app.log.proto.ClickEvent;
import app.wire.message.RootMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.ElementPackage;

public final class PageRecord extends MessageNano {
  /**
   * Field 1. A null message field is left out of the output, and mergeFrom creates it only when
   * its tag appears.
   */
  public ClickEvent primaryConfig;
  public ClickEvent secondaryConfig;
  public ElementPackage secondaryPage;
  /**
   * Field 4. The int32 scalars are omitted when zero, so after a round trip a zero value and a
   * never-set value cannot be told apart.
   */
  public int type;
  public int state;
  public RootMessage message;
  public int extra;
  /**
   * Field 8, an int64. Like the other long fields, 0L is its default and is not sent.
   */
  public long firstStateValue;
  public long secondStateValue;
  public int count;
  public int code;
  public int flags;
  public long timestampMillis;
  public long durationMillis;
  /**
   * Field 15, the highest number here, so its tag still fits in one byte: 15 << 3 | 2 = 122.
   */
  public ElementPackage element;

  public PageRecord() {
    clear();
  }

  /**
   * Returns this so calls can be chained, for example clear().mergeFrom(input) to reuse an
   * instance.
   */
  public PageRecord clear() {
    primaryConfig = null;
    secondaryConfig = null;
    secondaryPage = null;
    type = 0;
    state = 0;
    message = null;
    extra = 0;
    firstStateValue = 0L;
    secondStateValue = 0L;
    count = 0;
    code = 0;
    flags = 0;
    timestampMillis = 0L;
    durationMillis = 0L;
    element = null;
    // A cachedSize of -1 marks the cached size as stale, so the next size query recomputes it
    // instead of returning a value from before the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Adding or dropping a check here without the same change in computeSerializedSize makes the
    // precomputed size disagree with the bytes written.
    if (primaryConfig != null) {
      output.writeMessage(1, primaryConfig);
    }
    if (secondaryConfig != null) {
      output.writeMessage(2, secondaryConfig);
    }
    if (secondaryPage != null) {
      output.writeMessage(3, secondaryPage);
    }
    if (type != 0) {
      // A negative int32 is written as a sign-extended ten-byte varint. So type = -1 costs 11
      // bytes with its tag, while type = 1 costs 2.
      output.writeInt32(4, type);
    }
    if (state != 0) {
      output.writeInt32(5, state);
    }
    if (message != null) {
      output.writeMessage(6, message);
    }
    if (extra != 0) {
      output.writeInt32(7, extra);
    }
    if (firstStateValue != 0L) {
      output.writeInt64(8, firstStateValue);
    }
    if (secondStateValue != 0L) {
      output.writeInt64(9, secondStateValue);
    }
    if (count != 0) {
      output.writeInt32(10, count);
    }
    if (code != 0) {
      output.writeInt32(11, code);
    }
    if (flags != 0) {
      output.writeInt32(12, flags);
    }
    if (timestampMillis != 0L) {
      output.writeInt64(13, timestampMillis);
    }
    if (durationMillis != 0L) {
      output.writeInt64(14, durationMillis);
    }
    if (element != null) {
      output.writeMessage(15, element);
    }
    // Any output from the superclass follows the declared fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each branch below must mirror one in writeTo; the order of the sums does not matter.
    int size = super.computeSerializedSize();
    if (primaryConfig != null) {
      // computeMessageSize counts the tag, the length varint and the nested message's own size.
      size += CodedOutputByteBufferNano.computeMessageSize(1, primaryConfig);
    }
    if (secondaryConfig != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, secondaryConfig);
    }
    if (secondaryPage != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, secondaryPage);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, type);
    }
    if (state != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, state);
    }
    if (message != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, message);
    }
    if (extra != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, extra);
    }
    if (firstStateValue != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, firstStateValue);
    }
    if (secondStateValue != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, secondStateValue);
    }
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(10, count);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, code);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, flags);
    }
    if (timestampMillis != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(13, timestampMillis);
    }
    if (durationMillis != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(14, durationMillis);
    }
    if (element != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(15, element);
    }
    // With only type = 3 and count = 1 set, the declared fields add 2 + 2 = 4 bytes: one tag byte
    // and one value byte each.
    return size;
  }

  @Override
  public PageRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Each case key is (field number << 3) | wire type. The loop ends on a zero tag, which marks
    // the end of input, or on an end-group tag.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 = field 1 with wire type 2 (length-delimited).
        case 10:
          // An existing instance is reused, so a repeated field 1, or one already filled before
          // the call, is merged rather than replaced. Call clear first for a fresh parse.
          if (primaryConfig == null) {
            primaryConfig = new ClickEvent();
          }
          input.readMessage(primaryConfig);
          break;
        case 18:
          if (secondaryConfig == null) {
            secondaryConfig = new ClickEvent();
          }
          input.readMessage(secondaryConfig);
          break;
        case 26:
          if (secondaryPage == null) {
            secondaryPage = new ElementPackage();
          }
          input.readMessage(secondaryPage);
          break;
        // 32 = field 4 with wire type 0 (varint). A later occurrence overwrites an earlier one.
        case 32:
          type = input.readInt32();
          break;
        case 40:
          state = input.readInt32();
          break;
        case 50:
          if (message == null) {
            message = new RootMessage();
          }
          input.readMessage(message);
          break;
        case 56:
          extra = input.readInt32();
          break;
        case 64:
          firstStateValue = input.readInt64();
          break;
        case 72:
          secondStateValue = input.readInt64();
          break;
        case 80:
          count = input.readInt32();
          break;
        case 88:
          code = input.readInt32();
          break;
        case 96:
          flags = input.readInt32();
          break;
        case 104:
          timestampMillis = input.readInt64();
          break;
        case 112:
          durationMillis = input.readInt64();
          break;
        case 122:
          if (element == null) {
            element = new ElementPackage();
          }
          input.readMessage(element);
          break;
        // parseUnknownField skips an unrecognised field. It returns false on an end-group tag,
        // which ends this message.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
