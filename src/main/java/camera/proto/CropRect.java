/*
 * A protobuf-lite message with no fields. writeTo writes nothing, the serialized size is always 0,
 * and parsing reads and discards every tag it meets. A shared immutable default instance backs
 * newBuilder and parser(), and the parser is created lazily on first request.
 */
package camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Crop region carried with a frame.
 */
public final class CropRect extends GeneratedMessageLite<CropRect, CropRect.CropRectBuilder> {

  /**
   * Builders start from the immutable default; the library copies it before any write, so the
   * shared default is never changed.
   */
  public static CropRectBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class CropRectBuilder extends GeneratedMessageLite.Builder<CropRect, CropRectBuilder> {
    CropRectBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
  }

  /**
   * memoizedSerializedSize holds -1 until computed. Here it is always computed as 0, so every
   * later call returns the cached 0.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    // The protobuf-lite runtime dispatches its generic operations through this switch; any
    // operation not listed throws UnsupportedOperationException.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new CropRect();
      // Returning a non-null value for IS_INITIALIZED tells the runtime the message is
      // initialized, which always holds because it has no required fields.
      case IS_INITIALIZED:
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new CropRectBuilder();
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CropRect other = (CropRect) arg1;
        return this;
      }
      // Reads until tag 0, the end of input. skipField returns false on an end-group tag, which
      // also stops the loop, so input fields are dropped rather than kept as unknown fields.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        try {
          while (true) {
            int tag = input.readTag();
            if (tag == 0) {
              break;
            }
            if (!input.skipField(tag)) {
              break;
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave this method as a RuntimeException that wraps the protobuf
          // exception, with this message attached as the partly read result.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      // Double-checked locking on the class, with PARSER volatile, means concurrent first calls
      // create only one parser.
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (CropRect.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  private static final CropRect DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<CropRect> PARSER;

  static {
    // Made immutable before any builder or parser can use it as a template.
    DEFAULT_INSTANCE = new CropRect();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CropRect getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<CropRect> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
