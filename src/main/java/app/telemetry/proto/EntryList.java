/*
 * Holds a repeated list of Entry messages under field 1 and converts it to and from the protobuf
 * nano wire format. computeSerializedSize and writeTo walk the array with the same null check, so
 * the counted size matches the bytes written. mergeFromInput appends parsed entries to the array
 * already held instead of replacing it.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EntryList extends MessageNano {
  public Entry[] entries;

  public EntryList() {
    this.clear();
  }

  /**
   * Sets entries to Entry.emptyArray() and sets cachedSize to -1, which marks the cached size
   * stale so the next size query recomputes it.
   */
  public EntryList clear() {
    this.entries = Entry.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(this.entries != null && this.entries.length > 0) {
      for(int i = 0; i < this.entries.length; ++i) {
        Entry entry = this.entries[i];
        // Null slots are skipped here and in writeTo alike. The two loops must stay in step, or
        // the declared size will not match the output.
        if(entry != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
        }
      }
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFromInput(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.entries != null && this.entries.length > 0) {
      for(int i = 0; i < this.entries.length; ++i) {
        Entry entry = this.entries[i];
        if(entry != null) {
          output.writeMessage(1, entry);
        }
      }
    }

    super.writeTo(output);
  }

  public EntryList mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2, which is length-delimited.
        case 10:
          // grow the array by the number of consecutive entries with this tag
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int index = this.entries == null?0:this.entries.length;
          Entry[] merged = new Entry[index + count];
          if(index != 0) {
            System.arraycopy(this.entries, 0, merged, 0, index);
          }

          // Example: 2 existing entries and 3 new ones give length 5. Slots 2 and 3 are read here,
          // and each readTag consumes the next entry's tag. Slot 4 is read below without consuming
          // a tag, so the outer readTag sees the following field.
          while(index < merged.length - 1) {
            merged[index] = new Entry();
            input.readMessage(merged[index]);
            input.readTag();
            ++index;
          }

          merged[index] = new Entry();
          input.readMessage(merged[index]);
          this.entries = merged;
          break;
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
