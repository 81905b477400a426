/*
 * Holds red, green and blue channel gains in a protobuf-lite message, as three fixed32 float
 * fields numbered 1 to 3. Serialization writes only non-zero gains, and getSerializedSize applies
 * the same test and caches its result, so each present gain adds 5 bytes. dynamicMethod serves the
 * runtime: it creates instances and builders, merges another message field by field, parses tags
 * 13, 21 and 29 from a stream, and hands out one lazily created parser, which parser() also
 * returns.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class WhiteBalanceParams extends
    GeneratedMessageLite<WhiteBalanceParams, WhiteBalanceParams.Builder> implements
    WhiteBalanceParamsOrBuilder {

  /**
   * Immutable empty instance that the builder and the parser are both created from.
   */
  private static final WhiteBalanceParams defaultInstance;

  static {
    defaultInstance = new WhiteBalanceParams();
    defaultInstance.makeImmutable();
  }

  private WhiteBalanceParams() {
  }

  /**
   * 0F is the unset value for each gain, so a gain of exactly zero is never written.
   */
  private float redGain_;

  private float greenGain_;

  private float blueGain_;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {

    // Written in field order; 0F and -0.0F are skipped.
    if (redGain_ != 0F) {
      output.writeFloat(1, redGain_);
    }
    if (greenGain_ != 0F) {
      output.writeFloat(2, greenGain_);
    }
    if (blueGain_ != 0F) {
      output.writeFloat(3, blueGain_);
    }
  }

  @Override
  public int getSerializedSize() {
    // Cached size, -1 until it is first computed.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // With all three gains set, the size is 3 × 5 = 15 bytes.
    if (redGain_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(1, redGain_);
    }
    if (greenGain_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(2, greenGain_);
    }
    if (blueGain_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(3, blueGain_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<
      WhiteBalanceParams, Builder> implements WhiteBalanceParamsOrBuilder {
    // Construct using WhiteBalanceParams.newBuilder()
    private Builder() {
      super(defaultInstance);
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new WhiteBalanceParams();
      }
      case IS_INITIALIZED: {
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new WhiteBalanceParams.Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        WhiteBalanceParams other = (WhiteBalanceParams) arg1;
        // A merge takes each gain from other when that gain is non-zero, and otherwise keeps the
        // value here.
        redGain_ = visitor.visitFloat(redGain_ != 0F, redGain_,
            other.redGain_ != 0F, other.redGain_);
        greenGain_ = visitor.visitFloat(greenGain_ != 0F, greenGain_,
            other.greenGain_ != 0F, other.greenGain_);
        blueGain_ = visitor.visitFloat(blueGain_ != 0F, blueGain_,
            other.blueGain_ != 0F, other.blueGain_);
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
            // Tags are (field << 3) | 5 for fixed32 floats, giving 13, 21 and 29; other tags are
            // skipped and dropped.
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
              case 13: {

                // A repeated tag overwrites the previous value.
                redGain_ = input.readFloat();
                break;
              }
              case 21: {

                greenGain_ = input.readFloat();
                break;
              }
              case 29: {

                blueGain_ = input.readFloat();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse failures are rethrown as a RuntimeException carrying the partial message.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // I/O errors are first wrapped as InvalidProtocolBufferException.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }

      }
      // Also reached by fall-through once a stream parse completes.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Double-checked lazy creation keeps a single parser, and the volatile field publishes it
        // safely.
        if (parserInstance == null) {
          synchronized (WhiteBalanceParams.class) {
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

  private static volatile com.google.protobuf.Parser<WhiteBalanceParams> parserInstance;

  public static com.google.protobuf.Parser<WhiteBalanceParams> parser() {
    // Returns the same parser instance that GET_PARSER creates.
    return defaultInstance.getParserForType();
  }
}
