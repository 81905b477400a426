/*
 * Holds one 64-bit offset as protobuf field 1, encoded the same way in writeTo,
 * computeSerializedSize and mergeFrom. A zero offset is never written, so on reading, an absent
 * field and a zero offset both leave offset at 0.
 */
package proto.basic;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The offset a sync answer ends at; the next sync starts from it. */
public final class SyncCookie extends MessageNano {
  public long offset;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Must test the same condition as computeSerializedSize, or the stated size would not match
    // the bytes written.
    if (offset != 0) {
      output.writeInt64(1, offset);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (offset != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, offset);
    }
    return size;
  }

  @Override
  public SyncCookie mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8: field 1, varint. A repeated field 1 overwrites the earlier value.
        case 8:
          offset = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
