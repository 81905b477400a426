/*
 * Encodes a named, labelled batch of Sample messages: name and label as string fields 1 and 2, and
 * the samples as repeated field 3. Writing skips empty strings and null array slots. Reading
 * appends new samples after any already present, so merging two inputs concatenates their lists.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SampleBatch extends MessageNano {
  public String name;
  public String label;
  public Sample[] samples;

  public SampleBatch() {
    this.clear();
  }

  /**
   * Samples starts as the shared zero-length array from Sample.emptyArray() rather than null,
   * though the loops below also tolerate null.
   */
  public SampleBatch clear() {
    this.name = "";
    this.label = "";
    this.samples = Sample.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if(!this.name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }

    if(!this.label.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
    }

    if(this.samples != null && this.samples.length > 0) {
      for(int i = 0; i < this.samples.length; ++i) {
        Sample sample = this.samples[i];
        if(sample != null) {
          // Null slots are skipped here and in writeTo alike, so both loops count and write the
          // same elements.
          size += CodedOutputByteBufferNano.computeMessageSize(3, sample);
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
    if(!this.name.equals("")) {
      output.writeString(1, this.name);
    }

    if(!this.label.equals("")) {
      output.writeString(2, this.label);
    }

    if(this.samples != null && this.samples.length > 0) {
      for(int i = 0; i < this.samples.length; ++i) {
        Sample sample = this.samples[i];
        if(sample != null) {
          output.writeMessage(3, sample);
        }
      }
    }

    super.writeTo(output);
  }

  public SampleBatch mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          this.name = input.readString();
          break;
        case 18:
          this.label = input.readString();
          break;
        // Tag 26 is field 3 with the length-delimited wire type.
        case 26:
          // grow the array by the number of consecutive entries with this tag
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int index = this.samples == null?0:this.samples.length;
          Sample[] merged = new Sample[index + count];
          if(index != 0) {
            System.arraycopy(this.samples, 0, merged, 0, index);
          }

          // Example: 1 existing sample and 2 new ones give length 3. Slot 1 is read and then
          // readTag consumes the tag of the next record. Slot 2 is read below without consuming a
          // tag, so the outer loop reads whatever field follows.
          while(index < merged.length - 1) {
            merged[index] = new Sample();
            input.readMessage(merged[index]);
            input.readTag();
            ++index;
          }

          merged[index] = new Sample();
          input.readMessage(merged[index]);
          this.samples = merged;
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
