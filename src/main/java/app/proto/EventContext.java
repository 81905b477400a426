/*
 * Carries an app id and a user id as a nano protocol buffer message. clear sets both to zero and
 * runs from the constructor. writeTo and computeSerializedSize leave out any field still at zero
 * and must keep matching tests, because the computed size becomes the length prefix when this
 * message is nested. mergeFrom reads tags until the input ends, and parseFrom applies it to a
 * whole byte array.
 */
package app.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class EventContext extends MessageNano {
  private static volatile EventContext[] _emptyArray;

  public int appId;
  public long userId;

  /**
   * Returns one shared zero-length array, created lazily. The volatile field and the second null
   * check under the lock keep it to a single instance.
   */
  public static EventContext[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EventContext[0];
        }
      }
    }
    return _emptyArray;
  }

  public EventContext() {
    clear();
  }

  public EventContext clear() {
    appId = 0;
    userId = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (appId != 0) {
      output.writeInt32(1, appId);
    }
    if (userId != 0L) {
      output.writeInt64(2, userId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (appId != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, appId);
    }
    if (userId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, userId);
    }
    return size;
  }

  @Override
  public EventContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is the field number shifted left three bits plus the wire type, so 8 is field 1 as
        // a varint and 16 is field 2.
        case 8:
          appId = input.readInt32();
          break;
        case 16:
          userId = input.readInt64();
          break;
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static EventContext parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new EventContext(), data);
  }
}
