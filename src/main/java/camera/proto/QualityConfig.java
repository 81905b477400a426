/*
 * Holds a two-field protobuf-lite message: an enabled flag (field 1) and a raw
 * VideoSourceYuvResolutionQuality number (field 2). dynamicMethod handles creation, merging and
 * stream parsing. getSerializedSize and writeTo share the rule that a field at its default is not
 * written. The message is nested as field 1 of YuvFrameConfig, which reads it through parser().
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class QualityConfig extends
        GeneratedMessageLite<QualityConfig, QualityConfig.Builder> implements
        QualityConfigOrBuilder {
  /** Field 1 (bool). */
  public boolean enabled_;

  /** Field 2, a {@code VideoSourceYuvResolutionQuality} number. */
  public int quality_;

  public static final QualityConfig DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new QualityConfig();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static QualityConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<QualityConfig> PARSER;

  public static com.google.protobuf.Parser<QualityConfig> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new QualityConfig();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        QualityConfig other = (QualityConfig) arg1;
        // The value itself is passed as the has-flag, so in a merge a false from the other message
        // never overrides this one, and a true from it wins.
        enabled_ = visitor.visitBoolean(enabled_, enabled_,
                other.enabled_, other.enabled_);
        // A quality of 0 counts as unset here, so merging a message whose quality_ is 0 keeps this
        // message's value.
        quality_ = visitor.visitInt(quality_ != 0, quality_,
                other.quality_ != 0, other.quality_);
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
            // Both fields are varints: tag 8 is (1 << 3) | 0 for field 1, and tag 16 is (2 << 3) |
            // 0 for field 2.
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
              case 8: {

                enabled_ = input.readBool();
                break;
              }
              case 16: {
                // The enum number is stored exactly as read, without checking it against the enum,
                // so numbers the enum lacks survive a round trip.
                int rawValue = input.readEnum();

                quality_ = rawValue;
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The error is wrapped in RuntimeException because dynamicMethod declares no checked
            // exceptions, and the partly read message is attached.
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
          synchronized (QualityConfig.class) {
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
    // A value of -1 means not computed yet; a stored size is returned as is, even if fields were
    // assigned since.
    if (size != -1) return size;

    size = 0;
    // A set flag costs 2 bytes (a tag byte plus a one-byte bool); false is the default and costs
    // nothing.
    if (enabled_ != false) {
      size += CodedOutputStream
              .computeBoolSize(1, enabled_);
    }
    // The quality is skipped when it equals kLow's number. Any other number from 0 to 127 costs 2
    // bytes (tag plus a one-byte varint), and a negative number costs 11.
    if (quality_ != com.kwai.camerasdk.models.VideoSourceYuvResolutionQuality.kLow.getNumber()) {
      size += CodedOutputStream
              .computeEnumSize(2, quality_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
          throws java.io.IOException {
    // Applies the same skip rules as getSerializedSize, so the bytes written match the computed
    // size.
    if (enabled_ != false) {
      output.writeBool(1, enabled_);
    }
    if (quality_ != com.kwai.camerasdk.models.VideoSourceYuvResolutionQuality.kLow.getNumber()) {
      output.writeEnum(2, quality_);
    }
  }

  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  QualityConfig, Builder> implements
          QualityConfigOrBuilder {
    // The tag argument is unused; it only selects this constructor.
    public Builder(Void tag) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
