/*
 * Serializes a URL, a token and a list of server entries, and each entry serializes its own host,
 * port and protocol the same way. Both levels write a field only when it is non-null and non-empty
 * or non-zero, and they let the base class add its output after their own fields.
 */
package app.proto.client.log.service.wire.model.info;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

import app.wire.message.OpaqueMessage;

/** The upload plan request: the host asked, the token and servers it returned. */
public final class UploadRequestInfo extends OpaqueMessage {
  public String url = "";
  public String token = "";
  public ServerEntry[] servers;

  /** One upload server the plan offered. */
  public static final class ServerEntry extends OpaqueMessage {
    public String host = "";
    public int port;
    public String protocol = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (host != null && !host.isEmpty()) {
        output.writeString(1, host);
      }
      // A port of 0 is the default and is left off the wire, so an unset port and port 0 look the
      // same once encoded.
      if (port != 0) {
        output.writeInt32(2, port);
      }
      if (protocol != null && !protocol.isEmpty()) {
        output.writeString(3, protocol);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (host != null && !host.isEmpty()) {
        size += CodedOutputByteBufferNano.computeStringSize(1, host);
      }
      if (port != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, port);
      }
      if (protocol != null && !protocol.isEmpty()) {
        size += CodedOutputByteBufferNano.computeStringSize(3, protocol);
      }
      return size;
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (url != null && !url.isEmpty()) {
      output.writeString(1, url);
    }
    if (token != null && !token.isEmpty()) {
      output.writeString(2, token);
    }
    // Each server becomes its own occurrence of field 3, in array order. A null array writes
    // nothing, and so does an empty one.
    if (servers != null) {
      for (ServerEntry e : servers) {
        output.writeMessage(3, e);
      }
    }
    super.writeTo(output);
  }

  /**
   * Mirrors writeTo field for field. Any mismatch would make the reported size disagree with the
   * bytes actually written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (url != null && !url.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(1, url);
    }
    if (token != null && !token.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    if (servers != null) {
      for (ServerEntry e : servers) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, e);
      }
    }
    return size;
  }
}
