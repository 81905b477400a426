/*
 * Nine-field protobuf nano message: six int32 values, two strings and a boolean, with no nested
 * messages. Serialization skips defaults in field order, and sizing applies the same tests.
 * Parsing lets the last value of a field win and drops unknown fields.
 */
package app.proto.client.log.event.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class StateRecord extends MessageNano {
  public int level;
  /**
   * Field 2. clear keeps it non-null, so the equals check in writeTo cannot throw.
   */
  public String token;
  /**
   * Field 3. Only true is written, so false and absent parse to the same value.
   */
  public boolean enabled;
  public int batchSize;
  public String endpoint;
  public int limit;
  public int timeout;
  public int retries;
  public int maxSize;

  public StateRecord() {
    clear();
  }

  public StateRecord clear() {
    level = 0;
    token = "";
    enabled = false;
    batchSize = 0;
    endpoint = "";
    limit = 0;
    timeout = 0;
    retries = 0;
    maxSize = 0;
    // Resetting the cached size forces the next size query to recompute.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (level != 0) {
      output.writeInt32(1, level);
    }
    if (!token.equals("")) {
      output.writeString(2, token);
    }
    if (enabled) {
      // This costs two bytes: a one-byte tag (3 << 3 = 24) and the one-byte varint 1.
      output.writeBool(3, enabled);
    }
    if (batchSize != 0) {
      output.writeInt32(4, batchSize);
    }
    if (!endpoint.equals("")) {
      output.writeString(5, endpoint);
    }
    if (limit != 0) {
      output.writeInt32(6, limit);
    }
    if (timeout != 0) {
      output.writeInt32(7, timeout);
    }
    if (retries != 0) {
      output.writeInt32(8, retries);
    }
    if (maxSize != 0) {
      output.writeInt32(9, maxSize);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (level != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, level);
    }
    if (!token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    if (enabled) {
      // Mirrors the writeTo check, so a false value contributes nothing to the size.
      size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
    }
    if (batchSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, batchSize);
    }
    if (!endpoint.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, endpoint);
    }
    if (limit != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, limit);
    }
    if (timeout != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, timeout);
    }
    if (retries != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, retries);
    }
    if (maxSize != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, maxSize);
    }
    return size;
  }

  @Override
  public StateRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Reads until a zero tag or an end-group tag. Fields may arrive in any order.
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          level = input.readInt32();
          break;
        case 18:
          token = input.readString();
          break;
        case 24:
          // readBool treats any nonzero varint as true.
          enabled = input.readBool();
          break;
        case 32:
          batchSize = input.readInt32();
          break;
        // 42 = field 5 with wire type 2 (length-delimited).
        case 42:
          endpoint = input.readString();
          break;
        case 48:
          limit = input.readInt32();
          break;
        case 56:
          timeout = input.readInt32();
          break;
        case 64:
          retries = input.readInt32();
          break;
        case 72:
          maxSize = input.readInt32();
          break;
        default:
          // An unrecognised tag is skipped. An end-group tag ends the parse.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
