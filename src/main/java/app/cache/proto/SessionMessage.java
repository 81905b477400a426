/*
 * Bundles an EventSource under field 1 and a ReceiptInfo under field 2 as nested protobuf nano
 * messages. parseFrom routes bytes through MessageNano.mergeFrom into mergeFromReader, which
 * creates each nested object only when its field appears. computeSerializedSize and writeTo emit
 * only the non-null fields, in field order. After clear both fields are null, so a message with
 * neither set serializes to no field bytes.
 */
package app.cache.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import app.proto.im.packet.EventSource;
import app.proto.im.packet.ReceiptInfo;

import java.io.IOException;

public final class SessionMessage extends MessageNano {
    public EventSource user;
    public ReceiptInfo session;

    public SessionMessage() {
        this.clear();
    }

    public static SessionMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        SessionMessage t = new SessionMessage();
        mergeFrom(t, data);
        return t;
    }

    public SessionMessage clear() {
        this.user = null;
        this.session = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A null nested message is left out, so a reader sees it as absent and leaves it null.
        if (this.user != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        if (this.session != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.session);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFromReader(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        if (this.session != null) {
            output.writeMessage(2, this.session);
        }
        super.writeTo(output);
    }

    public SessionMessage mergeFromReader(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2, each length-delimited as nested messages are
                // encoded.
                case 10:
                    // Creating the object only when null means a second occurrence of field 1
                    // merges into the existing user instead of replacing it.
                    if (this.user == null) {
                        this.user = new EventSource();
                    }
                    input.readMessage(this.user);
                    break;
                case 18:
                    if (this.session == null) {
                        this.session = new ReceiptInfo();
                    }
                    input.readMessage(this.session);
                    break;
                default:
                    // Unknown tags are skipped; a false result, on an end-group tag, ends the
                    // parse.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
