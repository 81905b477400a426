/*
 * Protocol buffer message for the nano runtime, with 22 fields numbered 1 to 22 in declaration
 * order: ints as int32 and the rest as strings. clear, which the constructor calls, resets every
 * field to 0 or the empty string and marks the cached size as stale. writeTo and
 * computeSerializedSize skip any field still at its default, so both must test the same conditions
 * for the computed size to match the bytes written. mergeFrom reads tags until the input ends and
 * overwrites a field each time its tag appears.
 */
package app.log.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ClickEvent extends MessageNano {
  public int category;
  public int page;
  public String pageName;
  public String params;
  public int type;
  public int code;
  public int flags;
  public String host;
  public String path;
  public String query;
  public String agent;
  public String url;
  public int sourceType;
  public String referrer;
  public int sequence;
  public String sourceId;
  public String sessionId;
  public int retryCount;
  public String sourceUrl;
  public int action;
  /**
   * value and name may be null and are then skipped, since both writers test for null before
   * calling equals. The other string fields must not be null, because equals is called on them
   * directly.
   */
  public String value;
  public String name;

  /**
   * Starting from defaults means writeTo never meets a null in the string fields it does not
   * null-check.
   */
  public ClickEvent() {
    clear();
  }

  public ClickEvent clear() {
    category = 0;
    page = 0;
    pageName = "";
    params = "";
    type = 0;
    code = 0;
    flags = 0;
    host = "";
    path = "";
    query = "";
    agent = "";
    url = "";
    sourceType = 0;
    referrer = "";
    sequence = 0;
    sourceId = "";
    sessionId = "";
    retryCount = 0;
    sourceUrl = "";
    action = 0;
    value = "";
    name = "";
    // -1 tells getSerializedSize to compute the size again instead of reusing the old one.
    cachedSize = -1;
    return this;
  }

  /**
   * Fields are written in number order, and a field at its default writes nothing. A freshly
   * cleared message therefore writes no field bytes.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (category != 0) {
      // For example, category 5 writes tag byte 8 and then varint 5, for two bytes in all.
      output.writeInt32(1, category);
    }
    if (page != 0) {
      output.writeInt32(2, page);
    }
    if (!pageName.equals("")) {
      output.writeString(3, pageName);
    }
    if (!params.equals("")) {
      output.writeString(4, params);
    }
    if (type != 0) {
      output.writeInt32(5, type);
    }
    if (code != 0) {
      output.writeInt32(6, code);
    }
    if (flags != 0) {
      output.writeInt32(7, flags);
    }
    if (!host.equals("")) {
      output.writeString(8, host);
    }
    if (!path.equals("")) {
      output.writeString(9, path);
    }
    if (!query.equals("")) {
      output.writeString(10, query);
    }
    if (!agent.equals("")) {
      output.writeString(11, agent);
    }
    if (!url.equals("")) {
      output.writeString(12, url);
    }
    if (sourceType != 0) {
      output.writeInt32(13, sourceType);
    }
    if (!referrer.equals("")) {
      output.writeString(14, referrer);
    }
    if (sequence != 0) {
      output.writeInt32(15, sequence);
    }
    if (!sourceId.equals("")) {
      output.writeString(16, sourceId);
    }
    if (!sessionId.equals("")) {
      output.writeString(17, sessionId);
    }
    if (retryCount != 0) {
      output.writeInt32(18, retryCount);
    }
    if (!sourceUrl.equals("")) {
      output.writeString(19, sourceUrl);
    }
    if (action != 0) {
      output.writeInt32(20, action);
    }
    if (value != null && !value.equals("")) {
      output.writeString(21, value);
    }
    if (name != null && !name.equals("")) {
      output.writeString(22, name);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The size starts from the base size and adds each set field's tag and payload. For example,
    // pageName "home" on field 3 adds 1 tag byte, 1 length byte and 4 text bytes, for 6.
    int size = super.computeSerializedSize();
    if (category != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, category);
    }
    if (page != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, page);
    }
    if (!pageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, pageName);
    }
    if (!params.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, params);
    }
    if (type != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, type);
    }
    if (code != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, code);
    }
    if (flags != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, flags);
    }
    if (!host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, host);
    }
    if (!path.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, path);
    }
    if (!query.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, query);
    }
    if (!agent.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, agent);
    }
    if (!url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(12, url);
    }
    if (sourceType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(13, sourceType);
    }
    if (!referrer.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(14, referrer);
    }
    if (sequence != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(15, sequence);
    }
    if (!sourceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(16, sourceId);
    }
    if (!sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(17, sessionId);
    }
    if (retryCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(18, retryCount);
    }
    if (!sourceUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, sourceUrl);
    }
    if (action != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(20, action);
    }
    if (value != null && !value.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(21, value);
    }
    if (name != null && !name.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(22, name);
    }
    return size;
  }

  /**
   * Nothing is cleared first, so fields missing from the input keep their current values; call
   * clear before reuse to parse a fresh message.
   */
  @Override
  public ClickEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is field number × 8 plus the wire type. Ints use type 0 (field 2 gives 16) and
      // strings type 2 (field 3 gives 26, field 16 gives 130).
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 means the input is exhausted.
        case 0:
          return this;
        case 8:
          // A repeated tag overwrites the field, so the last value in the input wins.
          category = input.readInt32();
          break;
        case 16:
          page = input.readInt32();
          break;
        case 26:
          pageName = input.readString();
          break;
        case 34:
          params = input.readString();
          break;
        case 40:
          type = input.readInt32();
          break;
        case 48:
          code = input.readInt32();
          break;
        case 56:
          flags = input.readInt32();
          break;
        case 66:
          host = input.readString();
          break;
        case 74:
          path = input.readString();
          break;
        case 82:
          query = input.readString();
          break;
        case 90:
          agent = input.readString();
          break;
        case 98:
          url = input.readString();
          break;
        case 104:
          sourceType = input.readInt32();
          break;
        case 114:
          referrer = input.readString();
          break;
        case 120:
          sequence = input.readInt32();
          break;
        case 130:
          sourceId = input.readString();
          break;
        case 138:
          sessionId = input.readString();
          break;
        case 144:
          retryCount = input.readInt32();
          break;
        case 154:
          sourceUrl = input.readString();
          break;
        case 160:
          action = input.readInt32();
          break;
        case 170:
          value = input.readString();
          break;
        case 178:
          name = input.readString();
          break;
        // An unknown tag is skipped so that input with extra fields still parses. A false return,
        // as for an end-group tag, stops reading.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
