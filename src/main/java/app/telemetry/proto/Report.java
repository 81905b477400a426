/*
 * Encodes a report message for protobuf nano: scalar and string fields 1 to 9, eleven
 * string-to-uint32 maps in fields 10 to 20, an optional Payload in field 21, and fields 22 to 24
 * for mode and two flags. Every field is written only when it differs from the default that clear
 * sets. computeSerializedSize must apply exactly the same tests as writeTo, or the precomputed
 * size and the written bytes diverge. Parsing overwrites scalars, adds to the maps and merges into
 * an existing extra.
 */
package app.telemetry.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class Report extends MessageNano {
  public String title;
  public long startTime;
  public int kind;
  public long endTime;
  public long sentTime;
  public int state;
  public String host;
  public int port;
  public String token;
  public Map<String, Integer> pageViews;
  public Map<String, Integer> clicks;
  public Map<String, Integer> errors;
  public Map<String, Integer> retries;
  public Map<String, Integer> timeouts;
  public Map<String, Integer> drops;
  public Map<String, Integer> hits;
  public Map<String, Integer> misses;
  public Map<String, Integer> sessions;
  public Map<String, Integer> crashes;
  public Map<String, Integer> warnings;
  public Payload extra;
  public int mode;
  public boolean enabled;
  public boolean debug;

  public Report() {
    this.clear();
  }

  /**
   * Restores every field to the value that writeTo treats as absent: empty strings, zero numbers,
   * false flags, and null maps and extra. Setting cachedSize to -1 forces the size to be
   * recomputed.
   */
  public Report clear() {
    this.title = "";
    this.startTime = 0L;
    this.kind = 0;
    this.endTime = 0L;
    this.sentTime = 0L;
    this.state = 0;
    this.host = "";
    this.port = 0;
    this.token = "";
    this.pageViews = null;
    this.clicks = null;
    this.errors = null;
    this.retries = null;
    this.timeouts = null;
    this.drops = null;
    this.hits = null;
    this.misses = null;
    this.sessions = null;
    this.crashes = null;
    this.warnings = null;
    this.extra = null;
    this.mode = 0;
    this.enabled = false;
    this.debug = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
    }

    if (this.startTime != 0L) {
      // Field 2 is sized as an unsigned varint. A negative long therefore takes the full ten
      // bytes.
      size += CodedOutputByteBufferNano.computeUInt64Size(2, this.startTime);
    }

    if (this.kind != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.kind);
    }

    if (this.endTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(4, this.endTime);
    }

    if (this.sentTime != 0L) {
      size += CodedOutputByteBufferNano.computeUInt64Size(5, this.sentTime);
    }

    if (this.state != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.state);
    }

    if (!this.host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.host);
    }

    if (this.port != 0) {
      size += CodedOutputByteBufferNano.computeUInt32Size(8, this.port);
    }

    if (!this.token.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.token);
    }

    if (this.pageViews != null) {
      // The arguments are the field number 10, key type 9 (string) and value type 13 (uint32),
      // using the protobuf descriptor type numbers. These must match the arguments passed to
      // serializeMapField and mergeMapEntry for the same field.
      size += InternalNano.computeMapFieldSize(this.pageViews, 10, 9, 13);
    }

    if (this.clicks != null) {
      size += InternalNano.computeMapFieldSize(this.clicks, 11, 9, 13);
    }

    if (this.errors != null) {
      size += InternalNano.computeMapFieldSize(this.errors, 12, 9, 13);
    }

    if (this.retries != null) {
      size += InternalNano.computeMapFieldSize(this.retries, 13, 9, 13);
    }

    if (this.timeouts != null) {
      size += InternalNano.computeMapFieldSize(this.timeouts, 14, 9, 13);
    }

    if (this.drops != null) {
      size += InternalNano.computeMapFieldSize(this.drops, 15, 9, 13);
    }

    if (this.hits != null) {
      size += InternalNano.computeMapFieldSize(this.hits, 16, 9, 13);
    }

    if (this.misses != null) {
      size += InternalNano.computeMapFieldSize(this.misses, 17, 9, 13);
    }

    if (this.sessions != null) {
      size += InternalNano.computeMapFieldSize(this.sessions, 18, 9, 13);
    }

    if (this.crashes != null) {
      size += InternalNano.computeMapFieldSize(this.crashes, 19, 9, 13);
    }

    if (this.warnings != null) {
      size += InternalNano.computeMapFieldSize(this.warnings, 20, 9, 13);
    }

    if (this.extra != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(21, this.extra);
    }

    if (this.mode != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(22, this.mode);
    }

    if (this.enabled) {
      size += CodedOutputByteBufferNano.computeBoolSize(23, this.enabled);
    }

    if (this.debug) {
      size += CodedOutputByteBufferNano.computeBoolSize(24, this.debug);
    }

    return size;
  }

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
    return this.mergeFromInput(input);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields are written in ascending field number order, and each test mirrors the one in
    // computeSerializedSize.
    if (!this.title.equals("")) {
      output.writeString(1, this.title);
    }

    if (this.startTime != 0L) {
      output.writeUInt64(2, this.startTime);
    }

    if (this.kind != 0) {
      output.writeInt32(3, this.kind);
    }

    if (this.endTime != 0L) {
      output.writeUInt64(4, this.endTime);
    }

    if (this.sentTime != 0L) {
      output.writeUInt64(5, this.sentTime);
    }

    if (this.state != 0) {
      output.writeInt32(6, this.state);
    }

    if (!this.host.equals("")) {
      output.writeString(7, this.host);
    }

    if (this.port != 0) {
      output.writeUInt32(8, this.port);
    }

    if (!this.token.equals("")) {
      output.writeString(9, this.token);
    }

    if (this.pageViews != null) {
      // Each map entry is written as its own field 10 record holding a key and a value. An empty
      // but non-null map contributes nothing.
      InternalNano.serializeMapField(output, this.pageViews, 10, 9, 13);
    }

    if (this.clicks != null) {
      InternalNano.serializeMapField(output, this.clicks, 11, 9, 13);
    }

    if (this.errors != null) {
      InternalNano.serializeMapField(output, this.errors, 12, 9, 13);
    }

    if (this.retries != null) {
      InternalNano.serializeMapField(output, this.retries, 13, 9, 13);
    }

    if (this.timeouts != null) {
      InternalNano.serializeMapField(output, this.timeouts, 14, 9, 13);
    }

    if (this.drops != null) {
      InternalNano.serializeMapField(output, this.drops, 15, 9, 13);
    }

    if (this.hits != null) {
      InternalNano.serializeMapField(output, this.hits, 16, 9, 13);
    }

    if (this.misses != null) {
      InternalNano.serializeMapField(output, this.misses, 17, 9, 13);
    }

    if (this.sessions != null) {
      InternalNano.serializeMapField(output, this.sessions, 18, 9, 13);
    }

    if (this.crashes != null) {
      InternalNano.serializeMapField(output, this.crashes, 19, 9, 13);
    }

    if (this.warnings != null) {
      InternalNano.serializeMapField(output, this.warnings, 20, 9, 13);
    }

    if (this.extra != null) {
      output.writeMessage(21, this.extra);
    }

    if (this.mode != 0) {
      output.writeInt32(22, this.mode);
    }

    if (this.enabled) {
      output.writeBool(23, this.enabled);
    }

    if (this.debug) {
      output.writeBool(24, this.debug);
    }

    super.writeTo(output);
  }

  public Report mergeFromInput(CodedInputByteBufferNano input) throws IOException {
    // One factory is fetched per parse and shared by all eleven map fields below.
    MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Each case label is (field number << 3) | wire type. For example, 10 is field 1
        // length-delimited, and 16 is field 2 varint.
        case 10:
          this.title = input.readString();
          break;
        case 16:
          // writeUInt64 and readInt64 share the same varint encoding, so the 64 bits round-trip
          // unchanged.
          this.startTime = input.readInt64();
          break;
        case 24:
          int kindValue = input.readInt32();
          // enum values outside the known range are ignored
          switch(kindValue) {
            case 0:
            case 1:
            case 2:
              // Matching values fall through to the empty default and leave the switch. A wire
              // value of 7 matches no case, so kind keeps whatever it held before, which after
              // clear is 0.
              this.kind = kindValue;
            default:
              break;
          }
          break;
        case 32:
          this.endTime = input.readInt64();
          break;
        case 40:
          this.sentTime = input.readInt64();
          break;
        case 48:
          int stateValue = input.readInt32();
          switch(stateValue) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
              // Accepts 0 to 10 inclusive. A value of 11 leaves state unchanged.
              this.state = stateValue;
            default:
              break;
          }
          break;
        case 58:
          this.host = input.readString();
          break;
        case 64:
          // The value is read as an unsigned varint into an int, so values above Integer.MAX_VALUE
          // appear negative.
          this.port = input.readUInt32();
          break;
        case 74:
          this.token = input.readString();
          break;
        case 82:
          // Tag 82 is field 10 length-delimited. Inside the entry, key tag 10 (field 1 string) and
          // value tag 16 (field 2 varint) are expected. The returned map is stored back, because
          // the field starts as null and the map comes through mapFactory. A repeated key takes
          // the later value.
          this.pageViews = InternalNano.mergeMapEntry(input, this.pageViews, mapFactory, 9, 13, null, 10, 16);
          break;
        case 90:
          this.clicks = InternalNano.mergeMapEntry(input, this.clicks, mapFactory, 9, 13, null, 10, 16);
          break;
        case 98:
          this.errors = InternalNano.mergeMapEntry(input, this.errors, mapFactory, 9, 13, null, 10, 16);
          break;
        case 106:
          this.retries = InternalNano.mergeMapEntry(input, this.retries, mapFactory, 9, 13, null, 10, 16);
          break;
        case 114:
          this.timeouts = InternalNano.mergeMapEntry(input, this.timeouts, mapFactory, 9, 13, null, 10, 16);
          break;
        case 122:
          this.drops = InternalNano.mergeMapEntry(input, this.drops, mapFactory, 9, 13, null, 10, 16);
          break;
        // Tag 130 is field 16 length-delimited: (16 << 3) | 2. Field numbers from 16 up need a
        // two-byte tag varint.
        case 130:
          this.hits = InternalNano.mergeMapEntry(input, this.hits, mapFactory, 9, 13, null, 10, 16);
          break;
        case 138:
          this.misses = InternalNano.mergeMapEntry(input, this.misses, mapFactory, 9, 13, null, 10, 16);
          break;
        case 146:
          this.sessions = InternalNano.mergeMapEntry(input, this.sessions, mapFactory, 9, 13, null, 10, 16);
          break;
        case 154:
          this.crashes = InternalNano.mergeMapEntry(input, this.crashes, mapFactory, 9, 13, null, 10, 16);
          break;
        case 162:
          this.warnings = InternalNano.mergeMapEntry(input, this.warnings, mapFactory, 9, 13, null, 10, 16);
          break;
        case 170:
          // An existing Payload is reused, so several occurrences of field 21 merge into one
          // object instead of replacing each other.
          if (this.extra == null) {
            this.extra = new Payload();
          }

          input.readMessage(this.extra);
          break;
        // Tag 176 is field 22 varint. Values outside 0 to 2 are dropped, in the same way as kind.
        case 176:
          int modeValue = input.readInt32();
          switch(modeValue) {
            case 0:
            case 1:
            case 2:
              this.mode = modeValue;
            default:
              break;
          }
          break;
        case 184:
          // Tags 184 and 192 are fields 23 and 24. False is never written, so a false value read
          // here only arrives from other encoders.
          this.enabled = input.readBool();
          break;
        case 192:
          this.debug = input.readBool();
          break;
        default:
          // Unrecognized tags are skipped. Parsing returns early only when parseUnknownField
          // reports false.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
