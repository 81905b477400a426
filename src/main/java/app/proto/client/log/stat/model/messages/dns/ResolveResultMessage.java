/*
 * Carries a host string, five long values, three lists of nested IP records and one single IP
 * record in the protobuf nano wire format. writeTo and computeSerializedSize walk the fields in
 * the same order under the same numbers, and both use the shared helpers writeIps and
 * computeIpsSize for the three lists. mergeFrom uses readIps to append list entries. The nested
 * IpResultMessage follows the same pattern for one address record.
 */
package app.proto.client.log.stat.model.messages.dns;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ResolveResultMessage extends MessageNano {
  public String host;
  public long resolveTimeoutMs;
  public long pingTimeoutMs;
  public long ttlMs;
  public long networkDurationMs;
  public IpResultMessage[] networkIps;
  public long localDurationMs;
  public IpResultMessage[] localIps;
  public long pingDurationMs;
  public IpResultMessage[] finalIps;
  public IpResultMessage primaryIp;

  public ResolveResultMessage() {
    clear();
  }

  /**
   * Lists start as empty arrays rather than null, because writeIps, computeIpsSize and readIps
   * iterate over them or read their length without a null check.
   */
  public ResolveResultMessage clear() {
    host = "";
    resolveTimeoutMs = 0L;
    pingTimeoutMs = 0L;
    ttlMs = 0L;
    networkDurationMs = 0L;
    networkIps = new IpResultMessage[0];
    localDurationMs = 0L;
    localIps = new IpResultMessage[0];
    pingDurationMs = 0L;
    finalIps = new IpResultMessage[0];
    primaryIp = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!host.equals("")) {
      output.writeString(1, host);
    }
    if (resolveTimeoutMs != 0L) {
      output.writeInt64(2, resolveTimeoutMs);
    }
    if (pingTimeoutMs != 0L) {
      output.writeInt64(3, pingTimeoutMs);
    }
    if (ttlMs != 0L) {
      output.writeInt64(4, ttlMs);
    }
    if (networkDurationMs != 0L) {
      output.writeInt64(5, networkDurationMs);
    }
    // Lists are interleaved with the scalars in field-number order (6, then 7, 8, 9, 10), and
    // writeTo keeps that order by calling writeIps between the scalar writes.
    writeIps(output, 6, networkIps);
    if (localDurationMs != 0L) {
      output.writeInt64(7, localDurationMs);
    }
    writeIps(output, 8, localIps);
    if (pingDurationMs != 0L) {
      output.writeInt64(9, pingDurationMs);
    }
    writeIps(output, 10, finalIps);
    if (primaryIp != null) {
      output.writeMessage(11, primaryIp);
    }
    super.writeTo(output);
  }

  /**
   * Writes each non-null entry as its own occurrence of the given field and skips null slots.
   * computeIpsSize skips the same slots, so the two sizes agree.
   */
  private static void writeIps(CodedOutputByteBufferNano output, int field, IpResultMessage[] ips) throws IOException {
    for (IpResultMessage item : ips) {
      if (item != null) {
        output.writeMessage(field, item);
      }
    }
  }

  /**
   * Sums the tagged, length-prefixed size of each non-null entry, and returns 0 for an empty
   * array.
   */
  private static int computeIpsSize(int field, IpResultMessage[] ips) {
    int size = 0;
    for (IpResultMessage item : ips) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(field, item);
      }
    }
    return size;
  }

  /**
   * Counts the same fields under the same conditions as writeTo, because the total becomes the
   * length prefix when this message is nested in another.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!host.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, host);
    }
    if (resolveTimeoutMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, resolveTimeoutMs);
    }
    if (pingTimeoutMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, pingTimeoutMs);
    }
    if (ttlMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, ttlMs);
    }
    if (networkDurationMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, networkDurationMs);
    }
    size += computeIpsSize(6, networkIps);
    if (localDurationMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, localDurationMs);
    }
    size += computeIpsSize(8, localIps);
    if (pingDurationMs != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(9, pingDurationMs);
    }
    size += computeIpsSize(10, finalIps);
    if (primaryIp != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, primaryIp);
    }
    return size;
  }

  /**
   * Appends rather than replaces. getRepeatedFieldArrayLength counts consecutive occurrences of
   * the tag without consuming them, and the array grows by that count. Each new slot gets a fresh
   * IpResultMessage, which readMessage fills. The tag between entries is consumed inside the loop
   * but not after the last entry, which leaves the next real tag for mergeFrom. For example, a
   * networkIps array of 2 followed by 3 back-to-back tag-50 entries becomes an array of 5.
   */
  private static IpResultMessage[] readIps(CodedInputByteBufferNano input, int tag, IpResultMessage[] ips) throws IOException {
    int count = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
    int start = ips.length;
    IpResultMessage[] grown = java.util.Arrays.copyOf(ips, start + count);
    for (int k = start; k < grown.length; k++) {
      grown[k] = new IpResultMessage();
      input.readMessage(grown[k]);
      if (k < grown.length - 1) {
        input.readTag();
      }
    }
    return grown;
  }

  /**
   * Varint fields use field*8, so resolveTimeoutMs is 16 and pingDurationMs is 72. The lists and
   * primaryIp are length-delimited at field*8+2: networkIps 50, localIps 66, finalIps 82 and
   * primaryIp 90. Each list case passes its own tag so that readIps counts only matching entries.
   */
  @Override
  public ResolveResultMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          host = input.readString();
          break;
        case 16:
          resolveTimeoutMs = input.readInt64();
          break;
        case 24:
          pingTimeoutMs = input.readInt64();
          break;
        case 32:
          ttlMs = input.readInt64();
          break;
        case 40:
          networkDurationMs = input.readInt64();
          break;
        case 50:
          networkIps = readIps(input, 50, networkIps);
          break;
        case 56:
          localDurationMs = input.readInt64();
          break;
        case 66:
          localIps = readIps(input, 66, localIps);
          break;
        case 72:
          pingDurationMs = input.readInt64();
          break;
        case 82:
          finalIps = readIps(input, 82, finalIps);
          break;
        case 90:
          // An existing primaryIp is reused, so a second occurrence merges into it instead of
          // replacing it.
          if (primaryIp == null) {
            primaryIp = new IpResultMessage();
          }
          input.readMessage(primaryIp);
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
   * One IP record of three strings and two longs at fields 1 to 5. Each field is omitted from the
   * wire while it is empty or zero.
   */
  public static final class IpResultMessage extends MessageNano {
    public String ip;
    public String host;
    public String source;
    public long pingRtt;
    public long expireAtMs;

    public IpResultMessage() {
      clear();
    }

    public IpResultMessage clear() {
      ip = "";
      host = "";
      source = "";
      pingRtt = 0L;
      expireAtMs = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!ip.equals("")) {
        output.writeString(1, ip);
      }
      if (!host.equals("")) {
        output.writeString(2, host);
      }
      if (!source.equals("")) {
        output.writeString(3, source);
      }
      if (pingRtt != 0L) {
        output.writeInt64(4, pingRtt);
      }
      if (expireAtMs != 0L) {
        output.writeInt64(5, expireAtMs);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!ip.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, ip);
      }
      if (!host.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, host);
      }
      if (!source.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, source);
      }
      if (pingRtt != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, pingRtt);
      }
      if (expireAtMs != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, expireAtMs);
      }
      return size;
    }

    /**
     * String fields 1 to 3 arrive as tags 10, 18 and 26, and the two longs as varints at 32 and
     * 40.
     */
    @Override
    public IpResultMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            ip = input.readString();
            break;
          case 18:
            host = input.readString();
            break;
          case 26:
            source = input.readString();
            break;
          case 32:
            pingRtt = input.readInt64();
            break;
          case 40:
            expireAtMs = input.readInt64();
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
}
