/*
 * Holds a point as two floats, x and y, stored in the protocol buffers lite wire format. The
 * static parseFrom overloads and parser() pass bytes to the library, which calls back into
 * dynamicMethod to create instances and read tags into x_ and y_. getSerializedSize and writeTo go
 * the other way. Builder edits a private instance and copies it before each change, so a Point
 * that was already handed out keeps its values. The shared all-zero DEFAULT_INSTANCE seeds
 * builders and parsers, and a field equal to zero is never written.
 */
package com.kwai.video.westeros.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Point extends GeneratedMessageLite<Point, Point.Builder>
    implements PointOrBuilder {
  /**
   * Both coordinates are 0, and the static block makes it immutable so every builder and parse
   * call can share it.
   */
  public static final Point DEFAULT_INSTANCE;
  /**
   * Created on first use in GET_PARSER; volatile so the double-checked lock there publishes a
   * fully built parser to other threads.
   */
  public static volatile Parser<Point> PARSER;

  public static final class Builder extends
      GeneratedMessageLite.Builder<Point, Point.Builder> implements PointOrBuilder {
    // Construct using com.kwai.video.westeros.models.Point.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 坐标x
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    @Override
    public float getX() {
      return instance.getX();
    }

    /**
     * <pre>
     * 坐标x
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    public Builder setX(float value) {
      // copyOnWrite runs before the change so that, if instance is still shared with a message
      // already built, the builder gets its own copy and that message keeps its values.
      copyOnWrite();
      instance.setX(value);
      return this;
    }

    /**
     * <pre>
     * 坐标x
     * </pre>
     *
     * <code>float x = 1;</code>
     */
    public Builder clearX() {
      // Resetting to 0 is the same as never setting the field: writeTo then leaves it out.
      copyOnWrite();
      instance.clearX();
      return this;
    }


    /**
     * <pre>
     * 坐标y
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    @Override
    public float getY() {
      return instance.getY();
    }

    /**
     * <pre>
     * 坐标y
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    public Builder setY(float value) {
      copyOnWrite();
      instance.setY(value);
      return this;
    }

    /**
     * <pre>
     * 坐标y
     * </pre>
     *
     * <code>float y = 2;</code>
     */
    public Builder clearY() {
      copyOnWrite();
      instance.clearY();
      return this;
    }
  }
  public static Builder newBuilder() {
    // Starts from the all-zero default, so fields never set read as 0.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Point prototype) {
    // The merge copies only the prototype's non-zero fields onto the zero default, which yields
    // the prototype's values.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Combined with wire type 5 (32-bit), field numbers give the tags read in MERGE_FROM_STREAM: (1
   * << 3) | 5 = 13 for x and (2 << 3) | 5 = 21 for y.
   */
  public static final int X_FIELD_NUMBER = 1;
  public float x_;
  /**
   * <pre>
   * 坐标x
   * </pre>
   *
   * <code>float x = 1;</code>
   */
  @Override
  public float getX() {
    return x_;
  }
  /**
   * <pre>
   * 坐标x
   * </pre>
   *
   * <code>float x = 1;</code>
   */
  private void setX(float value) {

    x_ = value;
  }
  /**
   * <pre>
   * 坐标x
   * </pre>
   *
   * <code>float x = 1;</code>
   */
  private void clearX() {

    x_ = 0F;
  }

  public static final int Y_FIELD_NUMBER = 2;
  public float y_;
  /**
   * <pre>
   * 坐标y
   * </pre>
   *
   * <code>float y = 2;</code>
   */
  @Override
  public float getY() {
    return y_;
  }
  /**
   * <pre>
   * 坐标y
   * </pre>
   *
   * <code>float y = 2;</code>
   */
  private void setY(float value) {

    y_ = value;
  }
  /**
   * <pre>
   * 坐标y
   * </pre>
   *
   * <code>float y = 2;</code>
   */
  private void clearY() {

    y_ = 0F;
  }

  public static Point parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Malformed bytes raise InvalidProtocolBufferException; empty input yields a Point with x and
    // y both 0.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Point parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Point parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Point parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Point parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Point parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Point parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    // Reads a varint length first and then only that many bytes, so several Points can be read in
    // turn from one stream.
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Point parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Point parseFrom(
      CodedInputStream input)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Point parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Point parseFrom(java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The buffer's remaining bytes are copied into a ByteString before parsing.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data));
  }
  public static Point parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, ByteString.copyFrom(data), extensionRegistry);
  }

  @Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    // The library routes each lifecycle step through this one method; any step not listed reaches
    // the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Point();
      }
      case IS_INITIALIZED: {
        // A non-null result means initialized; Point has no required fields, so it always is.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
            (GeneratedMessageLite.Visitor) arg0;
        Point other = (Point) arg1;
        // Each field goes to the visitor with a flag for whether it is non-zero on this and on
        // other, and the visitor picks the value kept.
        x_ = visitor.visitFloat(x_ != 0F, x_, other.x_ != 0F, other.x_);
        y_ = visitor.visitFloat(y_ != 0F, y_, other.y_ != 0F, other.y_);
        GeneratedMessageLite.MergeFromVisitor mergeFromInfo =
            GeneratedMessageLite.MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped so input with extra fields still parses; skipField
                // returning false stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 13: {

                // If the same tag appears again, the later value overwrites the earlier one.
                x_ = input.readFloat();
                break;
              }
              case 21: {

                y_ = input.readFloat();
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the error is wrapped unchecked with
            // the partly read message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
      }
      // When the MERGE_FROM_STREAM loop ends, control falls through into this case and returns the
      // default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Checked twice, outside and inside the lock, so only one parser is created even under
        // concurrent first calls.
        if (PARSER == null) {
          synchronized (Point.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  static {
    DEFAULT_INSTANCE = new Point();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Point getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not yet computed; once computed, the size is cached and returned directly.
    if (size != -1) return size;

    size = 0;
    // Each non-zero float costs a 1-byte tag plus 4 bytes, so x = 1.5 and y = 0 gives 5, and both
    // non-zero gives 10. The comparison also treats -0F as zero, so -0F is left out.
    if (x_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(1, x_);
    }
    if (y_ != 0F) {
      size += CodedOutputStream
        .computeFloatSize(2, y_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // Uses the same conditions as getSerializedSize so the bytes written match the size reported,
    // with x first by field number.
    if (x_ != 0F) {
      output.writeFloat(1, x_);
    }
    if (y_ != 0F) {
      output.writeFloat(2, y_);
    }
  }

  public static Parser<Point> parser() {
    // Returns the parser that GET_PARSER creates on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
