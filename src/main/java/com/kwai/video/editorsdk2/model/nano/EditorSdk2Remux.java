/*
 * Defines three protobuf-nano messages for a remux call. PrivateRemuxParams holds a list of
 * PrivateRemuxInputParams, each with a path, an optional time range and a stream type, plus an
 * output string, a comment and flags; PrivateRemuxResult holds one int. Each class follows the
 * same pattern: clear() sets defaults and marks the cached size unknown, writeTo emits only the
 * fields that differ from those defaults, computeSerializedSize counts exactly the same fields,
 * and mergeFrom reads tagged fields until the end of input. The stream type values a reader keeps
 * are the three INPUT_STREAM_TYPE constants at the end of the interface.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface EditorSdk2Remux {
  public static final class PrivateRemuxInputParams extends MessageNano {
    /**
     * One zero-length array is shared by all callers. It is created once under the library's
     * lazy-init lock, and volatile lets the unlocked null test in emptyArray() see a fully built
     * array.
     */
    public static volatile PrivateRemuxInputParams[] _emptyArray;
    public String path;
    public EditorSdk2.TimeRange fileTimeRange;
    public int type;
    public static PrivateRemuxInputParams[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PrivateRemuxInputParams[0];
          }
        }
      }
      return _emptyArray;
    }
    public PrivateRemuxInputParams() {
      super();
      clear();
    }
    public PrivateRemuxInputParams clear() {
      path = "";
      fileTimeRange = null;
      type = 0;
      // A cached size of -1 tells MessageNano that the serialized size has to be computed again
      // before it is used.
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields still at their clear() values are skipped. writeTo and computeSerializedSize must
      // test the same conditions, or the counted size no longer matches the bytes written.
      if (!this.path.equals("")) {
        output.writeString(1, this.path);
      }
      if (this.fileTimeRange != null) {
        output.writeMessage(2, this.fileTimeRange);
      }
      if (this.type != 0) {
        output.writeInt32(3, this.type);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.path.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.path);
      }
      if (this.fileTimeRange != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.fileTimeRange);
      }
      if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
      }
      return size;
    }
    @Override
    public PrivateRemuxInputParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
      // Reads tags until 0. For any other unmatched tag, a false result from WireFormatNano.b also ends the
      // merge, keeping the fields read so far.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
          // length-delimited, 18 is field 2 length-delimited, and 24 is field 3 varint.
          case 10: {
            this.path = input.readString();
            break;
          }
          case 18: {
            // A repeated field-2 entry merges into the time range already held instead of
            // replacing it.
            if (this.fileTimeRange == null) {
              this.fileTimeRange = new EditorSdk2.TimeRange();
            }
            input.readMessage(this.fileTimeRange);
            break;
          }
          case 24: {
            int value = input.readInt32();
            // Only 0, 1 and 2, the INPUT_STREAM_TYPE values, are stored. Any other int is read and
            // dropped, so type keeps its earlier value: a 5 read after a 1 leaves type at 1.
            switch (value) {
              case 0:
              case 1:
              case 2:
                this.type = value;
                break;
            }
            break;
          }
        }
      }
    }
    public static PrivateRemuxInputParams parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PrivateRemuxInputParams().mergeFrom(input);
    }
    /**
     * The byte-array form reports malformed data as InvalidProtocolBufferNanoException, while the
     * stream form throws IOException.
     */
    public static PrivateRemuxInputParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PrivateRemuxInputParams(), data);
    }
  }
  public static final class PrivateRemuxParams extends MessageNano {
    public static volatile PrivateRemuxParams[] _emptyArray;
    public PrivateRemuxInputParams[] inputs;
    public String output;
    public String comment;
    public int flags;
    public static PrivateRemuxParams[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PrivateRemuxParams[0];
          }
        }
      }
      return _emptyArray;
    }
    public PrivateRemuxParams() {
      super();
      clear();
    }
    public PrivateRemuxParams clear() {
      // inputs starts as the shared empty array rather than null, so writeTo,
      // computeSerializedSize and mergeFrom all see a length of 0.
      inputs = PrivateRemuxInputParams.emptyArray();
      output = "";
      comment = "";
      flags = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      if (this.inputs != null && this.inputs.length > 0) {
        for (int i = 0; i < this.inputs.length; i++) {
          PrivateRemuxInputParams element = this.inputs[i];
          // Null slots in inputs are skipped both here and in the size count, so they never reach
          // the output.
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (!this.output.equals("")) {
        output.writeString(2, this.output);
      }
      if (!this.comment.equals("")) {
        output.writeString(3, this.comment);
      }
      if (this.flags != 0) {
        output.writeInt32(4, this.flags);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.inputs != null && this.inputs.length > 0) {
        for (int i = 0; i < this.inputs.length; i++) {
          PrivateRemuxInputParams element = this.inputs[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (!this.output.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.output);
      }
      if (!this.comment.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.comment);
      }
      if (this.flags != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
      }
      return size;
    }
    @Override
    public PrivateRemuxParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // getRepeatedFieldArrayLength counts this tag-10 entry and the tag-10 entries directly
            // after it, and they are appended to any inputs already held. Example: with 2 inputs
            // held and 3 consecutive entries, the new array has 5 slots; slots 0 and 1 are copied,
            // and slots 2 to 4 are read.
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.inputs == null ? 0 : this.inputs.length;
            PrivateRemuxInputParams[] newArray = new PrivateRemuxInputParams[i + length];
            if (i != 0) {
              System.arraycopy(this.inputs, 0, newArray, 0, i);
            }
            // Every element but the last is followed by readTag(), the same call whose result is
            // the tag at the loop top; the last is read alone so the tag after it is left for the
            // outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PrivateRemuxInputParams();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new PrivateRemuxInputParams();
            input.readMessage(newArray[i]);
            this.inputs = newArray;
            break;
          }
          // Tags 18 and 26 are fields 2 and 3 length-delimited, and tag 32 is field 4 varint. A
          // later occurrence of any of these overwrites the value read earlier.
          case 18: {
            this.output = input.readString();
            break;
          }
          case 26: {
            this.comment = input.readString();
            break;
          }
          case 32: {
            // Unlike type in the input message, flags keeps whatever int is read.
            this.flags = input.readInt32();
            break;
          }
        }
      }
    }
    public static PrivateRemuxParams parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PrivateRemuxParams().mergeFrom(input);
    }
    public static PrivateRemuxParams parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PrivateRemuxParams(), data);
    }
  }
  public static final class PrivateRemuxResult extends MessageNano {
    public static volatile PrivateRemuxResult[] _emptyArray;
    public int result;
    public static PrivateRemuxResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PrivateRemuxResult[0];
          }
        }
      }
      return _emptyArray;
    }
    public PrivateRemuxResult() {
      super();
      clear();
    }
    public PrivateRemuxResult clear() {
      result = 0;
      cachedSize = -1;
      return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Tag 8 is field 1 as a varint. A result of 0 is never written, so parsing the bytes back
      // leaves it at the value clear() sets.
      if (this.result != 0) {
        output.writeInt32(1, this.result);
      }
      super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
      }
      return size;
    }
    @Override
    public PrivateRemuxResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.result = input.readInt32();
            break;
          }
        }
      }
    }
    public static PrivateRemuxResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new PrivateRemuxResult().mergeFrom(input);
    }
    public static PrivateRemuxResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new PrivateRemuxResult(), data);
    }
  }
  /**
   * These are the stream type values that PrivateRemuxInputParams.mergeFrom accepts for type.
   */
  public static final int INPUT_STREAM_TYPE_VIDEO = 0;
  public static final int INPUT_STREAM_TYPE_AUDIO = 1;
  public static final int INPUT_STREAM_TYPE_ALL = 2;
}
