/*
 * Encodes a pair of 64-bit values, low and high, as protobuf nano fields 1 and 2. Each value is
 * written only when it is non-zero, and decoding overwrites the values in place. emptyArray
 * supplies one shared zero-length Span array for use as a default.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Span extends MessageNano {
  public static volatile Span[] cache;
  public long low;
  public long high;

  /**
   * One shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK. Volatile makes it
   * visible to threads that skip the lock.
   */
  public static Span[] emptyArray() {
    if(cache == null) {
      synchronized(InternalNano.LAZY_INIT_LOCK) {
        if(cache == null) {
          cache = new Span[0];
        }
      }
    }

    return cache;
  }

  public Span() {
    this.clear();
  }

  /**
   * Zeroes both values, which writeTo then omits, and sets cachedSize to -1 so the next size query
   * recomputes it.
   */
  public Span clear() {
    this.low = 0L;
    this.high = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Both values are sized as unsigned varints. A negative long needs ten bytes, and small
    // positive values need one.
    if(this.low != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.low);
    }

    if(this.high != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.high);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFromInput(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Field order and the non-zero tests match computeSerializedSize, so the size matches the
    // bytes written.
    if(this.low != 0L) {
      output.writeUInt64(1, this.low);
    }

    if(this.high != 0L) {
      output.writeUInt64(2, this.high);
    }

    super.writeTo(output);
  }

  public Span mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tag 8 is field 1 varint, and tag 16 is field 2 varint. readInt64 decodes the same bits
        // that writeUInt64 produced.
        case 8:
          this.low = input.readInt64();
          break;
        case 16:
          this.high = input.readInt64();
          break;
        default:
          // Unknown fields are skipped, and parsing stops only when parseUnknownField reports
          // false.
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
