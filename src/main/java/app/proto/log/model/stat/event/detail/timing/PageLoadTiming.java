/*
 * Serializes one page-load record in protobuf-nano form and parses it back. writeTo and
 * computeSerializedSize check the same five fields in the same order, so the counted size matches
 * the bytes written. mergeFrom reads the values back by tag until the input ends.
 */
package app.proto.log.model.stat.event.detail.timing;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** How one feed page load went: its llsid, silent and enabled flags, success and elapsed ms. */
public final class PageLoadTiming extends MessageNano {
  public String llsid;
  public boolean silent;
  public boolean enabled;
  public boolean success;
  public long elapsedTime;

  /**
   * Sets the wire defaults directly, because there is no clear method; cachedSize -1 makes the
   * first size request compute the size.
   */
  public PageLoadTiming() {
    llsid = "";
    silent = false;
    enabled = false;
    success = false;
    elapsedTime = 0L;
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!llsid.equals("")) {
      output.writeString(1, llsid);
    }
    // A flag is written only when it is true, and elapsedTime only when it is non-zero; an absent
    // field reads back as the constructor's default.
    if (silent) {
      output.writeBool(2, silent);
    }
    if (enabled) {
      output.writeBool(3, enabled);
    }
    if (success) {
      output.writeBool(4, success);
    }
    if (elapsedTime != 0L) {
      output.writeInt64(5, elapsedTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!llsid.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, llsid);
    }
    if (silent) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, silent);
    }
    if (enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
    }
    if (success) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, success);
    }
    if (elapsedTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, elapsedTime);
    }
    return size;
  }

  @Override
  public PageLoadTiming mergeFrom(CodedInputByteBufferNano input) throws IOException {
    // Merges into this instance, so fields missing from the input keep their current values. An
    // unknown tag is skipped, and the read ends early only when the library cannot skip it. Tag 40
    // is field 5 as a varint (5 * 8 + 0).
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          llsid = input.readString();
          break;
        case 16:
          silent = input.readBool();
          break;
        case 24:
          enabled = input.readBool();
          break;
        case 32:
          success = input.readBool();
          break;
        case 40:
          elapsedTime = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
