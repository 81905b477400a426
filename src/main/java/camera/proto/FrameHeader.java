/*
 * A protobuf-lite message with eight scalar fields describing how a frame is rotated, cropped,
 * scaled, offset and mirrored. Fields follow proto3 rules: a value of 0, 0F or false is neither
 * written nor counted in the size, and reads back as that default. The builder uses copy-on-write,
 * so the shared default and already built messages never change. writeTo and getSerializedSize
 * must test the same conditions, or the written byte count and the reported size disagree.
 */
package camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Transform of a frame: rotation, the crop size it is shown at, the scale applied to each side, the
 * crop's offset on each side and whether it is shown mirrored.
 */
public final class FrameHeader extends GeneratedMessageLite<FrameHeader, FrameHeader.FrameHeaderBuilder> {
  /**
   * Field numbers on the wire follow declaration order: rotation 1, cropWidth 2, cropHeight 3,
   * widthScale 4, heightScale 5, offsetX 6, offsetY 7, mirror 8.
   */
  private int rotation_;
  private int cropWidth_;
  private int cropHeight_;
  private float widthScale_;
  private float heightScale_;
  private float offsetX_;
  private float offsetY_;
  private boolean mirror_;

  public int getRotation() {
    return rotation_;
  }

  public int getCropWidth() {
    return cropWidth_;
  }

  public int getCropHeight() {
    return cropHeight_;
  }

  public float getWidthScale() {
    return widthScale_;
  }

  public float getHeightScale() {
    return heightScale_;
  }

  public float getOffsetX() {
    return offsetX_;
  }

  public float getOffsetY() {
    return offsetY_;
  }

  public boolean getMirror() {
    return mirror_;
  }

  public static FrameHeaderBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class FrameHeaderBuilder extends GeneratedMessageLite.Builder<FrameHeader, FrameHeaderBuilder> {
    FrameHeaderBuilder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * copyOnWrite() replaces the builder's instance with a private copy before the first change.
     * Without it, a setter could change the shared default or a message that build() already
     * returned.
     */
    public FrameHeaderBuilder setRotation(int value) {
      copyOnWrite();
      instance.rotation_ = value;
      return this;
    }

    public FrameHeaderBuilder setCropWidth(int value) {
      copyOnWrite();
      instance.cropWidth_ = value;
      return this;
    }

    public FrameHeaderBuilder setCropHeight(int value) {
      copyOnWrite();
      instance.cropHeight_ = value;
      return this;
    }

    public FrameHeaderBuilder setWidthScale(float value) {
      copyOnWrite();
      instance.widthScale_ = value;
      return this;
    }

    public FrameHeaderBuilder setHeightScale(float value) {
      copyOnWrite();
      instance.heightScale_ = value;
      return this;
    }

    public FrameHeaderBuilder setOffsetX(float value) {
      copyOnWrite();
      instance.offsetX_ = value;
      return this;
    }

    public FrameHeaderBuilder setOffsetY(float value) {
      copyOnWrite();
      instance.offsetY_ = value;
      return this;
    }

    public FrameHeaderBuilder setMirror(boolean value) {
      copyOnWrite();
      instance.mirror_ = value;
      return this;
    }
  }

