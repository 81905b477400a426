/*
 * Holds an event's name, timestamp and level and converts them to and from the protocol buffer
 * wire format through the nano runtime. parseFrom starts from a cleared instance and lets
 * MessageNano.mergeFrom drive mergeFromReader over the bytes. computeSerializedSize and writeTo
 * walk the same three fields in the same order with the same tests, so the computed size matches
 * what is written. A field holding its default, an empty string or zero, is left out and reads
 * back as that default.
 */
package app.cache.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;


import java.io.IOException;

public final class EventMessage extends MessageNano {
    public String name;
    public long timestamp;
    /**
     * Parsing only ever stores 0 or 2 through 6 here, but direct assignment is not checked.
     */
    public int level;

    public EventMessage() {
        this.clear();
    }

    public static EventMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        EventMessage t = new EventMessage();
        mergeFrom(t, data);
        return t;
    }

    public EventMessage clear() {
        this.name = "";
        this.timestamp = 0;
        this.level = 0;
        // Setting cachedSize to -1 marks any cached size as stale, so the next size query
        // recomputes it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // name must be non-null here, and an empty name adds nothing, matching writeTo.
        if (!this.name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFromReader(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
            output.writeString(1, this.name);
        }
        if (this.timestamp != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if (this.level != 0) {
            output.writeInt32(3, this.level);
        }
        super.writeTo(output);
    }

    public EventMessage mergeFromReader(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times eight plus the wire type: 10 is field 1
            // length-delimited, 16 is field 2 varint, 24 is field 3 varint, and 0 means the input
            // is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.timestamp = input.readInt64();
                    break;
                case 24:
                    int value = input.readEnum();
                    // Unknown enum values are ignored.
                    switch (value) {
                        // Only 0 and 2 through 6 are stored; reading 1 or 7 falls to default and
                        // level keeps whatever value it had before.
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            this.level = value;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Other tags are skipped; parseUnknownField returns false on an end-group tag,
                    // which ends this message's parse.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
