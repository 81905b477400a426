/*
 * Protobuf-lite message of three floats. The lite runtime calls dynamicMethod for instances,
 * builders, merging, parsing and the parser, while getSerializedSize and writeTo produce the wire
 * form. An axis at 0F is unset: it is left out of the size and the output, and it stays 0F when a
 * parsed stream lacks it.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * A gyroscope (rotation rate) sample, one value per axis: float x = 1, y = 2, z = 3. Changed only through
 * Builder, which copies before every write.
 */
public final class CacheSensorRotationRateData extends GeneratedMessageLite<CacheSensorRotationRateData, CacheSensorRotationRateData.Builder> {
  /**
   * Created and made immutable in the static block. Builders start from it, and newBuilder gets
   * there through toBuilder and the NEW_BUILDER case.
   */
  public static final CacheSensorRotationRateData DEFAULT_INSTANCE;
  /**
   * Lazily created in GET_PARSER with a second null check under the class lock. volatile makes the
   * unlocked first check see a finished object.
   */
  public static volatile Parser<CacheSensorRotationRateData> PARSER;

  /**
   * Public so that both the Builder and the parse loop in dynamicMethod can assign it.
   */
  public float x_;
  public float y_;
  public float z_;

  public static final class Builder extends GeneratedMessageLite.Builder<CacheSensorRotationRateData, Builder> {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setX(float value) {
      copyOnWrite();
      instance.x_ = value;
      return this;
    }

    public Builder setY(float value) {
      copyOnWrite();
      instance.y_ = value;
      return this;
    }

    public Builder setZ(float value) {
      copyOnWrite();
      instance.z_ = value;
      return this;
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public float getX() {
    return x_;
  }

  public float getY() {
    return y_;
  }

  public float getZ() {
    return z_;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CacheSensorRotationRateData();
      // Returning non-null reports the message as initialized, which always holds because no field
      // is required.
      case IS_INITIALIZED:
        return DEFAULT_INSTANCE;
      // The fields are only floats, so nothing needs to be frozen.
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new Builder();
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CacheSensorRotationRateData other = (CacheSensorRotationRateData) arg1;
        // Each side's value is paired with a non-zero flag, the proto3 test for presence. The
        // visitor picks the result; merging replaces x_ only when other.x_ is non-zero.
        x_ = visitor.visitFloat(x_ != 0F, x_, other.x_ != 0F, other.x_);
        y_ = visitor.visitFloat(y_ != 0F, y_, other.y_ != 0F, other.y_);
        z_ = visitor.visitFloat(z_ != 0F, z_, other.z_ != 0F, other.z_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tags combine the field number and wire type 5 (32-bit) as (n << 3) | 5, giving 13,
              // 21 and 29 for fields 1, 2 and 3. A repeated tag overwrites the earlier value.
              case 13:
                x_ = input.readFloat();
                break;
              case 21:
                y_ = input.readFloat();
                break;
              case 29:
                z_ = input.readFloat();
                break;
              default:
                // Unknown tags are skipped. skipField returns false on an end-group tag, which
                // ends parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Checked errors cannot leave dynamicMethod, so they are wrapped in RuntimeException,
            // with the half-read message set on them.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // Reached by falling through from MERGE_FROM_STREAM when its loop ends, as well as directly.
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (CacheSensorRotationRateData.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  static {
    DEFAULT_INSTANCE = new CacheSensorRotationRateData();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CacheSensorRotationRateData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public int getSerializedSize() {
    // -1 stands for not yet computed. Any other value is returned as cached.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (x_ != 0F) {
      // Each non-zero axis adds 5 bytes (1 tag byte and 4 data bytes), so only z set gives 5
      // bytes. -0F compares equal to 0F and is omitted as well.
      size += CodedOutputStream.computeFloatSize(1, x_);
    }
    if (y_ != 0F) {
      size += CodedOutputStream.computeFloatSize(2, y_);
    }
    if (z_ != 0F) {
      size += CodedOutputStream.computeFloatSize(3, z_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (x_ != 0F) {
      output.writeFloat(1, x_);
    }
    if (y_ != 0F) {
      output.writeFloat(2, y_);
    }
    if (z_ != 0F) {
      output.writeFloat(3, z_);
    }
  }
}
