/*
 * Serializes an MV's template state as protobuf fields 1 to 7, including repeated nested photo
 * messages and one nested music message. computeSerializedSize applies the same null, empty and
 * false checks as writeTo, so the two agree, and fields left at defaults add no bytes.
 */
package app.wire.message;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/** An MV made from a template: lyrics and essay state, music effect, its photos and music. */
public final class EssayMessage extends OpaqueMessage {
  public boolean isLyricsShown;
  public String templateId = "";
  public String essayId = "";
  public boolean isEssayEdited;
  public String lanvaRoId = "";
  public MvPhotoMessage[] mvPhotoDetails;
  public MusicDetailMessage musicDetail;

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (isLyricsShown) {
      output.writeBool(1, isLyricsShown);
    }
    // Strings are checked for both null and empty, so either one is omitted.
    if (templateId != null && !templateId.isEmpty()) {
      output.writeString(2, templateId);
    }
    if (essayId != null && !essayId.isEmpty()) {
      output.writeString(3, essayId);
    }
    if (isEssayEdited) {
      output.writeBool(4, isEssayEdited);
    }
    if (lanvaRoId != null && !lanvaRoId.isEmpty()) {
      output.writeString(5, lanvaRoId);
    }
    // A null array writes nothing and null entries are skipped, so the reader sees only the
    // non-null photos, in order.
    if (mvPhotoDetails != null) {
      for (MvPhotoMessage photo : mvPhotoDetails) {
        if (photo != null) {
          output.writeMessage(6, photo);
        }
      }
    }
    // writeMessage emits the nested message with a length prefix; the matching computeMessageSize
    // counts the tag, the prefix and the nested bytes.
    if (musicDetail != null) {
      output.writeMessage(7, musicDetail);
    }
    // Superclass output follows this class's own fields, and the superclass size is the starting
    // value in computeSerializedSize.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (isLyricsShown) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, isLyricsShown);
    }
    if (templateId != null && !templateId.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(2, templateId);
    }
    if (essayId != null && !essayId.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(3, essayId);
    }
    if (isEssayEdited) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, isEssayEdited);
    }
    if (lanvaRoId != null && !lanvaRoId.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(5, lanvaRoId);
    }
    if (mvPhotoDetails != null) {
      for (MvPhotoMessage photo : mvPhotoDetails) {
        if (photo != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, photo);
        }
      }
    }
    if (musicDetail != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, musicDetail);
    }
    return size;
  }
}
