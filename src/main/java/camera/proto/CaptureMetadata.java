/*
 * Holds a lite protobuf message made of two 64-bit counters and a repeated list of
 * ProcessingParams messages, read and written in the protobuf wire format. Parsing runs through
 * the MERGE_FROM_STREAM case of dynamicMethod, which fills the public fields tag by tag.
 * getSerializedSize and writeTo emit the nonzero counters first and then every list entry, so the
 * two must agree field for field. DEFAULT_INSTANCE is built and frozen when the class loads, and
 * it backs parseFrom, each Builder and the lazily made PARSER.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final  class CaptureMetadata extends
    GeneratedMessageLite<CaptureMetadata, CaptureMetadata.Builder> implements
    CaptureMetadataOrBuilder {
  public int bitField0_;
  public long timestampMicros_;
  public long durationMicros_;
  /**
   * Starts as the shared immutable empty list, so parsing must take a mutable copy before its
   * first add.
   */
  public com.google.protobuf.Internal.ProtobufList<ProcessingParams> frames_ = GeneratedMessageLite.emptyProtobufList();

  /**
   * Parses one complete byte array into a new message through the default instance; malformed
   * bytes raise InvalidProtocolBufferException.
   */
  public static CaptureMetadata parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final  class Builder extends
      GeneratedMessageLite.Builder<
          CaptureMetadata, CaptureMetadata.Builder> implements
      CaptureMetadataOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // The lite runtime calls this for each operation; an operation with no case below ends in
    // UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CaptureMetadata();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the list so that a built or default message cannot be changed through frames_.
        frames_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        CaptureMetadata other = (CaptureMetadata) arg1;
        // Presence is judged by a nonzero value, so when merging, a zero in other counts as unset
        // and leaves this value alone.
        timestampMicros_ = visitor.visitLong(timestampMicros_ != 0L,
            timestampMicros_,
            other.timestampMicros_ != 0L,
            other.timestampMicros_);
        durationMicros_ = visitor.visitLong(durationMicros_ != 0L,
            durationMicros_,
            other.durationMicros_ != 0L,
            other.durationMicros_);
        frames_= visitor.visitList(frames_, other.frames_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
          bitField0_ |= other.bitField0_;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite
            extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag gives 0 at the end of input, and case 0 then ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // default stands before the numbered cases, but Java matches cases by value, so only
              // unknown tags reach it; skipField returning false also ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 is field 1 with varint wire type, (1 << 3) | 0, and tag 16 below is field 2
              // the same way, matching writeTo.
              case 8: {

                timestampMicros_ = input.readInt64();
                break;
              }
              case 16: {

                durationMicros_ = input.readInt64();
                break;
              }
              // Tag 1610 is field 201 as a length-delimited message: (201 << 3) | 2 = 1610, the
              // field number that writeTo and getSerializedSize use.
              case 1610: {
                // The list may still be the frozen shared empty list, so it is copied before the
                // add.
                if (!frames_.isModifiable()) {
                  frames_ =
                      GeneratedMessageLite.mutableCopy(frames_);
                }
                frames_.add(
                    input.readMessage(ProcessingParams.parser(), extensionRegistry));
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Parse errors are wrapped in RuntimeException with this partly filled message attached;
        // other I/O errors become InvalidProtocolBufferException first.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
      } finally {
          }
        }
        // falls through: merging ends by returning the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets threads skip the lock once it is set,
        // and the second check stops two threads from each building one.
        if (PARSER == null) {    synchronized (CaptureMetadata.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<CaptureMetadata>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not computed yet; later calls return the cached size, so the fields must not change
    // after the first call.
    if (size != -1) return size;

    size = 0;
    // A zero counter is left out, matching writeTo; for example a timestamp of 0 adds nothing to
    // the size.
    if (timestampMicros_ != 0L) {
      size += CodedOutputStream.computeInt64Size(1, timestampMicros_);
    }
    if (durationMicros_ != 0L) {
      size += CodedOutputStream.computeInt64Size(2, durationMicros_);
    }
    for (int i = 0; i < frames_.size(); i++) {
      // Each entry costs its tag, a length prefix and the entry's own serialized size.
      size += CodedOutputStream.computeMessageSize(201, frames_.get(i));
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (timestampMicros_ != 0L) {
      output.writeInt64(1, timestampMicros_);
    }
    if (durationMicros_ != 0L) {
      output.writeInt64(2, durationMicros_);
    }
    for (int i = 0; i < frames_.size(); i++) {
      output.writeMessage(201, frames_.get(i));
    }
  }

  public static final CaptureMetadata DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CaptureMetadata();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.Parser<CaptureMetadata> PARSER;
}
