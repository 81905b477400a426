package app.wire.client.proto.device.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class DeviceInfo extends MessageNano {
  public String sdkVersion;
  public String model;
  public String cpuName;
  public int totalMemoryMb;
  public int densityDpi;
  public int screenWidth;
  public int screenHeight;
  public int temperature;
  public double cpuUsage;
  public double availMemoryPercent;
  public int batteryLevel;
  public boolean charging;
  public float volume;
  public float brightness;
  public boolean wiredHeadsetOn;
  public int dataTotalMb;
  public int dataFreeMb;
  public String extraInfo;
  public String storageInfo;
  public PermissionInfo permissionInfo;

  public DeviceInfo() {
    clear();
  }

  public DeviceInfo clear() {
    sdkVersion = "";
    model = "";
    cpuName = "";
    totalMemoryMb = 0;
    densityDpi = 0;
    screenWidth = 0;
    screenHeight = 0;
    temperature = 0;
    cpuUsage = 0D;
    availMemoryPercent = 0D;
    batteryLevel = 0;
    charging = false;
    volume = 0F;
    brightness = 0F;
    wiredHeadsetOn = false;
    dataTotalMb = 0;
    dataFreeMb = 0;
    extraInfo = "";
    storageInfo = "";
    permissionInfo = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!sdkVersion.equals("")) {
      output.writeString(1, sdkVersion);
    }
    if (!model.equals("")) {
      output.writeString(2, model);
    }
    if (!cpuName.equals("")) {
      output.writeString(3, cpuName);
    }
    if (totalMemoryMb != 0) {
      output.writeInt32(4, totalMemoryMb);
    }
    if (densityDpi != 0) {
      output.writeInt32(5, densityDpi);
    }
    if (screenWidth != 0) {
      output.writeInt32(6, screenWidth);
    }
    if (screenHeight != 0) {
      output.writeInt32(7, screenHeight);
    }
    if (temperature != 0) {
      output.writeInt32(8, temperature);
    }
    if (Double.doubleToLongBits(cpuUsage) != 0L) {
      output.writeDouble(9, cpuUsage);
    }
    if (Double.doubleToLongBits(availMemoryPercent) != 0L) {
      output.writeDouble(10, availMemoryPercent);
    }
    if (batteryLevel != 0) {
      output.writeInt32(11, batteryLevel);
    }
    if (charging) {
      output.writeBool(12, charging);
    }
    if (Float.floatToIntBits(volume) != 0) {
      output.writeFloat(13, volume);
    }
    if (Float.floatToIntBits(brightness) != 0) {
      output.writeFloat(14, brightness);
    }
    if (wiredHeadsetOn) {
      output.writeBool(15, wiredHeadsetOn);
    }
    if (dataTotalMb != 0) {
      output.writeInt32(16, dataTotalMb);
    }
    if (dataFreeMb != 0) {
      output.writeInt32(17, dataFreeMb);
    }
    if (!extraInfo.equals("")) {
      output.writeString(18, extraInfo);
    }
    if (!storageInfo.equals("")) {
      output.writeString(19, storageInfo);
    }
    if (permissionInfo != null) {
      output.writeMessage(20, permissionInfo);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!sdkVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, sdkVersion);
    }
    if (!model.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, model);
    }
    if (!cpuName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, cpuName);
    }
    if (totalMemoryMb != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, totalMemoryMb);
    }
    if (densityDpi != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, densityDpi);
    }
    if (screenWidth != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, screenWidth);
    }
    if (screenHeight != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, screenHeight);
    }
    if (temperature != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, temperature);
    }
    if (Double.doubleToLongBits(cpuUsage) != 0L) {
      size += CodedOutputByteBufferNano.computeDoubleSize(9, cpuUsage);
    }
    if (Double.doubleToLongBits(availMemoryPercent) != 0L) {
      size += CodedOutputByteBufferNano.computeDoubleSize(10, availMemoryPercent);
    }
    if (batteryLevel != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(11, batteryLevel);
    }
    if (charging) {
      size += CodedOutputByteBufferNano.computeBoolSize(12, charging);
    }
    if (Float.floatToIntBits(volume) != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(13, volume);
    }
    if (Float.floatToIntBits(brightness) != 0) {
      size += CodedOutputByteBufferNano.computeFloatSize(14, brightness);
    }
    if (wiredHeadsetOn) {
      size += CodedOutputByteBufferNano.computeBoolSize(15, wiredHeadsetOn);
    }
    if (dataTotalMb != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(16, dataTotalMb);
    }
    if (dataFreeMb != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(17, dataFreeMb);
    }
    if (!extraInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(18, extraInfo);
    }
    if (!storageInfo.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(19, storageInfo);
    }
    if (permissionInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(20, permissionInfo);
    }
    return size;
  }

  @Override
  public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          sdkVersion = input.readString();
          break;
        case 18:
          model = input.readString();
          break;
        case 26:
          cpuName = input.readString();
          break;
        case 32:
          totalMemoryMb = input.readInt32();
          break;
        case 40:
          densityDpi = input.readInt32();
          break;
        case 48:
          screenWidth = input.readInt32();
          break;
        case 56:
          screenHeight = input.readInt32();
          break;
        case 64:
          temperature = input.readInt32();
          break;
        case 73:
          cpuUsage = input.readDouble();
          break;
        case 81:
          availMemoryPercent = input.readDouble();
          break;
        case 88:
          batteryLevel = input.readInt32();
          break;
        case 96:
          charging = input.readBool();
          break;
        case 109:
          volume = input.readFloat();
          break;
        case 117:
          brightness = input.readFloat();
          break;
        case 120:
          wiredHeadsetOn = input.readBool();
          break;
        case 128:
          dataTotalMb = input.readInt32();
          break;
        case 136:
          dataFreeMb = input.readInt32();
          break;
        case 146:
          extraInfo = input.readString();
          break;
        case 154:
          storageInfo = input.readString();
          break;
        case 162:
          if (permissionInfo == null) {
            permissionInfo = new PermissionInfo();
          }
          input.readMessage(permissionInfo);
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
