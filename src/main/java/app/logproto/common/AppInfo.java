/*
 * Encodes and decodes the app's details as a protobuf nano message. clear puts every field at its
 * default. writeTo emits only the fields that differ from their defaults, and
 * computeSerializedSize counts the bytes of exactly those fields. mergeFrom reads tags until the
 * input ends, overwriting each field it meets.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class AppInfo extends MessageNano {
  public String versionName;
  public int buildNumber;
  public String channel;
  public String language;
  public int platform;
  public String appId;
  public String packageName;

  public AppInfo() {
    clear();
  }

  /**
   * Strings are reset to "" rather than null because writeTo and computeSerializedSize call equals
   * on each of them, so a null set by a caller would throw there. A cachedSize of -1 marks the
   * size as not yet computed.
   */
  public AppInfo clear() {
    versionName = "";
    buildNumber = 0;
    channel = "";
    language = "";
    platform = 0;
    appId = "";
    packageName = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!versionName.equals("")) {
      output.writeString(1, versionName);
    }
    if (buildNumber != 0) {
      output.writeInt32(2, buildNumber);
    }
    if (!channel.equals("")) {
      output.writeString(3, channel);
    }
    if (!language.equals("")) {
      output.writeString(4, language);
    }
    if (platform != 0) {
      output.writeInt32(5, platform);
    }
    if (!appId.equals("")) {
      output.writeString(6, appId);
    }
    if (!packageName.equals("")) {
      output.writeString(7, packageName);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each check here must match the one in writeTo. If they differ, the length a parent writes
    // before this message would not match the bytes that follow it.
    int size = super.computeSerializedSize();
    if (!versionName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, versionName);
    }
    if (buildNumber != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, buildNumber);
    }
    if (!channel.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, channel);
    }
    if (!language.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, language);
    }
    if (platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
    }
    if (!appId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, appId);
    }
    if (!packageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, packageName);
    }
    return size;
  }

  @Override
  public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag packs the field number and the wire type as field << 3 | type: 10 is field 1 with
      // type 2 (length-delimited), and 16 is field 2 with type 0 (varint). readTag returns 0 at
      // the end of the input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          versionName = input.readString();
          break;
        case 16:
          buildNumber = input.readInt32();
          break;
        case 26:
          channel = input.readString();
          break;
        case 34:
          language = input.readString();
          break;
        case 40:
          platform = input.readInt32();
          break;
        case 50:
          appId = input.readString();
          break;
        case 58:
          packageName = input.readString();
          break;
        // Unknown fields are skipped. parseUnknownField returns false on an end-group tag, which
        // ends this message.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
