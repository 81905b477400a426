/*
 * Nano protobuf message with one nested field, originalMessage, stored as field 1 and left null
 * when absent. writeTo and computeSerializedSize both skip a null originalMessage, so an empty
 * reference encodes to zero bytes, while mergeFrom fills the field from tag 10 and skips
 * everything else.
 */
package com.protocol.message.content;

import app.proto.im.packet.ReceiptMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Reference content: the quoted message, embedded once resolved. */
public final class ReferenceProto extends MessageNano {
  /**
   * Null means unset; clear resets it to null.
   */
  public ReceiptMessage originalMessage;

  public ReferenceProto() {
    clear();
  }

  public ReferenceProto clear() {
    originalMessage = null;
    // -1 marks the cached size as stale for MessageNano.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (originalMessage != null) {
      // Written as a length-delimited nested message with field number 1.
      output.writeMessage(1, originalMessage);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (originalMessage != null) {
      // Counts the tag, the length prefix and the nested message's own bytes.
      size += CodedOutputByteBufferNano.computeMessageSize(1, originalMessage);
    }
    return size;
  }

  @Override
  public ReferenceProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2. A second occurrence
        // merges into the same object rather than replacing it.
        case 10:
          if (originalMessage == null) {
            originalMessage = new ReceiptMessage();
          }
          input.readMessage(originalMessage);
          break;
        default:
          // Unknown fields are skipped, and an end-group tag stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses into a new instance; malformed bytes throw InvalidProtocolBufferNanoException.
   */
  public static ReferenceProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReferenceProto(), data);
  }
}
