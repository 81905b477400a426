/*
 * Holds a protobuf-lite message that combines a nested QualityConfig (field 1), a raw YUVType
 * number (field 2) and an int32 frame index (field 3). parseFrom turns bytes into an instance
 * through DEFAULT_INSTANCE, whose dynamicMethod parses the stream and merges a repeated field 1
 * into the one already read. getSerializedSize and writeTo share the rules for what is omitted: a
 * null config_, a yuvType_ equal to kI420's number and a frameIndex_ of 0.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class YuvFrameConfig extends
        com.google.protobuf.GeneratedMessageLite<
                YuvFrameConfig, YuvFrameConfig.Builder> implements
        YuvFrameConfigOrBuilder {
  /** Field 1 (message). */
  public QualityConfig config_;

  /** Returns field 1, or the default instance when it is unset. */
  public QualityConfig getConfig() {
    // A null value stands for unset, and callers get the frozen QualityConfig default instead, so
    // they need no null check.
    return config_ == null ? QualityConfig.getDefaultInstance() : config_;
  }

  /** Field 2, a {@code YUVType} number. */
  public int yuvType_;

  /** Field 3 (int32). */
  public int frameIndex_;

  public static YuvFrameConfig parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    // Parses the whole array starting from DEFAULT_INSTANCE; the library reports malformed input
    // as InvalidProtocolBufferException.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final YuvFrameConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new YuvFrameConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.Parser<YuvFrameConfig> PARSER;

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new YuvFrameConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There are no list fields, so nothing needs freezing here.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        YuvFrameConfig other = (YuvFrameConfig) arg1;
        // The sub-message is merged through the visitor; the two ints treat 0 as unset, so a 0
        // from the other message never overrides this one.
        config_ = visitor.visitMessage(config_, other.config_);
        yuvType_ = visitor.visitInt(yuvType_ != 0, yuvType_,
                other.yuvType_ != 0, other.yuvType_);
        frameIndex_ = visitor.visitInt(frameIndex_ != 0, frameIndex_,
                other.frameIndex_ != 0, other.frameIndex_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
                // Merge into an already present sub-message instead of replacing it.
                QualityConfig.Builder subBuilder = null;
                if (config_ != null) {
                  // toBuilder copies the config already held, so the newly read one can be merged
                  // over it field by field instead of replacing it.
                  subBuilder = config_.toBuilder();
                }
                config_ = input.readMessage(QualityConfig.parser(), extensionRegistry);
                if (subBuilder != null) {
                  // The newly read values win where they are set, e.g. an earlier enabled_ of true
                  // stays when the later copy carries only a quality.
                  subBuilder.mergeFrom(config_);
                  config_ = subBuilder.buildPartial();
                }

                break;
              }
              case 16: {
                // The YUVType number is kept as read, without validation, so unknown numbers
                // survive.
                int rawValue = input.readEnum();

                yuvType_ = rawValue;
                break;
              }
              case 24: {

                frameIndex_ = input.readInt32();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The error is wrapped because dynamicMethod declares no checked exceptions, and the
            // partly parsed message is attached to it.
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
        if (PARSER == null) {
          synchronized (YuvFrameConfig.class) {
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
    // A value of -1 means not computed; once a size is stored, later assignments to fields are not
    // seen.
    if (size != -1) return size;

    size = 0;
    // A config_ that is set is written even when it equals the default. Its cost is the tag, the
    // length varint and the nested size; for example, a nested size of 2 gives 1 + 1 + 2 = 4.
    if (config_ != null) {
      size += CodedOutputStream
              .computeMessageSize(1, getConfig());
    }
    if (yuvType_ != com.kwai.camerasdk.models.YUVType.kI420.getNumber()) {
      size += CodedOutputStream
              .computeEnumSize(2, yuvType_);
    }
    // int32 uses plain varints, so a frameIndex_ of 5 costs 2 bytes, but -1 costs 11 (the tag plus
    // 10 sign-extended bytes).
    if (frameIndex_ != 0) {
      size += CodedOutputStream
              .computeInt32Size(3, frameIndex_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
          throws java.io.IOException {
    // Mirrors the omission rules of getSerializedSize, so the written bytes match the computed
    // size.
    if (config_ != null) {
      output.writeMessage(1, getConfig());
    }
    if (yuvType_ != com.kwai.camerasdk.models.YUVType.kI420.getNumber()) {
      output.writeEnum(2, yuvType_);
    }
    if (frameIndex_ != 0) {
      output.writeInt32(3, frameIndex_);
    }
  }

  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  YuvFrameConfig, Builder> implements
          YuvFrameConfigOrBuilder {
    // The tag argument is unused; it only selects this constructor.
    public Builder(Void tag) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
