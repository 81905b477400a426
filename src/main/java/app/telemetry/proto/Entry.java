/*
 * Parses a list element by reading and discarding every field until end of input. It also hands
 * out one shared zero-length array for empty lists.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** One element of {@link EntryList}. */
public final class Entry extends MessageNano {
  private static volatile Entry[] empty;

  public static Entry[] emptyArray() {
    if (empty == null) {
      // Double-checked locking: the volatile field publishes the array to other threads, and the
      // shared nano lock keeps the creation to a single array.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (empty == null) {
          empty = new Entry[0];
        }
      }
    }
    return empty;
  }

  @Override
  public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Stops at end of input (tag 0) or on an end-group tag; every other field is skipped, so the
      // instance keeps no data.
      if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
