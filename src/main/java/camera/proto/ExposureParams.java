/*
 * Holds five camera exposure floats as a protobuf-lite message with field numbers 1 to 5, each
 * encoded as a 32-bit fixed float. writeTo and getSerializedSize apply the same rule of skipping
 * any field equal to 0F, and they must stay in step or the reported size will not match the bytes
 * written. The protobuf runtime reaches the class through dynamicMethod. Its stream case fills
 * fields from wire tags, VISIT merges another instance, and GET_PARSER lazily builds one shared
 * parser around the immutable defaultInstance.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ExposureParams extends
    GeneratedMessageLite<ExposureParams, ExposureParams.Builder> implements
    ExposureParamsOrBuilder {

  /**
   * Shared empty message, frozen by makeImmutable in the static block; the Builder and the parser
   * are both created from it.
   */
  private static final ExposureParams defaultInstance;

  static {
    defaultInstance = new ExposureParams();
    defaultInstance.makeImmutable();
  }

  /**
   * Private, so outside code obtains instances through the parser, a builder or defaultInstance
   * rather than by constructing them.
   */
  private ExposureParams() {
  }

  /**
   * All five fields default to 0F, which both the writer and the size count treat as unset.
   */
  private float exposureBias_;

  private float shutterSpeed_;

  private float aperture_;

  private float focalLength_;

  private float flashPower_;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {

    // Fields go out in ascending field-number order; 0F is left off the wire, and so is -0.0F,
    // because -0.0F != 0F is false in Java.
    if (exposureBias_ != 0F) {
      output.writeFloat(1, exposureBias_);
    }
    if (shutterSpeed_ != 0F) {
      output.writeFloat(2, shutterSpeed_);
    }
    if (aperture_ != 0F) {
      output.writeFloat(3, aperture_);
    }
    if (focalLength_ != 0F) {
      output.writeFloat(4, focalLength_);
    }
    if (flashPower_ != 0F) {
      output.writeFloat(5, flashPower_);
    }
  }

  @Override
  public int getSerializedSize() {
    // memoizedSerializedSize is -1 until the first call; after that the cached sum is returned
    // without the fields being checked again.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // Each non-zero float costs 5 bytes (one tag byte plus four data bytes), so a message with
    // only exposureBias_ and aperture_ set measures 10.
    if (exposureBias_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(1, exposureBias_);
    }
    if (shutterSpeed_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(2, shutterSpeed_);
    }
    if (aperture_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(3, aperture_);
    }
    if (focalLength_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(4, focalLength_);
    }
    if (flashPower_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(5, flashPower_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<
      ExposureParams, ExposureParams.Builder> implements
      ExposureParamsOrBuilder {
    // Construct using ExposureParams.newBuilder()
    private Builder() {
      super(defaultInstance);
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // This is the single entry point the protobuf-lite runtime uses for creation, merging, parsing
    // and parser lookup; any other MethodToInvoke ends in UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ExposureParams();
      }
      case IS_INITIALIZED: {
        // A non-null result is read as initialized; the message has no required fields to check.
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new ExposureParams.Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        ExposureParams other = (ExposureParams) arg1;
        // The "has" flags passed to the visitor are simply value != 0F, matching how writeTo
        // decides presence. During a merge, a non-zero value from other replaces the current one.
        exposureBias_ = visitor.visitFloat(exposureBias_ != 0F, exposureBias_,
            other.exposureBias_ != 0F, other.exposureBias_);
        shutterSpeed_ = visitor.visitFloat(shutterSpeed_ != 0F, shutterSpeed_,
            other.shutterSpeed_ != 0F, other.shutterSpeed_);
        aperture_ = visitor.visitFloat(aperture_ != 0F, aperture_,
            other.aperture_ != 0F, other.aperture_);
        focalLength_ = visitor.visitFloat(focalLength_ != 0F, focalLength_,
            other.focalLength_ != 0F, other.focalLength_);
        flashPower_ = visitor.visitFloat(flashPower_ != 0F, flashPower_,
            other.flashPower_ != 0F, other.flashPower_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tags until end of input (tag 0), or until skipField reports an end-group tag.
        while (!done) {
          try {
            // Tags are (field number << 3) | wire type.
            int tag = input.readTag();
            // Floats use wire type 5, so field 1 has tag (1 << 3) | 5 = 13 and the cases step by 8
            // up to 45 for field 5.
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped and not kept, so they are gone if this message is
                // written again.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 13: {

                // If a tag appears more than once, each read overwrites the last and the final
                // occurrence wins.
                exposureBias_ = input.readFloat();
                break;
              }
              case 21: {

                shutterSpeed_ = input.readFloat();
                break;
              }
              case 29: {

                aperture_ = input.readFloat();
                break;
              }
              case 37: {

                focalLength_ = input.readFloat();
                break;
              }
              case 45: {

                flashPower_ = input.readFloat();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so a parse error travels wrapped in a
            // RuntimeException with the partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are first converted to InvalidProtocolBufferException, so callers
            // see one failure type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }

      }
      // The stream case has no return of its own and falls through to here, so a finished parse
      // returns defaultInstance.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Double-checked locking on the class lock creates the parser once; parserInstance is
        // volatile, so other threads see it fully built.
        if (parserInstance == null) {
          synchronized (ExposureParams.class) {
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

  private static volatile com.google.protobuf.Parser<ExposureParams> parserInstance;

  public static com.google.protobuf.Parser<ExposureParams> parser() {
    // getParserForType routes back through the GET_PARSER case, so every caller shares the same
    // lazily created parser.
    return defaultInstance.getParserForType();
  }
}
