/*
 * Carries a type, a target string and a list of int64 seqs, and converts them to and from protobuf
 * wire bytes. seqs is written unpacked, with one tagged varint per element. mergeFrom accepts both
 * the unpacked form (tag 24) and the packed form (tag 26), and appends to any seqs already
 * present.
 */
package app.proto.im.packet;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRequest extends MessageNano {
  /**
   * Lazily created zero-length array shared by callers; volatile plus the second check inside the
   * lock ensure only one instance is ever published.
   */
  private static volatile DeleteRequest[] _emptyArray;

  public int type;
  public String target;
  public long[] seqs;

  public static DeleteRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DeleteRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public DeleteRequest() {
    clear();
  }

  public DeleteRequest clear() {
    type = 0;
    target = "";
    // The shared empty long array is never written into, because mergeFrom always allocates a
    // larger array.
    seqs = WireFormatNano.EMPTY_LONG_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (type != 0) {
      output.writeInt32(1, type);
    }
    if (!target.equals("")) {
      output.writeString(2, target);
    }
    if (seqs != null) {
      for (long element : seqs) {
        output.writeInt64(3, element);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, type);
    }
    if (!target.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, target);
    }
    if (seqs != null) {
      // Each value's varint length plus one tag per element. Example: seqs {5, 300} gives 1 + 2
      // value bytes and two one-byte tags, 5 bytes in all.
      for (long element : seqs) {
        size += CodedOutputByteBufferNano.computeInt64SizeNoTag(element);
      }
      size += seqs.length * CodedOutputByteBufferNano.computeTagSize(3);
    }
    return size;
  }

  @Override
  public DeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 18:
          target = input.readString();
          break;
        case 24: {
          // Counts this record and the tag-24 records directly after it, so the array grows once
          // for the whole run.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
          int i = seqs == null ? 0 : seqs.length;
          long[] grown = new long[i + count];
          if (i != 0) {
            System.arraycopy(seqs, 0, grown, 0, i);
          }
          // Each value except the last also consumes the following tag of the run; the last is
          // read alone so the outer readTag sees whatever comes next.
          for (; i < grown.length - 1; i++) {
            grown[i] = input.readInt64();
            input.readTag();
          }
          grown[i] = input.readInt64();
          seqs = grown;
          break;
        }
        case 26: {
          // Packed form: the length prefix bounds the read, a first pass counts the values, then
          // the position is rewound and a second pass stores them.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt64();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = seqs == null ? 0 : seqs.length;
          long[] grown = new long[i + arrayLength];
          if (i != 0) {
            System.arraycopy(seqs, 0, grown, 0, i);
          }
          for (; i < grown.length; i++) {
            grown[i] = input.readInt64();
          }
          seqs = grown;
          // Restores the outer limit so that reading continues after the packed record.
          input.popLimit(limit);
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static DeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new DeleteRequest(), data);
  }
}
