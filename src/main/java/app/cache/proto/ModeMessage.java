/*
 * Pairs a mode number with an opaque byte payload and encodes them with the protobuf nano runtime.
 * parseFrom feeds bytes through MessageNano.mergeFrom into mergeFromReader. computeSerializedSize
 * and writeTo visit mode then data in the same order and with the same skip rules, so the size
 * matches the bytes written. A zero mode or a zero-length payload is not written at all.
 */
package app.cache.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;


import java.io.IOException;
import java.util.Arrays;

public final class ModeMessage extends MessageNano {
    public int mode;
    public byte[] data;

    public ModeMessage() {
        this.clear();
    }

    public static ModeMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        ModeMessage t = new ModeMessage();
        mergeFrom(t, data);
        return t;
    }

    public ModeMessage clear() {
        this.mode = 0;
        // The shared empty array stands for no payload; the checks below compare by content, so
        // any zero-length array is treated the same as this one.
        this.data = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFromReader(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.mode != 0) {
            output.writeInt32(1, this.mode);
        }
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, this.data);
        }
        super.writeTo(output);
    }

    public ModeMessage mergeFromReader(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited; 0 signals end
            // of input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.readEnum();
                    // Unknown enum values are ignored.
                    switch (value) {
                        // Only values 0 through 5 are kept; reading 6 leaves mode at its previous
                        // value instead of storing it.
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.mode = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 18:
                    // A repeated field 2 replaces the payload rather than appending to it.
                    this.data = input.readBytes();
                    break;
                default:
                    // Unrecognized fields are skipped; parseUnknownField returns false on an
                    // end-group tag, which ends parsing.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
