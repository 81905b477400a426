/*
 * Protobuf nano message for a device's SDK version, network type and device id. Fields at their
 * defaults ("" or 0) are left out on write and come back as those defaults on read.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class DeviceInfo extends MessageNano {
  public String sdkVersion;
  public int networkType;
  public String deviceId;

  public DeviceInfo() {
    clear();
  }

  public DeviceInfo clear() {
    sdkVersion = "";
    networkType = 0;
    deviceId = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!sdkVersion.equals("")) {
      output.writeString(1, sdkVersion);
    }
    // A networkType of 0 is never written, so a reader cannot tell it apart from an absent field.
    if (networkType != 0) {
      output.writeInt32(2, networkType);
    }
    if (!deviceId.equals("")) {
      output.writeString(3, deviceId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!sdkVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, sdkVersion);
    }
    if (networkType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, networkType);
    }
    if (!deviceId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, deviceId);
    }
    return size;
  }

  @Override
  public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 10, 16 and 26 are fields 1, 2 and 3, with wire types 2, 0 and 2 (field << 3 | type).
      // A field that appears again overwrites the earlier value.
      switch (tag) {
        case 0:
          return this;
        case 10:
          sdkVersion = input.readString();
          break;
        case 16:
          networkType = input.readInt32();
          break;
        case 26:
          deviceId = input.readString();
          break;
        // Other tags are skipped, so fields this class does not know do not stop the read.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
