/*
 * Holds client settings and converts them to and from the protobuf nano wire format. The settings
 * are integer intervals and thresholds, several host strings and one nested NetworkQualityConfig.
 * parseFrom decodes bytes by filling a fresh instance through mergeFrom, while writeTo and
 * computeSerializedSize go the other way and must agree field for field. Zero, empty and null
 * values are never written, so after a round trip they read back as defaults, and an absent
 * setting cannot be told from one set to zero.
 */
package app.proto.im.basic.config.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** IM client settings the server hands out with a version. */
public final class ClientConfig extends MessageNano {
  public int userStatusInterval;
  public int channelUserHeartbeatInterval;
  public NetworkQualityConfig networkQuality;
  public int inputtingTipDisplayInterval;
  public String fileResourceHost;
  public int uploadByKtpThreshold;
  public String ktpUploadDomain;
  public int clientSyncMinMs;
  public int heartbeatInterval;
  public String uploadHost;
  public String downloadHost;
  public int largeFileThreshold;

  public ClientConfig() {
    clear();
  }

  /**
   * Sets the values writeTo treats as absent. The strings must be non-null, because writeTo and
   * computeSerializedSize call equals on them.
   */
  public ClientConfig clear() {
    userStatusInterval = 0;
    channelUserHeartbeatInterval = 0;
    networkQuality = null;
    inputtingTipDisplayInterval = 0;
    fileResourceHost = "";
    uploadByKtpThreshold = 0;
    ktpUploadDomain = "";
    clientSyncMinMs = 0;
    heartbeatInterval = 0;
    uploadHost = "";
    downloadHost = "";
    largeFileThreshold = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (userStatusInterval != 0) {
      output.writeInt32(1, userStatusInterval);
    }
    if (channelUserHeartbeatInterval != 0) {
      output.writeInt32(2, channelUserHeartbeatInterval);
    }
    // The nested config is written as length-delimited field 3 only when present, and its own
    // writeTo decides what goes inside.
    if (networkQuality != null) {
      output.writeMessage(3, networkQuality);
    }
    if (inputtingTipDisplayInterval != 0) {
      output.writeInt32(4, inputtingTipDisplayInterval);
    }
    if (!fileResourceHost.equals("")) {
      output.writeString(5, fileResourceHost);
    }
    if (uploadByKtpThreshold != 0) {
      output.writeInt32(6, uploadByKtpThreshold);
    }
    if (!ktpUploadDomain.equals("")) {
      output.writeString(7, ktpUploadDomain);
    }
    if (clientSyncMinMs != 0) {
      output.writeInt32(8, clientSyncMinMs);
    }
    if (heartbeatInterval != 0) {
      output.writeInt32(9, heartbeatInterval);
    }
    if (!uploadHost.equals("")) {
      output.writeString(10, uploadHost);
    }
    if (!downloadHost.equals("")) {
      output.writeString(11, downloadHost);
    }
    // largeFileThreshold uses field 12, and numbers 1 to 12 are all taken. A new setting needs an
    // unused number and matching branches in writeTo, computeSerializedSize and mergeFrom.
    if (largeFileThreshold != 0) {
      output.writeInt32(12, largeFileThreshold);
    }
    super.writeTo(output);
  }

  /**
   * Starts from the base-class size and adds each field under the same test writeTo uses. The
   * total becomes the cached size and the length prefix when this message is nested.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (userStatusInterval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, userStatusInterval);
    }
    if (channelUserHeartbeatInterval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, channelUserHeartbeatInterval);
    }
    if (networkQuality != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, networkQuality);
    }
    if (inputtingTipDisplayInterval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, inputtingTipDisplayInterval);
    }
    if (!fileResourceHost.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, fileResourceHost);
    }
    if (uploadByKtpThreshold != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, uploadByKtpThreshold);
    }
    if (!ktpUploadDomain.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, ktpUploadDomain);
    }
    if (clientSyncMinMs != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(8, clientSyncMinMs);
    }
    if (heartbeatInterval != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(9, heartbeatInterval);
    }
    if (!uploadHost.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, uploadHost);
    }
    if (!downloadHost.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(11, downloadHost);
    }
    if (largeFileThreshold != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(12, largeFileThreshold);
    }
    return size;
  }

  /**
   * Integer fields are varints at field*8, so userStatusInterval is 8 and largeFileThreshold is
   * 12*8 = 96. Strings and the nested message are length-delimited at field*8+2, so networkQuality
   * is 26 and downloadHost is 11*8+2 = 90. Existing values are not cleared, so merging into a used
   * instance keeps any fields the input does not mention.
   */
  @Override
  public ClientConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          userStatusInterval = input.readInt32();
          break;
        case 16:
          channelUserHeartbeatInterval = input.readInt32();
          break;
        case 26:
          // The nested object is reused when already present, so two field-3 entries merge into
          // one object.
          if (networkQuality == null) {
            networkQuality = new NetworkQualityConfig();
          }
          input.readMessage(networkQuality);
          break;
        case 32:
          inputtingTipDisplayInterval = input.readInt32();
          break;
        case 42:
          fileResourceHost = input.readString();
          break;
        case 48:
          uploadByKtpThreshold = input.readInt32();
          break;
        case 58:
          ktpUploadDomain = input.readString();
          break;
        case 64:
          clientSyncMinMs = input.readInt32();
          break;
        case 72:
          heartbeatInterval = input.readInt32();
          break;
        case 82:
          uploadHost = input.readString();
          break;
        case 90:
          downloadHost = input.readString();
          break;
        case 96:
          largeFileThreshold = input.readInt32();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses a whole byte array into a new instance. Malformed or truncated input raises
   * InvalidProtocolBufferNanoException instead of returning a partial object.
   */
  public static ClientConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ClientConfig(), data);
  }
}
