/*
 * Holds a list of SendAck messages, written as repeated field 1 records and appended one by one
 * when read.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Reply to a batch send: one send ack per message sent. */
public final class ReceiptItem extends MessageNano {
  public SendAck[] sendAcks;

  public ReceiptItem() {
    clear();
  }

  public ReceiptItem clear() {
    // Starts from SendAck's shared empty array. mergeFrom copies into a new, larger array instead
    // of writing into it, so the shared instance stays empty.
    sendAcks = SendAck.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    for (SendAck element : sendAcks) {
      // Null entries are skipped and are lost in a write-and-read round trip.
      if (element != null) {
        output.writeMessage(1, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    for (SendAck element : sendAcks) {
      if (element != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      }
    }
    return size;
  }

  @Override
  public ReceiptItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 length-delimited; each record becomes a new SendAck appended at the
        // end, keeping wire order.
        case 10:
          SendAck element = new SendAck();
          input.readMessage(element);
          SendAck[] grown = java.util.Arrays.copyOf(sendAcks, sendAcks.length + 1);
          grown[sendAcks.length] = element;
          sendAcks = grown;
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ReceiptItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ReceiptItem(), data);
  }
}
