/*
 * Carries focus settings as a protobuf-lite message: a boolean in field 1 and two varint int32
 * values in fields 2 and 3. writeTo and getSerializedSize both omit a field that is false or 0, so
 * the size they report matches the bytes written. The protobuf runtime drives creation, merging
 * and parsing through dynamicMethod, whose stream case maps tags 8, 16 and 24 onto the fields.
 * GET_PARSER lazily creates one parser, which every caller of parser() shares.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class FocusConfig extends
    GeneratedMessageLite<FocusConfig, FocusConfig.Builder> implements
    FocusConfigOrBuilder {

  private static final FocusConfig defaultInstance;

  static {
    defaultInstance = new FocusConfig();
    defaultInstance.makeImmutable();
  }

  private FocusConfig() {
  }

  /**
   * false and 0 are the defaults for these fields, and writeTo never emits them.
   */
  private boolean enabled_;

  private int mode_;

  private int distance_;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {

    // A bool is sent only when true, so a decoded message cannot tell false apart from absent.
    if (enabled_) {
      output.writeBool(1, enabled_);
    }
    if (mode_ != 0) {
      output.writeInt32(2, mode_);
    }
    if (distance_ != 0) {
      output.writeInt32(3, distance_);
    }
  }

  @Override
  public int getSerializedSize() {
    // The -1 sentinel means the size has not been computed yet.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (enabled_) {
      // A true bool costs 2 bytes: one tag byte and one value byte.
      size += CodedOutputStream
          .computeBoolSize(1, enabled_);
    }
    if (mode_ != 0) {
      // int32 is written as a varint. mode_ = 5 costs 2 bytes, while any negative value is
      // sign-extended to a 10-byte varint, for 11 bytes in total.
      size += CodedOutputStream
          .computeInt32Size(2, mode_);
    }
    if (distance_ != 0) {
      size += CodedOutputStream
          .computeInt32Size(3, distance_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns the shared immutable empty message, whose three fields read as false or 0.
   */
  public static FocusConfig getDefaultInstance() {
    return defaultInstance;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<
      FocusConfig, FocusConfig.Builder> implements
      FocusConfigOrBuilder {
    // Construct using FocusConfig.newBuilder()
    private Builder() {
      super(defaultInstance);
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FocusConfig();
      }
      case IS_INITIALIZED: {
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new FocusConfig.Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FocusConfig other = (FocusConfig) arg1;
        // For the boolean, the value itself doubles as the "has" flag, because false is the unset
        // state. A merge can turn false into true but can never turn true into false.
        enabled_ = visitor
            .visitBoolean(enabled_, enabled_,
                other.enabled_, other.enabled_);
        mode_ = visitor.visitInt(mode_ != 0, mode_,
            other.mode_ != 0, other.mode_);
        distance_ =
            visitor
                .visitInt(
                    distance_ != 0, distance_,
                    other.distance_ != 0
                    , other.distance_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // Tags are (field number << 3) | wire type.
            int tag = input.readTag();
            // Tags are field << 3 with varint wire type 0, giving 8, 16 and 24 for fields 1 to 3.
            // A field sent with another wire type lands in default and is skipped.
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

                // A later occurrence of the same tag replaces the earlier value.
                enabled_ = input.readBool();
                break;
              }
              case 16: {

                mode_ = input.readInt32();
                break;
              }
              case 24: {

                distance_ = input.readInt32();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are rethrown unchecked, carrying the partially read message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }

      }
      // Reached both directly and by fall-through once a stream parse finishes.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Lazy, locked creation of the single shared parser; the volatile field makes it visible
        // to other threads.
        if (parserInstance == null) {
          synchronized (FocusConfig.class) {
            if (parserInstance == null) {
              parserInstance = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
            }
          }
        }
        return parserInstance;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static volatile com.google.protobuf.Parser<FocusConfig> parserInstance;

  public static com.google.protobuf.Parser<FocusConfig> parser() {
    // Goes through GET_PARSER, so it returns the same parser instance on every call.
    return defaultInstance.getParserForType();
  }
}
