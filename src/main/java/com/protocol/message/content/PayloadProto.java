/*
 * Nano protobuf message with no declared fields. mergeFrom reads and discards every field until
 * the input ends, and serialising adds nothing beyond the base class, whose writeTo and size are
 * empty, so the encoded form is zero bytes.
 */
package com.protocol.message.content;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Binary payload content the client keeps without reading. */
public final class PayloadProto extends MessageNano {

  public PayloadProto() {
    clear();
  }

  public PayloadProto clear() {
    // -1 tells MessageNano that the size has not been computed yet.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public PayloadProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Skips the unknown field. A false return, on an end-group tag, ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses into a fresh instance; a malformed byte array throws
   * InvalidProtocolBufferNanoException.
   */
  public static PayloadProto parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PayloadProto(), data);
  }
}
