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

public final class ServiceMessage extends MessageNano {
  public HostListMessage hostList;
  public ResolveResultMessage resolveResult;
  public DecodeErrorInfo decodeError;

  public ServiceMessage() {
    clear();
  }

  public ServiceMessage clear() {
    hostList = null;
    resolveResult = null;
    decodeError = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (hostList != null) {
      output.writeMessage(1, hostList);
    }
    if (resolveResult != null) {
      output.writeMessage(2, resolveResult);
    }
    if (decodeError != null) {
      output.writeMessage(3, decodeError);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (hostList != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, hostList);
    }
    if (resolveResult != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, resolveResult);
    }
    if (decodeError != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, decodeError);
    }
    return size;
  }

  @Override
  public ServiceMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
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
          if (decodeError == null) {
            decodeError = new DecodeErrorInfo();
          }
          input.readMessage(decodeError);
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
