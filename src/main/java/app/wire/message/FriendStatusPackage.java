/*
 * Encodes friend-status counts and photo ids as protobuf fields: four int32 counters, numbered 1
 * to 4 and written when non-zero, and repeated string field 5. writeTo and computeSerializedSize
 * share the same checks, and mergeFrom reads a whole run of photo ids in one pass.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class FriendStatusPackage extends MessageNano {
  public int source;
  public int imageCount;
  public int videoCount;
  public int totalCount;
  public String[] photoIds;

  public FriendStatusPackage() {
    clear();
  }

  public FriendStatusPackage clear() {
    source = 0;
    imageCount = 0;
    videoCount = 0;
    totalCount = 0;
    photoIds = WireFormatNano.EMPTY_STRING_ARRAY;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (source != 0) {
      output.writeInt32(1, source);
    }
    if (imageCount != 0) {
      output.writeInt32(2, imageCount);
    }
    if (videoCount != 0) {
      output.writeInt32(3, videoCount);
    }
    if (totalCount != 0) {
      output.writeInt32(4, totalCount);
    }
    // A null array writes nothing, and null ids are skipped.
    if (photoIds != null) {
      for (String photoId : photoIds) {
        if (photoId != null) {
          output.writeString(5, photoId);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (source != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, source);
    }
    if (imageCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, imageCount);
    }
    if (videoCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, videoCount);
    }
    if (totalCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, totalCount);
    }
    if (photoIds != null) {
      for (String photoId : photoIds) {
        if (photoId != null) {
          size += CodedOutputByteBufferNano.computeStringSize(5, photoId);
        }
      }
    }
    return size;
  }

  @Override
  public FriendStatusPackage mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          source = input.readInt32();
          break;
        case 16:
          imageCount = input.readInt32();
          break;
        case 24:
          videoCount = input.readInt32();
          break;
        case 32:
          totalCount = input.readInt32();
          break;
        // getRepeatedFieldArrayLength counts the consecutive tag-42 fields starting with this one,
        // then returns the input to this field's value, so one allocation covers the whole run.
        case 42: {
          int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          // Merging onto existing ids keeps them in front; with 2 ids held and 3 in the run, start
          // is 2 and ids has length 5.
          int start = photoIds == null ? 0 : photoIds.length;
          String[] ids = new String[start + count];
          if (start != 0) {
            System.arraycopy(photoIds, 0, ids, 0, start);
          }
          // Each read except the last is followed by readTag, which consumes the next tag 42 of
          // the run; in the example, i = 2 and i = 3 each read an id and consume a tag.
          for (int i = start; i < ids.length - 1; i++) {
            ids[i] = input.readString();
            input.readTag();
          }
          // The last id is read without consuming a tag, so the loop top reads whatever tag
          // follows the run; in the example, this fills ids[4].
          ids[ids.length - 1] = input.readString();
          photoIds = ids;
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
