/*
 * Wraps one note text for protobuf nano serialization. parseFrom creates a cleared instance and
 * lets MessageNano.mergeFrom run mergeFromReader over the bytes, and computeSerializedSize and
 * writeTo both omit the text when it is empty, so an empty note and a missing one decode alike.
 */
package app.cache.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;


import java.io.IOException;

public final class NoteMessage extends MessageNano {
    public String text;

    public NoteMessage() {
        this.clear();
    }

    public static NoteMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        NoteMessage t = new NoteMessage();
        mergeFrom(t, data);
        return t;
    }

    public NoteMessage clear() {
        this.text = "";
        // A cachedSize of -1 means no size has been computed since the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // text must be non-null; this empty check mirrors the one in writeTo so size and output
        // agree.
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.text);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFromReader(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        super.writeTo(output);
    }

    public NoteMessage mergeFromReader(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If field 1 appears more than once, the last value read wins.
                    this.text = input.readString();
                    break;
                default:
                    // Skips fields this message does not know; false from parseUnknownField, given
                    // for an end-group tag, stops the loop.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
