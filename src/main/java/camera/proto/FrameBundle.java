/*
 * Carries a protobuf-lite message with two repeated sub-message lists (WhiteBalanceParams as field
 * 1, ExposureParams as field 4) and four bytes fields (2, 3, 5, 6). dynamicMethod drives creation,
 * freezing, merging and stream parsing. getSerializedSize and writeTo walk the fields in the same
 * order, 1 through 6, and skip empty blobs, so the two must change together. DEFAULT_INSTANCE is
 * frozen at class load and seeds both the builders and the lazily built PARSER.
 */
package camera.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class FrameBundle extends
        GeneratedMessageLite<FrameBundle, FrameBundle.Builder> implements
        FrameBundleOrBuilder {
  /**
   * Lists start as the library's unmodifiable empty lists and blobs as the shared EMPTY instance;
   * the VISIT step tests blobs against that exact instance.
   */
  public FrameBundle() {
    entries_ = emptyProtobufList();
    firstBlob_ = ByteString.EMPTY;
    secondBlob_ = ByteString.EMPTY;
    extras_ = emptyProtobufList();
    checksum_ = ByteString.EMPTY;
    payload_ = ByteString.EMPTY;
  }

  /**
   * Only the merge in VISIT changes this value, by OR-ing in the other message's bits.
   */
  public int bitField0_;

  /** Field 1 (repeated message). */
  public com.google.protobuf.Internal.ProtobufList<WhiteBalanceParams> entries_;

  /** Field 2 (bytes). */
  public ByteString firstBlob_;

  /** Field 3 (bytes). */
  public ByteString secondBlob_;

  /** Field 4 (repeated message). */
  public com.google.protobuf.Internal.ProtobufList<ExposureParams> extras_;

  /** Field 5 (bytes). */
  public ByteString checksum_;

  /** Field 6 (bytes). */
  public ByteString payload_;

  public static final FrameBundle DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FrameBundle();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FrameBundle getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<FrameBundle> PARSER;

  public static com.google.protobuf.Parser<FrameBundle> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FrameBundle();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the lists need freezing, because the blob fields are ByteString values, which are
        // immutable already.
        entries_.makeImmutable();
        extras_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FrameBundle other = (FrameBundle) arg1;
        // List fields are combined through the visitor; for a merge, the other message's entries
        // are added to these.
        entries_ = visitor.visitList(entries_, other.entries_);
        // A blob counts as set when it is not the very EMPTY instance, compared by reference, so a
        // zero-length ByteString obtained elsewhere would count as set.
        firstBlob_ = visitor.visitByteString(
                firstBlob_ != ByteString.EMPTY, firstBlob_,
                other.firstBlob_ != ByteString.EMPTY, other.firstBlob_);
        secondBlob_ = visitor.visitByteString(
                secondBlob_ != ByteString.EMPTY, secondBlob_,
                other.secondBlob_ != ByteString.EMPTY, other.secondBlob_);
        extras_ = visitor.visitList(extras_, other.extras_);
        checksum_ = visitor.visitByteString(
                checksum_ != ByteString.EMPTY, checksum_,
                other.checksum_ != ByteString.EMPTY, other.checksum_);
        payload_ = visitor.visitByteString(
                payload_ != ByteString.EMPTY, payload_,
                other.payload_ != ByteString.EMPTY, other.payload_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Every field here is length-delimited, so the tags are (field << 3) | 2: 10, 18, 26,
            // 34, 42 and 50 for fields 1 to 6.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 10: {
                // The list may still be the shared immutable one, so it is copied before the first
                // add; repeated entries are appended in stream order.
                if (!entries_.isModifiable()) {
                  entries_ = GeneratedMessageLite.mutableCopy(entries_);
                }
                entries_.add(
                        input.readMessage(WhiteBalanceParams.parser(), extensionRegistry));
                break;
              }
              case 18: {

                // When a bytes field appears twice, only its last occurrence is kept.
                firstBlob_ = input.readBytes();
                break;
              }
              case 26: {

                secondBlob_ = input.readBytes();
                break;
              }
              case 34: {
                if (!extras_.isModifiable()) {
                  extras_ = GeneratedMessageLite.mutableCopy(extras_);
                }
                extras_.add(
                        input.readMessage(ExposureParams.parser(), extensionRegistry));
                break;
              }
              case 42: {

                checksum_ = input.readBytes();
                break;
              }
              case 50: {

                payload_ = input.readBytes();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures leave through RuntimeException because dynamicMethod declares no
            // checked exceptions, and the partly parsed message rides along as the unfinished
            // message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                    new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: merging returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is built once from DEFAULT_INSTANCE and is
        // then returned without locking.
        if (PARSER == null) {
          synchronized (FrameBundle.class) {
            if (PARSER == null) {
              PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A value of -1 marks a size not yet computed; once a size is stored, later field changes are
    // not reflected in it.
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < entries_.size(); i++) {
      size += CodedOutputStream
              .computeMessageSize(1, entries_.get(i));
    }
    // Empty blobs are omitted; a 3-byte firstBlob_ costs 1 tag byte + 1 length byte + 3 = 5 bytes,
    // while an empty one costs 0.
    if (!firstBlob_.isEmpty()) {
      size += CodedOutputStream
              .computeBytesSize(2, firstBlob_);
    }
    if (!secondBlob_.isEmpty()) {
      size += CodedOutputStream
              .computeBytesSize(3, secondBlob_);
    }
    for (int i = 0; i < extras_.size(); i++) {
      size += CodedOutputStream
              .computeMessageSize(4, extras_.get(i));
    }
    if (!checksum_.isEmpty()) {
      size += CodedOutputStream
              .computeBytesSize(5, checksum_);
    }
    if (!payload_.isEmpty()) {
      size += CodedOutputStream
              .computeBytesSize(6, payload_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
          throws java.io.IOException {
    // Writes in field order with the same emptiness checks that getSerializedSize uses, so the
    // byte count matches what is written.
    for (int i = 0; i < entries_.size(); i++) {
      output.writeMessage(1, entries_.get(i));
    }
    if (!firstBlob_.isEmpty()) {
      output.writeBytes(2, firstBlob_);
    }
    if (!secondBlob_.isEmpty()) {
      output.writeBytes(3, secondBlob_);
    }
    for (int i = 0; i < extras_.size(); i++) {
      output.writeMessage(4, extras_.get(i));
    }
    if (!checksum_.isEmpty()) {
      output.writeBytes(5, checksum_);
    }
    if (!payload_.isEmpty()) {
      output.writeBytes(6, payload_);
    }
  }

  /**
   * The builder is seeded with the frozen DEFAULT_INSTANCE and adds no setters of its own.
   */
  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  FrameBundle, Builder> implements
          FrameBundleOrBuilder {
    // The tag argument is unused; it only selects this constructor.
    public Builder(Void tag) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
