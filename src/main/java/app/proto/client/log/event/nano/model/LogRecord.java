/*
 * Gathers up to sixteen optional nested messages in one nano protocol buffer record, using fields
 * 1 to 16: five EventPackage fields, the page, device, state, key-value, launch, request and user
 * records, and four messages from other packages. Each field is null until it is set or parsed.
 * writeTo and computeSerializedSize visit only non-null fields, in field-number order. mergeFrom
 * creates a field's message the first time its tag appears and merges into it on later
 * appearances. Any number of fields may be set at once, since nothing here limits a record to one.
 */
package app.proto.client.log.event.nano.model;

import app.logproto.event.ErrorRecord;
import app.logproto.event.EventRecord;
import app.proto.log.packages.client.nano.event.ElementImpression;
import app.proto.wire.model.request.nano.types.LogRequest;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import lib.client.logging.proto.event.message.nano.EventPackage;

public final class LogRecord extends MessageNano {
  public EventPackage click;
  public EventPackage show;
  public EventPackage task;
  public EventPackage login;
  public EventPackage share;
  public PageRecord pageRecord;
  public DeviceRecord deviceRecord;
  public StateRecord stateRecord;
  public KeyValueRecord keyValueRecord;
  public LaunchStatEvent launchStatEvent;
  public RequestEnvelope requestEnvelope;
  public UserRecord userRecord;
  public EventRecord element;
  public ErrorRecord record;
  public LogRequest action;
  public ElementImpression impression;

  public LogRecord() {
    clear();
  }

  /**
   * Drops every nested message by setting its reference to null rather than clearing it in place,
   * so messages handed out earlier keep their contents. -1 marks the cached size as stale.
   */
  public LogRecord clear() {
    click = null;
    show = null;
    task = null;
    login = null;
    share = null;
    pageRecord = null;
    deviceRecord = null;
    stateRecord = null;
    keyValueRecord = null;
    launchStatEvent = null;
    requestEnvelope = null;
    userRecord = null;
    element = null;
    record = null;
    action = null;
    impression = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // writeMessage writes the tag, then the nested message's size as a length prefix, then its
    // bytes. The size comes from that message's own computeSerializedSize, so each nested type's
    // size and write methods must agree.
    if (click != null) {
      output.writeMessage(1, click);
    }
    if (show != null) {
      output.writeMessage(2, show);
    }
    if (task != null) {
      output.writeMessage(3, task);
    }
    if (login != null) {
      output.writeMessage(4, login);
    }
    if (share != null) {
      output.writeMessage(5, share);
    }
    if (pageRecord != null) {
      output.writeMessage(6, pageRecord);
    }
    if (deviceRecord != null) {
      output.writeMessage(7, deviceRecord);
    }
    if (stateRecord != null) {
      output.writeMessage(8, stateRecord);
    }
    if (keyValueRecord != null) {
      output.writeMessage(9, keyValueRecord);
    }
    if (launchStatEvent != null) {
      output.writeMessage(10, launchStatEvent);
    }
    if (requestEnvelope != null) {
      output.writeMessage(11, requestEnvelope);
    }
    if (userRecord != null) {
      output.writeMessage(12, userRecord);
    }
    if (element != null) {
      output.writeMessage(13, element);
    }
    if (record != null) {
      output.writeMessage(14, record);
    }
    if (action != null) {
      output.writeMessage(15, action);
    }
    if (impression != null) {
      output.writeMessage(16, impression);
    }
    super.writeTo(output);
  }

  /**
   * Each nested field costs its tag, a varint length prefix and the nested size. For example, a
   * KeyValueRecord with key "a" and value "b" is 6 bytes inside, so field 9 adds 1 + 1 + 6 = 8.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (click != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, click);
    }
    if (show != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, show);
    }
    if (task != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, task);
    }
    if (login != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, login);
    }
    if (share != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(5, share);
    }
    if (pageRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, pageRecord);
    }
    if (deviceRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, deviceRecord);
    }
    if (stateRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, stateRecord);
    }
    if (keyValueRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(9, keyValueRecord);
    }
    if (launchStatEvent != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(10, launchStatEvent);
    }
    if (requestEnvelope != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, requestEnvelope);
    }
    if (userRecord != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(12, userRecord);
    }
    if (element != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(13, element);
    }
    if (record != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(14, record);
    }
    if (action != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(15, action);
    }
    if (impression != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(16, impression);
    }
    return size;
  }

  @Override
  public LogRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // All sixteen tags use the length-delimited wire type 2, running from 10, which is (1 <<
        // 3) | 2 for click, to 122 for field 15.
        case 10:
          // A second occurrence of tag 10 merges into the existing EventPackage instead of
          // replacing it, the usual protocol buffer rule for singular message fields. The same
          // pattern holds for every case below.
          if (click == null) {
            click = new EventPackage();
          }
          input.readMessage(click);
          break;
        case 18:
          if (show == null) {
            show = new EventPackage();
          }
          input.readMessage(show);
          break;
        case 26:
          if (task == null) {
            task = new EventPackage();
          }
          input.readMessage(task);
          break;
        case 34:
          if (login == null) {
            login = new EventPackage();
          }
          input.readMessage(login);
          break;
        case 42:
          if (share == null) {
            share = new EventPackage();
          }
          input.readMessage(share);
          break;
        case 50:
          if (pageRecord == null) {
            pageRecord = new PageRecord();
          }
          input.readMessage(pageRecord);
          break;
        // DeviceRecord keeps no fields, so reading into it consumes the nested bytes and leaves
        // only a non-null instance. writeTo later emits that instance as a nested message with no
        // contents of its own.
        case 58:
          if (deviceRecord == null) {
            deviceRecord = new DeviceRecord();
          }
          input.readMessage(deviceRecord);
          break;
        case 66:
          if (stateRecord == null) {
            stateRecord = new StateRecord();
          }
          input.readMessage(stateRecord);
          break;
        case 74:
          if (keyValueRecord == null) {
            keyValueRecord = new KeyValueRecord();
          }
          input.readMessage(keyValueRecord);
          break;
        case 82:
          if (launchStatEvent == null) {
            launchStatEvent = new LaunchStatEvent();
          }
          input.readMessage(launchStatEvent);
          break;
        case 90:
          if (requestEnvelope == null) {
            requestEnvelope = new RequestEnvelope();
          }
          input.readMessage(requestEnvelope);
          break;
        case 98:
          if (userRecord == null) {
            userRecord = new UserRecord();
          }
          input.readMessage(userRecord);
          break;
        case 106:
          if (element == null) {
            element = new EventRecord();
          }
          input.readMessage(element);
          break;
        case 114:
          if (record == null) {
            record = new ErrorRecord();
          }
          input.readMessage(record);
          break;
        case 122:
          if (action == null) {
            action = new LogRequest();
          }
          input.readMessage(action);
          break;
        // Field 16 gives (16 << 3) | 2 = 130, which is past 127, so its tag takes two varint bytes
        // on the wire, while readTag still returns it as the single int 130.
        case 130:
          if (impression == null) {
            impression = new ElementImpression();
          }
          input.readMessage(impression);
          break;
        default:
          // Unknown fields are skipped. An end-group tag ends the record early and returns what
          // has been read so far.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
