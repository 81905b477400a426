/*
 * Packs image-tuning values into a protobuf-lite message: three int64 fields (1, 9 and 10) and
 * eight float fields (2 to 8, and 11). writeTo and getSerializedSize share the same
 * zero-means-absent rule and field order, and the size is cached after it is first computed.
 * Callers build instances with newBuilder() and the four Builder setters; each setter calls
 * copyOnWrite and then the matching private setter on the builder's instance. Parsing, merging and
 * parser lookup go through dynamicMethod, whose stream case maps wire tags to fields.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class TuningParams extends
    GeneratedMessageLite<TuningParams, TuningParams.Builder> implements
    TuningParamsOrBuilder {

  private static final TuningParams defaultInstance;

  static {
    defaultInstance = new TuningParams();
    defaultInstance.makeImmutable();
  }

  private TuningParams() {
  }

  /**
   * Defaults to 0L, which writeTo treats as absent.
   */
  private long startTime_;

  /**
   * Called from the Builder after copyOnWrite, so the write lands on the builder's own instance.
   */
  private void setStartTime(long value) {

    startTime_ = value;
  }

  private float gain_;

  private void setGain(float value) {

    gain_ = value;
  }

  private float saturation_;

  private void setSaturation(float value) {

    saturation_ = value;
  }

  private float contrast_;

  private void setContrast(float value) {

    contrast_ = value;
  }

  /**
   * These fields have no setters here; they get values from stream parsing or a VISIT merge.
   */
  private float brightness_;

  private float hue_;

  private float sharpness_;

  private float gamma_;

  private long frameIndex_;

  private long frameCount_;

  private float strength_;

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {

    // Fields are written in field-number order; zero values are skipped, including -0.0F for the
    // floats.
    if (startTime_ != 0L) {
      output.writeInt64(1, startTime_);
    }
    if (gain_ != 0F) {
      output.writeFloat(2, gain_);
    }
    if (saturation_ != 0F) {
      output.writeFloat(3, saturation_);
    }
    if (contrast_ != 0F) {
      output.writeFloat(4, contrast_);
    }
    if (brightness_ != 0F) {
      output.writeFloat(5, brightness_);
    }
    if (hue_ != 0F) {
      output.writeFloat(6, hue_);
    }
    if (sharpness_ != 0F) {
      output.writeFloat(7, sharpness_);
    }
    if (gamma_ != 0F) {
      output.writeFloat(8, gamma_);
    }
    if (frameIndex_ != 0L) {
      output.writeInt64(9, frameIndex_);
    }
    if (frameCount_ != 0L) {
      output.writeInt64(10, frameCount_);
    }
    if (strength_ != 0F) {
      output.writeFloat(11, strength_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the cache as not yet filled.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    // int64 values are varints after a 1-byte tag. startTime_ = 1000 needs a 2-byte varint, 3
    // bytes in all, while a negative value takes 11.
    if (startTime_ != 0L) {
      size += CodedOutputStream.computeInt64Size(1, startTime_);
    }
    if (gain_ != 0F) {
      // Each non-zero float adds 5 bytes; even the tag for field 11 (93) still fits in one byte.
      size += CodedOutputStream
          .computeFloatSize(2, gain_);
    }
    if (saturation_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(3, saturation_);
    }
    if (contrast_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(4, contrast_);
    }
    if (brightness_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(5, brightness_);
    }
    if (hue_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(6, hue_);
    }
    if (sharpness_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(7, sharpness_);
    }
    if (gamma_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(8, gamma_);
    }
    if (frameIndex_ != 0L) {
      size += CodedOutputStream.computeInt64Size(9, frameIndex_);
    }
    if (frameCount_ != 0L) {
      size += CodedOutputStream.computeInt64Size(10, frameCount_);
    }
    if (strength_ != 0F) {
      size += CodedOutputStream
          .computeFloatSize(11, strength_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static TuningParams getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Starts a builder from the empty default, so any field not set stays 0.
   */
  public static TuningParams.Builder newBuilder() {
    return defaultInstance.toBuilder();
  }

  public static final class Builder extends GeneratedMessageLite.Builder<
      TuningParams, TuningParams.Builder> implements
      TuningParamsOrBuilder {
    // Construct using TuningParams.newBuilder()
    private Builder() {
      super(defaultInstance);
    }


    public TuningParams.Builder setStartTime(long value) {
      // copyOnWrite makes sure the builder is not changing an instance that build() already handed
      // out.
      copyOnWrite();
      instance.setStartTime(value);
      // Returning this allows chained calls, for example
      // newBuilder().setGain(1.5F).setContrast(0.8F).
      return this;
    }

    public TuningParams.Builder setGain(float value) {
      copyOnWrite();
      instance.setGain(value);
      return this;
    }

    public TuningParams.Builder setSaturation(float value) {
      copyOnWrite();
      instance.setSaturation(value);
      return this;
    }

    public TuningParams.Builder setContrast(float value) {
      copyOnWrite();
      instance.setContrast(value);
      return this;
    }
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // Runtime dispatch for this message; unhandled operations fall to the
    // UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TuningParams();
      }
      // There are no required fields, so a non-null answer (the default) reports the message as
      // initialized.
      case IS_INITIALIZED: {
        return defaultInstance;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new TuningParams.Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        TuningParams other = (TuningParams) arg1;
        // During a merge, each non-zero field of other replaces the value here, and a zero field
        // in other leaves this value unchanged. For example, merging a gain_ of 2.0F into 1.5F
        // gives 2.0F, while merging 0F keeps 1.5F.
        startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
            other.startTime_ != 0L, other.startTime_);
        gain_ = visitor.visitFloat(gain_ != 0F, gain_,
            other.gain_ != 0F, other.gain_);
        saturation_ = visitor.visitFloat(saturation_ != 0F, saturation_,
            other.saturation_ != 0F, other.saturation_);
        contrast_ = visitor.visitFloat(contrast_ != 0F, contrast_,
            other.contrast_ != 0F, other.contrast_);
        brightness_ = visitor.visitFloat(brightness_ != 0F, brightness_,
            other.brightness_ != 0F, other.brightness_);
        hue_ = visitor.visitFloat(hue_ != 0F, hue_,
            other.hue_ != 0F, other.hue_);
        sharpness_ = visitor.visitFloat(sharpness_ != 0F, sharpness_,
            other.sharpness_ != 0F, other.sharpness_);
        gamma_ = visitor.visitFloat(gamma_ != 0F, gamma_,
            other.gamma_ != 0F, other.gamma_);
        frameIndex_ = visitor.visitLong(frameIndex_ != 0L, frameIndex_,
            other.frameIndex_ != 0L, other.frameIndex_);
        frameCount_ = visitor.visitLong(frameCount_ != 0L, frameCount_,
            other.frameCount_ != 0L, other.frameCount_);
        strength_ = visitor.visitFloat(strength_ != 0F, strength_,
            other.strength_ != 0F, other.strength_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        // Loops until tag 0 marks end of input, or until skipField returns false on an end-group
        // tag.
        while (!done) {
          try {
            // Tags are (field number << 3) | wire type.
            int tag = input.readTag();
            // The varint int64 fields use wire type 0 (tags 8, 72 and 80), and the floats use wire
            // type 5 (field 2 gives 21, field 11 gives 93). Any other tag is skipped and dropped.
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

                // Values read here bypass the setters, and when a tag repeats, the last copy wins.
                startTime_ = input.readInt64();
                break;
              }
              case 21: {

                gain_ = input.readFloat();
                break;
              }
              case 29: {

                saturation_ = input.readFloat();
                break;
              }
              case 37: {

                contrast_ = input.readFloat();
                break;
              }
              case 45: {

                brightness_ = input.readFloat();
                break;
              }
              case 53: {

                hue_ = input.readFloat();
                break;
              }
              case 61: {

                sharpness_ = input.readFloat();
                break;
              }
              case 69: {

                gamma_ = input.readFloat();
                break;
              }
              case 72: {

                frameIndex_ = input.readInt64();
                break;
              }
              case 80: {

                frameCount_ = input.readInt64();
                break;
              }
              case 93: {

                strength_ = input.readFloat();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Errors are rethrown unchecked, with the partly parsed message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Plain I/O failures are first converted to InvalidProtocolBufferException.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }

      }
      // Reached directly and also by fall-through at the end of a stream parse.
      case GET_DEFAULT_INSTANCE: {
        return defaultInstance;
      }
      case GET_PARSER: {
        // Created once under the class lock; the volatile field publishes it to other threads.
        if (parserInstance == null) {
          synchronized (TuningParams.class) {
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

  private static volatile com.google.protobuf.Parser<TuningParams> parserInstance;

  public static com.google.protobuf.Parser<TuningParams> parser() {
    // Delegates to GET_PARSER, so all callers share one parser.
    return defaultInstance.getParserForType();
  }
}
