/*
 * Holds a beauty flag, a music string and a list of filter records, serialized through the nano
 * protobuf runtime. The filter list is written as repeated field 3, with one embedded message per
 * element. mergeFrom grows the array by one slot for each such entry, so entries keep their wire
 * order after any entries already present.
 */
package app.wire.log.client.event.proto.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** Record features of a draft: beauty on, music meta and the filters used per segment. */
public final class FeatureInfo extends MessageNano {
  public boolean beautyOn;
  public String musicMeta;
  public FilterInfo[] filters;

  public FeatureInfo() {
    clear();
  }

  public FeatureInfo clear() {
    beautyOn = false;
    musicMeta = "";
    // Starts from the shared zero-length array; mergeFrom always copies into a new array, so the
    // shared one is never written into.
    filters = FilterInfo.emptyArray();
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (beautyOn) {
      // false is the default and is skipped, so only a true flag reaches the wire.
      output.writeBool(1, beautyOn);
    }
    if (!musicMeta.equals("")) {
      output.writeString(2, musicMeta);
    }
    for (FilterInfo item : filters) {
      output.writeMessage(3, item);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (beautyOn) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, beautyOn);
    }
    if (!musicMeta.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, musicMeta);
    }
    for (FilterInfo item : filters) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, item);
    }
    return size;
  }

  @Override
  public FeatureInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          beautyOn = input.readBool();
          break;
        case 18:
          musicMeta = input.readString();
          break;
        // Tag 26 is field 3, length-delimited (3 << 3 | 2); readMessage fills the new FilterInfo
        // from one length-prefixed block.
        case 26: {
          FilterInfo item = new FilterInfo();
          input.readMessage(item);
          FilterInfo[] grown = java.util.Arrays.copyOf(filters, filters.length + 1);
          grown[filters.length] = item;
          filters = grown;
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
