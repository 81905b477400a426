/*
 * Holds a lite protobuf message of three booleans, written as fields 1, 2 and 3 only when they are
 * true. MERGE_FROM_STREAM in dynamicMethod sets each flag from its varint tag and skips any other
 * tag. VISIT merges another instance one flag at a time. getSerializedSize and writeTo must agree
 * on which flags appear. DEFAULT_INSTANCE is made when the class loads, and it backs every
 * Builder, getDefaultInstance and the lazily created shared parser.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;

public final  class FlagSettings extends
    GeneratedMessageLite<FlagSettings, FlagSettings.Builder> implements
    FlagSettingsOrBuilder {
  public boolean enabled_;
  public boolean stabilized_;
  public boolean tracking_;

  public static final  class Builder extends
      GeneratedMessageLite.Builder<
          FlagSettings, FlagSettings.Builder> implements
      FlagSettingsOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FlagSettings();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no list fields, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FlagSettings other = (FlagSettings) arg1;
        // A flag counts as present only when true, so merging a false from other never clears a
        // true here, while a true in other sets it.
        enabled_ = visitor.visitBoolean(enabled_ != false,
            enabled_,
            other.enabled_ != false,
            other.enabled_);
        stabilized_ = visitor.visitBoolean(stabilized_ != false,
            stabilized_,
            other.stabilized_ != false,
            other.stabilized_);
        tracking_ = visitor.visitBoolean(tracking_ != false,
            tracking_,
            other.tracking_ != false,
            other.tracking_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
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
            // A tag of 0 marks the end of input and stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Java matches cases by value, so placing default first does not shadow 8, 16 or 24;
              // unknown tags are skipped, and skipField returning false stops the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type, because a tag is
              // the field number shifted left by three.
              case 8: {

                enabled_ = input.readBool();
                break;
              }
              case 16: {

                stabilized_ = input.readBool();
                break;
              }
              case 24: {

                tracking_ = input.readBool();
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
        // Double-checked locking on the volatile PARSER: the lock is taken only until the parser
        // exists, and the inner check keeps it single.
        if (PARSER == null) {    synchronized (FlagSettings.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<FlagSettings>(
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
    // -1 means not computed yet; later calls return the cached value, so the flags must not change
    // after the first call.
    if (size != -1) return size;

    size = 0;
    // Each true flag costs two bytes, one for the tag and one for the value, so three set flags
    // give 6.
    if (enabled_) {
      size += CodedOutputStream.computeBoolSize(1, enabled_);
    }
    if (stabilized_) {
      size += CodedOutputStream.computeBoolSize(2, stabilized_);
    }
    if (tracking_) {
      size += CodedOutputStream.computeBoolSize(3, tracking_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // This uses the same skip-when-false rule as getSerializedSize; changing one without the other
    // makes the cached size wrong.
    if (enabled_) {
      output.writeBool(1, enabled_);
    }
    if (stabilized_) {
      output.writeBool(2, stabilized_);
    }
    if (tracking_) {
      output.writeBool(3, tracking_);
    }
  }

  public static final FlagSettings DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FlagSettings();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FlagSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<FlagSettings> PARSER;

  /**
   * Returns the single parser that GET_PARSER creates, reached through the default instance.
   */
  public static com.google.protobuf.Parser<FlagSettings> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
