/*
 * A protobuf nano message with eight optional message fields, numbered 1 to 8. writeTo and
 * computeSerializedSize visit the same fields in field-number order and skip the null ones, so the
 * computed size matches the bytes written. mergeFrom reads tags until the end of the input and
 * fills or merges into each known field.
 */
package app.telemetry.proto;

import app.wire.client.proto.device.nano.model.DeviceInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import app.telemetry.proto.stat.ImageRequestStat;
import app.proto.client.log.event.nano.packages.ShareEventPayload;

public final class ClientStat extends MessageNano {
  public NetworkStat networkStat;
  public DeviceInfo statResult;
  public SpeedTestStat speedTestStat;
  public ElapsedStat elapsedStat;
  public ImageRequestStat imageRequestStat;
  public TelemetryEvent event;
  public DownloadStat downloadStat;
  public ShareEventPayload shareEvent;

  public ClientStat() {
    clear();
  }

  public ClientStat clear() {
    networkStat = null;
    statResult = null;
    speedTestStat = null;
    elapsedStat = null;
    imageRequestStat = null;
    event = null;
    downloadStat = null;
    shareEvent = null;
    // -1 marks the cached size as unknown, so the next size query recomputes it after a clear.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (networkStat != null) {
      output.writeMessage(1, networkStat);
    }
    if (statResult != null) {
      output.writeMessage(2, statResult);
    }
    if (speedTestStat != null) {
      output.writeMessage(3, speedTestStat);
    }
    if (elapsedStat != null) {
      output.writeMessage(4, elapsedStat);
    }
    if (imageRequestStat != null) {
      output.writeMessage(5, imageRequestStat);
    }
    if (event != null) {
      output.writeMessage(6, event);
    }
    if (downloadStat != null) {
      output.writeMessage(7, downloadStat);
    }
    if (shareEvent != null) {
      output.writeMessage(8, shareEvent);
    }
    // The base MessageNano writeTo writes nothing, so the output consists only of the non-null
    // fields.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The base size of a plain MessageNano is 0, so the total is the sum of the non-null fields'
    // sizes.
    int size = super.computeSerializedSize();
    if (networkStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, networkStat);
    }
    if (statResult != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, statResult);
    }
    if (speedTestStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, speedTestStat);
    }
    if (elapsedStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, elapsedStat);
    }
    if (imageRequestStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, imageRequestStat);
    }
    if (event != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, event);
    }
    if (downloadStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, downloadStat);
    }
    if (shareEvent != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, shareEvent);
    }
    return size;
  }

  @Override
  public ClientStat mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left three bits, ORed with wire type 2
      // (length-delimited). So field 1 gives 10, field 2 gives 18, and field 8 gives 66.
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input, which ends the merge.
        case 0:
          return this;
        case 10:
          // An existing message is merged into rather than replaced. A field that appears twice in
          // the input therefore combines both copies, and the same holds for every case below.
          if (networkStat == null) {
            networkStat = new NetworkStat();
          }
          input.readMessage(networkStat);
          break;
        case 18:
          if (statResult == null) {
            statResult = new DeviceInfo();
          }
          input.readMessage(statResult);
          break;
        case 26:
          if (speedTestStat == null) {
            speedTestStat = new SpeedTestStat();
          }
          input.readMessage(speedTestStat);
          break;
        case 34:
          if (elapsedStat == null) {
            elapsedStat = new ElapsedStat();
          }
          input.readMessage(elapsedStat);
          break;
        case 42:
          if (imageRequestStat == null) {
            imageRequestStat = new ImageRequestStat();
          }
          input.readMessage(imageRequestStat);
          break;
        case 50:
          if (event == null) {
            event = new TelemetryEvent();
          }
          input.readMessage(event);
          break;
        case 58:
          if (downloadStat == null) {
            downloadStat = new DownloadStat();
          }
          input.readMessage(downloadStat);
          break;
        case 66:
          if (shareEvent == null) {
            shareEvent = new ShareEventPayload();
          }
          input.readMessage(shareEvent);
          break;
        default:
          // Unknown tags are skipped. parseUnknownField returns false on an end-group tag, which
          // ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
