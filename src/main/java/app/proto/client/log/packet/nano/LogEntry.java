/*
 * Carries one log entry: an int64 id, a client timestamp, a session string and three optional
 * nested messages. Each field is written only when non-default. writeTo and computeSerializedSize
 * test the same conditions in field order 1 to 6. mergeFrom maps tags back onto the same fields,
 * creating each nested message the first time its tag appears and merging later occurrences into
 * it.
 */
package app.proto.client.log.packet.nano;

import app.logproto.common.LogEnvelope;
import app.proto.client.log.event.nano.model.LogRecord;
import app.telemetry.proto.ClientStat;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LogEntry extends MessageNano {
  /**
   * Field 1. 0L means unset and is not sent.
   */
  public long id;
  public long clientTimestamp;
  /**
   * clear makes it non-null. An empty session id is treated as absent.
   */
  public String sessionId;
  public LogEnvelope commonInfo;
  public LogRecord logRecord;
  public ClientStat clientStat;

  public LogEntry() {
    clear();
  }

  public LogEntry clear() {
    id = 0L;
    clientTimestamp = 0L;
    sessionId = "";
    commonInfo = null;
    logRecord = null;
    clientStat = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (id != 0L) {
      output.writeInt64(1, id);
    }
    if (clientTimestamp != 0L) {
      output.writeInt64(2, clientTimestamp);
    }
    if (!sessionId.equals("")) {
      output.writeString(3, sessionId);
    }
    if (commonInfo != null) {
      output.writeMessage(4, commonInfo);
    }
    // Written as tag 42, a length varint, then the nested record's own bytes.
    if (logRecord != null) {
      output.writeMessage(5, logRecord);
    }
    if (clientStat != null) {
      output.writeMessage(6, clientStat);
    }
    // Inherited output, if any, follows field 6.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // A positive int64 such as 1,000,000 needs a three-byte varint, so the field costs four bytes
    // with its tag.
    if (id != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, id);
    }
    if (clientTimestamp != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, clientTimestamp);
    }
    if (!sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
    }
    if (commonInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, commonInfo);
    }
    if (logRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, logRecord);
    }
    if (clientStat != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, clientStat);
    }
    return size;
  }

  @Override
  public LogEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // The loop exits on a zero tag or an end-group tag.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          id = input.readInt64();
          break;
        case 16:
          clientTimestamp = input.readInt64();
          break;
        case 26:
          sessionId = input.readString();
          break;
        case 34:
          // If commonInfo is already set, the parsed fields merge into it rather than replacing
          // it.
          if (commonInfo == null) {
            commonInfo = new LogEnvelope();
          }
          input.readMessage(commonInfo);
          break;
        case 42:
          if (logRecord == null) {
            logRecord = new LogRecord();
          }
          input.readMessage(logRecord);
          break;
        case 50:
          if (clientStat == null) {
            clientStat = new ClientStat();
          }
          input.readMessage(clientStat);
          break;
        default:
          // An unknown tag is skipped. Only an end-group tag stops parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
