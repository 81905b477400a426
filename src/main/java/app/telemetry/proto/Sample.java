/*
 * Encodes a sample with two 64-bit nanosecond values and an active flag as protobuf nano fields 1
 * to 3. Zero values and false are omitted on write, and decoding overwrites each field in place. A
 * shared zero-length array serves as the default for repeated Sample fields in other messages.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Sample extends MessageNano {
  public static volatile Sample[] cache;
  public long startNanos;
  public long endNanos;
  public boolean active;

  /**
   * Double-checked lazy init: the outer null test avoids the lock once the array exists, and the
   * inner test stops two threads from each creating one. Because the array is volatile, threads
   * that skip the lock see it once it is set.
   */
  public static Sample[] emptyArray() {
    if(cache == null) {
      synchronized(InternalNano.LAZY_INIT_LOCK) {
        if(cache == null) {
          cache = new Sample[0];
        }
      }
    }

    return cache;
  }

  public Sample() {
    this.clear();
  }

  /**
   * Resets the fields to the defaults that writeTo skips and invalidates the cached size with -1.
   */
  public Sample clear() {
    this.startNanos = 0L;
    this.endNanos = 0L;
    this.active = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.startNanos != 0L) {
      // The value is sized as an unsigned varint, so a negative value costs ten bytes.
      size += CodedOutputByteBufferNano.computeUInt64Size(1, this.startNanos);
    }

    if(this.endNanos != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.endNanos);
    }

    if(this.active) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, this.active);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFromInput(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.startNanos != 0L) {
      output.writeUInt64(1, this.startNanos);
    }

    if(this.endNanos != 0L) {
      output.writeUInt64(2, this.endNanos);
    }

    if(this.active) {
      output.writeBool(3, this.active);
    }

    super.writeTo(output);
  }

  public Sample mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tag 8 is field 1 varint, and tag 16 is field 2. They are read with readInt64, whose
        // encoding is the same as the writeUInt64 used in writeTo.
        case 8:
          this.startNanos = input.readInt64();
          break;
        case 16:
          this.endNanos = input.readInt64();
          break;
        case 24:
          // Tag 24 is field 3 varint.
          this.active = input.readBool();
          break;
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
