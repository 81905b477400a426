/*
 * Holds fourteen optional nested messages and converts them to and from the protobuf nano wire
 * format. Each field stays null until it is set or parsed. writeTo emits the non-null fields in
 * field-number order 1 to 14, and computeSerializedSize adds up the same fields under the same
 * numbers, so the two must be changed together. mergeFrom fills fields from a stream and creates
 * each nested object the first time its field appears. The constructor calls clear, so a new
 * instance starts with every field empty.
 */
package app.proto.client.log.service.wire.model.info;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import app.telemetry.proto.service.DecodeErrorInfo;

import app.proto.client.log.stat.model.messages.dns.HostListMessage;
import app.proto.client.log.stat.model.messages.dns.ResolveResultMessage;
import app.proto.log.model.stat.event.detail.timing.PageLoadTiming;
import app.wire.service.ServiceEvent;
import app.wire.service.ServiceHeader;
import app.wire.stat.UploadStat;
import app.wire.log.client.event.proto.message.FeatureInfo;
import app.wire.log.client.event.proto.message.FinishResultInfo;
import app.wire.log.client.event.proto.message.FpsInfo;
import app.wire.log.client.event.proto.message.RecordInfo;

public final class ServiceMessage extends MessageNano {
  /**
   * Field numbers follow declaration order, from hostList as 1 to fpsInfo as 14. A null field is
   * simply left off the wire.
   */
  public HostListMessage hostList;
  public ResolveResultMessage resolveResult;
  public FileInfoMessage fileInfo;
  public ChunkInfoMessage chunkInfo;
  public UploadRequestInfo uploadRequest;
  public UploadStat stat;
  public ServiceHeader header;
  public ServiceEvent event;
  public DecodeErrorInfo decodeError;
  public PageLoadTiming payload;
  public RecordInfo recordInfo;
  public FinishResultInfo finishResultInfo;
  public FeatureInfo featureInfo;
  public FpsInfo fpsInfo;

  public ServiceMessage() {
    clear();
  }

  public ServiceMessage clear() {
    hostList = null;
    resolveResult = null;
    fileInfo = null;
    chunkInfo = null;
    uploadRequest = null;
    stat = null;
    header = null;
    event = null;
    decodeError = null;
    payload = null;
    recordInfo = null;
    finishResultInfo = null;
    featureInfo = null;
    fpsInfo = null;
    // Minus one marks the memoized serialized size as stale, so the next size query recomputes it
    // after the reset.
    cachedSize = -1;
    return this;
  }

  /**
   * Writes each non-null field as a length-delimited submessage under its field number. A null
   * field produces no bytes, so an instance with nothing set serializes to an empty array.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (hostList != null) {
      output.writeMessage(1, hostList);
    }
    if (resolveResult != null) {
      output.writeMessage(2, resolveResult);
    }
    if (fileInfo != null) {
      output.writeMessage(3, fileInfo);
    }
    if (chunkInfo != null) {
      output.writeMessage(4, chunkInfo);
    }
    if (uploadRequest != null) {
      output.writeMessage(5, uploadRequest);
    }
    if (stat != null) {
      output.writeMessage(6, stat);
    }
    if (header != null) {
      output.writeMessage(7, header);
    }
    if (event != null) {
      output.writeMessage(8, event);
    }
    if (decodeError != null) {
      output.writeMessage(9, decodeError);
    }
    if (payload != null) {
      output.writeMessage(10, payload);
    }
    if (recordInfo != null) {
      output.writeMessage(11, recordInfo);
    }
    if (finishResultInfo != null) {
      output.writeMessage(12, finishResultInfo);
    }
    if (featureInfo != null) {
      output.writeMessage(13, featureInfo);
    }
    if (fpsInfo != null) {
      output.writeMessage(14, fpsInfo);
    }
    // Placed after every numbered field, so any base-class output follows them.
    super.writeTo(output);
  }

  /**
   * Must count exactly the fields writeTo writes, under the same numbers, because this total
   * becomes the length prefix when the message is nested in another. It starts from the base-class
   * size so that output is counted too.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (hostList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, hostList);
    }
    if (resolveResult != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, resolveResult);
    }
    if (fileInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, fileInfo);
    }
    if (chunkInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, chunkInfo);
    }
    if (uploadRequest != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, uploadRequest);
    }
    if (stat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, stat);
    }
    if (header != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, header);
    }
    if (event != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, event);
    }
    if (decodeError != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, decodeError);
    }
    if (payload != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(10, payload);
    }
    if (recordInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, recordInfo);
    }
    if (finishResultInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, finishResultInfo);
    }
    if (featureInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, featureInfo);
    }
    if (fpsInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(14, fpsInfo);
    }
    return size;
  }

  /**
   * Reads tags until the stream ends, where readTag gives 0, and dispatches on the full tag. For
   * embedded messages the tag is the field number times 8 plus wire type 2: field 1 is 10 and
   * field 14 is 14*8+2 = 114. Fields are not cleared first, so calling this on a used instance
   * layers the new data over the old.
   */
  @Override
  public ServiceMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Once the object exists, readMessage reads the length prefix and merges that many bytes
        // into it. A second occurrence of the field is therefore merged into the same object
        // rather than replacing it.
        case 10:
          if (hostList == null) {
            hostList = new HostListMessage();
          }
          input.readMessage(hostList);
          break;
        case 18:
          if (resolveResult == null) {
            resolveResult = new ResolveResultMessage();
          }
          input.readMessage(resolveResult);
          break;
        case 26:
          if (fileInfo == null) {
            fileInfo = new FileInfoMessage();
          }
          input.readMessage(fileInfo);
          break;
        case 34:
          if (chunkInfo == null) {
            chunkInfo = new ChunkInfoMessage();
          }
          input.readMessage(chunkInfo);
          break;
        case 42:
          if (uploadRequest == null) {
            uploadRequest = new UploadRequestInfo();
          }
          input.readMessage(uploadRequest);
          break;
        case 50:
          if (stat == null) {
            stat = new UploadStat();
          }
          input.readMessage(stat);
          break;
        case 58:
          if (header == null) {
            header = new ServiceHeader();
          }
          input.readMessage(header);
          break;
        case 66:
          if (event == null) {
            event = new ServiceEvent();
          }
          input.readMessage(event);
          break;
        case 74:
          if (decodeError == null) {
            decodeError = new DecodeErrorInfo();
          }
          input.readMessage(decodeError);
          break;
        case 82:
          if (payload == null) {
            payload = new PageLoadTiming();
          }
          input.readMessage(payload);
          break;
        case 90:
          if (recordInfo == null) {
            recordInfo = new RecordInfo();
          }
          input.readMessage(recordInfo);
          break;
        case 98:
          if (finishResultInfo == null) {
            finishResultInfo = new FinishResultInfo();
          }
          input.readMessage(finishResultInfo);
          break;
        case 106:
          if (featureInfo == null) {
            featureInfo = new FeatureInfo();
          }
          input.readMessage(featureInfo);
          break;
        case 114:
          if (fpsInfo == null) {
            fpsInfo = new FpsInfo();
          }
          input.readMessage(fpsInfo);
          break;
        // Unknown tags are skipped by parseUnknownField. It returns false on an end-group tag,
        // which ends this message's data.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
