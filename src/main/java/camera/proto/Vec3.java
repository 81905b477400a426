/*
 * Holds a three-float protobuf-lite message with fields 1 to 3 in x_, y_ and z_. dynamicMethod
 * creates, merges and parses it. getSerializedSize and writeTo agree on writing only nonzero
 * components, each as a tag byte plus 4 float bytes. DEFAULT_INSTANCE, which is all zeros, is
 * frozen at class load and backs both the builders and the lazily built PARSER.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Vec3 extends
        GeneratedMessageLite<Vec3, Vec3.Builder> implements
        Vec3OrBuilder {
  /**
   * Components stay at Java's 0.0F default, which is also the value the encoder leaves out.
   */
  public Vec3() {
  }

  /** Field 1 (float). */
  public float x_;

  /** Field 2 (float). */
  public float y_;

  /** Field 3 (float). */
  public float z_;

  public static final Vec3 DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new Vec3();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Vec3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<Vec3> PARSER;

  public static com.google.protobuf.Parser<Vec3> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Vec3();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is nothing to freeze, because the message holds only primitive floats.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        Vec3 other = (Vec3) arg1;
        // A component of 0 counts as unset, so a merge keeps this side's value wherever the other
        // side is 0 and takes the other side's nonzero value.
        x_ = visitor.visitFloat(x_ != 0F, x_,
                other.x_ != 0F, other.x_);
        y_ = visitor.visitFloat(y_ != 0F, y_,
                other.y_ != 0F, other.y_);
        z_ = visitor.visitFloat(z_ != 0F, z_,
                other.z_ != 0F, other.z_);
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
              // Float fields use wire type 5, so tags 13, 21 and 29 are (n << 3) | 5 for n = 1, 2
              // and 3.
              case 13: {

                x_ = input.readFloat();
                break;
              }
              case 21: {

                y_ = input.readFloat();
                break;
              }
              case 29: {

                z_ = input.readFloat();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The error is wrapped because dynamicMethod declares no checked exceptions, and the
            // partly parsed vector is attached to it.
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
          synchronized (Vec3.class) {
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
    // A value of -1 means not computed; after that, the stored size is returned even if components
    // were assigned since.
    if (size != -1) return size;

    size = 0;
    // In Java, -0.0F != 0F is false, so negative zero is dropped like zero and reads back as +0.0,
    // while NaN compares unequal and is written. For example, (1, 0, 2) costs 5 + 0 + 5 = 10
    // bytes.
    if (x_ != 0F) {
      size += CodedOutputStream
              .computeFloatSize(1, x_);
    }
    if (y_ != 0F) {
      size += CodedOutputStream
              .computeFloatSize(2, y_);
    }
    if (z_ != 0F) {
      size += CodedOutputStream
              .computeFloatSize(3, z_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
          throws java.io.IOException {
    // Uses the same nonzero tests as getSerializedSize, which keeps the byte count and the output
    // in step.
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

  /**
   * The builder is seeded with the all-zero DEFAULT_INSTANCE and declares no setters.
   */
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  Vec3, Builder> implements
          Vec3OrBuilder {
    // The tag argument is unused; it only selects this constructor.
    public Builder(Void tag) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
