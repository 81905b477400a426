/*
 * Holds a notification state and a list of permission items and converts them to and from protobuf
 * wire bytes through the nano runtime. writeTo and computeSerializedSize visit the same fields in
 * the same order and skip the same values, so the computed size matches what is written. mergeFrom
 * appends repeated items after any items already held.
 */
package app.wire.client.proto.device.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PermissionInfo extends MessageNano {
  public int notificationState;
  public PermissionItem[] permissions;

  public PermissionInfo() {
    clear();
  }

  public PermissionInfo clear() {
    notificationState = 0;
    permissions = new PermissionItem[0];
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Zero is the default and is not written, so a message with no field 1 decodes back to 0.
    if (notificationState != 0) {
      output.writeInt32(1, notificationState);
    }
    for (PermissionItem item : permissions) {
      if (item != null) {
        output.writeMessage(2, item);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (notificationState != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, notificationState);
    }
    for (PermissionItem item : permissions) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, item);
      }
    }
    return size;
  }

  @Override
  public PermissionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          notificationState = input.readInt32();
          break;
        case 18: {
          // Tag 18 is field 2, length-delimited (2 << 3 | 2). This counts the run of consecutive
          // entries so the array grows only once: for example, 2 items held plus 3 read gives a
          // length of 5.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int start = permissions.length;
          PermissionItem[] grown = java.util.Arrays.copyOf(permissions, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = new PermissionItem();
            input.readMessage(grown[k]);
            // The tags between entries are consumed here; the tag after the last entry is left for
            // the outer loop.
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          permissions = grown;
          break;
        }
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
