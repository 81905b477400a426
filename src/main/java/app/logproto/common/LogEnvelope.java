/*
 * Protobuf nano message that bundles the user, app, device, location and time-zone messages with a
 * list of key-value extras. Each nested message is null when absent and written only when set.
 * extras is an array whose null items are skipped. mergeFrom creates a nested message the first
 * time its tag appears and merges later occurrences into it, and it appends repeated extras to the
 * array.
 */
package app.logproto.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class LogEnvelope extends MessageNano {
  public UserInfo user;
  public AppInfo app;
  public DeviceModel deviceModel;
  public DeviceInfo deviceInfo;
  public LocationInfo location;
  public KeyValue[] extras;
  public TimeZoneInfo timeZone;

  public LogEnvelope() {
    clear();
  }

  public LogEnvelope clear() {
    user = null;
    app = null;
    deviceModel = null;
    deviceInfo = null;
    location = null;
    // extras starts as an empty array, not null, so the loops in writeTo and computeSerializedSize
    // and the copy in mergeFrom can use it directly. A caller that sets it to null makes them
    // throw.
    extras = new KeyValue[0];
    timeZone = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (user != null) {
      output.writeMessage(1, user);
    }
    if (app != null) {
      output.writeMessage(2, app);
    }
    if (deviceModel != null) {
      output.writeMessage(3, deviceModel);
    }
    if (deviceInfo != null) {
      output.writeMessage(4, deviceInfo);
    }
    if (location != null) {
      output.writeMessage(5, location);
    }
    // Each extra is written as its own field 6 entry, in array order.
    for (KeyValue item : extras) {
      if (item != null) {
        output.writeMessage(6, item);
      }
    }
    if (timeZone != null) {
      output.writeMessage(7, timeZone);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (user != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, user);
    }
    if (app != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, app);
    }
    if (deviceModel != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, deviceModel);
    }
    if (deviceInfo != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, deviceInfo);
    }
    if (location != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, location);
    }
    for (KeyValue item : extras) {
      if (item != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, item);
      }
    }
    if (timeZone != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, timeZone);
    }
    return size;
  }

  @Override
  public LogEnvelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A nested message that is already present is merged into, not replaced, so a second
          // field 1 entry overwrites only the fields it carries.
          if (user == null) {
            user = new UserInfo();
          }
          input.readMessage(user);
          break;
        case 18:
          if (app == null) {
            app = new AppInfo();
          }
          input.readMessage(app);
          break;
        case 26:
          if (deviceModel == null) {
            deviceModel = new DeviceModel();
          }
          input.readMessage(deviceModel);
          break;
        case 34:
          if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
          }
          input.readMessage(deviceInfo);
          break;
        case 42:
          if (location == null) {
            location = new LocationInfo();
          }
          input.readMessage(location);
          break;
        case 50: {
          // Counts how many field 6 entries follow in a row, starting with the one whose tag was
          // just read, and rewinds so that none of them is consumed.
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int start = extras.length;
          // For example, if extras already holds 2 items and 3 entries follow, grown has 5 slots
          // and k runs over 2, 3 and 4.
          KeyValue[] grown = java.util.Arrays.copyOf(extras, start + count);
          for (int k = start; k < grown.length; k++) {
            grown[k] = new KeyValue();
            input.readMessage(grown[k]);
            // The next entry's tag is read between items but not after the last one, because the
            // outer loop reads the tag that follows the run.
            if (k < grown.length - 1) {
              input.readTag();
            }
          }
          extras = grown;
          break;
        }
        case 58:
          if (timeZone == null) {
            timeZone = new TimeZoneInfo();
          }
          input.readMessage(timeZone);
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
