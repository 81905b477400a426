/*
 * Holds an array of ReceiptMessage and writes each non-null element as one length-delimited field
 * 1 record. Reading appends each record as a new element.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A list of messages: the reply to a pull, or a batch sent at once. */
public final class MessageList extends MessageNano {
  public ReceiptMessage[] messages;

  public MessageList() {
    clear();
  }

  public MessageList clear() {
    // A fresh zero-length array. messages must stay non-null, because writeTo,
    // computeSerializedSize and mergeFrom all iterate it directly.
    messages = new ReceiptMessage[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (ReceiptMessage element : messages) {
      // Null elements are skipped, so they do not survive a write-and-read round trip.
      if (element != null) {
        output.writeMessage(1, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (ReceiptMessage element : messages) {
      if (element != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      }
    }
    return size;
  }

  @Override
  public MessageList mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each record is parsed into a new ReceiptMessage and appended by copying into an array
        // one slot larger, so n records cause n copies.
        case 10:
          ReceiptMessage element = new ReceiptMessage();
          input.readMessage(element);
          ReceiptMessage[] grown = java.util.Arrays.copyOf(messages, messages.length + 1);
          grown[messages.length] = element;
          messages = grown;
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static MessageList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new MessageList(), data);
  }
}
