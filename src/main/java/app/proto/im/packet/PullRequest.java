/*
 * Encodes a target string, a target type, seq bounds and a count as protobuf fields 2 through 6,
 * leaving out any field at its default. mergeFrom matches the same field numbers, so values
 * written here read back unchanged, and a zero or empty field reads back as its default.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks for up to count messages of a conversation with seq between minSeq and maxSeq. */
public final class PullRequest extends MessageNano {
  public String target;
  public int targetType;
  public long minSeq;
  public long maxSeq;
  public int count;

  public PullRequest() {
    clear();
  }

  public PullRequest clear() {
    target = "";
    targetType = 0;
    minSeq = 0L;
    maxSeq = 0L;
    count = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Field numbers here must match the tags in mergeFrom: field 2 as a string gives tag (2 << 3)
    // | 2 = 18.
    if (!target.equals("")) {
      output.writeString(2, target);
    }
    if (targetType != 0) {
      output.writeInt32(3, targetType);
    }
    if (minSeq != 0) {
      output.writeInt64(4, minSeq);
    }
    if (maxSeq != 0) {
      output.writeInt64(5, maxSeq);
    }
    // Only zero is skipped; a negative count is still written, as a ten-byte sign-extended varint.
    if (count != 0) {
      output.writeInt32(6, count);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!target.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, target);
    }
    if (targetType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, targetType);
    }
    if (minSeq != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, minSeq);
    }
    if (maxSeq != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, maxSeq);
    }
    if (count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, count);
    }
    return size;
  }

  @Override
  public PullRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags are (field << 3) | wire type: 18 is field 2 length-delimited, and 24, 32, 40 and 48
        // are fields 3 to 6 as varints.
        case 18:
          target = input.readString();
          break;
        case 24:
          targetType = input.readInt32();
          break;
        case 32:
          minSeq = input.readInt64();
          break;
        case 40:
          maxSeq = input.readInt64();
          break;
        case 48:
          count = input.readInt32();
          break;
        default:
          // Unknown fields are skipped; an end-group tag stops the read.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static PullRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new PullRequest(), data);
  }
}