  /**
   * Writes fields in field-number order, skipping defaults, so an all-default header serializes to
   * zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (rotation_ != 0) {
      output.writeInt32(1, rotation_);
    }
    if (cropWidth_ != 0) {
      output.writeInt32(2, cropWidth_);
    }
    if (cropHeight_ != 0) {
      output.writeInt32(3, cropHeight_);
    }
    // Because -0.0F != 0F is false in Java, a negative zero is not written and parses back as
    // 0.0F. NaN compares unequal to 0F, so it is written.
    if (widthScale_ != 0F) {
      output.writeFloat(4, widthScale_);
    }
    if (heightScale_ != 0F) {
      output.writeFloat(5, heightScale_);
    }
    if (offsetX_ != 0F) {
      output.writeFloat(6, offsetX_);
    }
    if (offsetY_ != 0F) {
      output.writeFloat(7, offsetY_);
    }
    if (mirror_) {
      output.writeBool(8, mirror_);
    }
  }

  /**
   * Cached in memoizedSerializedSize after the first call. Each present field adds one tag byte
   * plus its value. For example, rotation 90 alone costs 1 + 1 = 2 bytes, and adding widthScale
   * 1.5F makes it 2 + 5 = 7. A negative int32 varint takes 10 bytes plus its tag.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (rotation_ != 0) {
      size += CodedOutputStream.computeInt32Size(1, rotation_);
    }
    if (cropWidth_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, cropWidth_);
    }
    if (cropHeight_ != 0) {
      size += CodedOutputStream.computeInt32Size(3, cropHeight_);
    }
    if (widthScale_ != 0F) {
      size += CodedOutputStream.computeFloatSize(4, widthScale_);
    }
    if (heightScale_ != 0F) {
      size += CodedOutputStream.computeFloatSize(5, heightScale_);
    }
    if (offsetX_ != 0F) {
      size += CodedOutputStream.computeFloatSize(6, offsetX_);
    }
    if (offsetY_ != 0F) {
      size += CodedOutputStream.computeFloatSize(7, offsetY_);
    }
    if (mirror_) {
      size += CodedOutputStream.computeBoolSize(8, mirror_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new FrameHeader();
      case IS_INITIALIZED:
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new FrameHeaderBuilder();
      // Merging goes through the visitor, with a non-zero value counting as present on each side,
      // so the visitor can choose between this message's value and the other message's value for
      // each field.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FrameHeader other = (FrameHeader) arg1;
        rotation_ = visitor.visitInt(rotation_ != 0, rotation_, other.rotation_ != 0, other.rotation_);
        cropWidth_ = visitor.visitInt(cropWidth_ != 0, cropWidth_, other.cropWidth_ != 0, other.cropWidth_);
        cropHeight_ = visitor.visitInt(cropHeight_ != 0, cropHeight_, other.cropHeight_ != 0, other.cropHeight_);
        widthScale_ = visitor.visitFloat(widthScale_ != 0F, widthScale_, other.widthScale_ != 0F, other.widthScale_);
        heightScale_ = visitor.visitFloat(heightScale_ != 0F, heightScale_, other.heightScale_ != 0F, other.heightScale_);
        offsetX_ = visitor.visitFloat(offsetX_ != 0F, offsetX_, other.offsetX_ != 0F, other.offsetX_);
        offsetY_ = visitor.visitFloat(offsetY_ != 0F, offsetY_, other.offsetY_ != 0F, other.offsetY_);
        // A boolean has no separate presence test, so mirror itself is passed as the "has" flag
        // for each side.
        mirror_ = visitor.visitBoolean(mirror_, mirror_, other.mirror_, other.mirror_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          while (true) {
            int tag = input.readTag();
            if (tag == 0) {
              break;
            }
            // Each tag is the field number shifted left by 3, ORed with the wire type. 8 is field
            // 1 as a varint (1<<3|0), 37 is field 4 as fixed32 (4<<3|5 = 32+5), and 64 is field 8
            // as a varint.
            if (tag == 8) {
              rotation_ = input.readInt32();
            } else if (tag == 16) {
              cropWidth_ = input.readInt32();
            } else if (tag == 24) {
              cropHeight_ = input.readInt32();
            } else if (tag == 37) {
              widthScale_ = input.readFloat();
            } else if (tag == 45) {
              heightScale_ = input.readFloat();
            } else if (tag == 53) {
              offsetX_ = input.readFloat();
            } else if (tag == 61) {
              offsetY_ = input.readFloat();
            } else if (tag == 64) {
              // Any other tag is skipped, and a later repeat of a known tag overwrites the earlier
              // value, so the last occurrence wins.
              mirror_ = input.readBool();
            } else if (!input.skipField(tag)) {
              break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Failures are rethrown as RuntimeException wrapping InvalidProtocolBufferException,
          // with this message as the partly parsed result.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER:
        // Created lazily; the volatile field plus the class-level lock ensure a single parser even
        // under concurrent first use.
        if (PARSER == null) {
          synchronized (FrameHeader.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  private static final FrameHeader DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<FrameHeader> PARSER;

  static {
    // Frozen here, before builders and the parser take it as their template.
    DEFAULT_INSTANCE = new FrameHeader();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FrameHeader getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<FrameHeader> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
