/*
 * A protobuf-lite message that declares no fields: it serializes to zero bytes, and any bytes
 * parsed into it are skipped and lost. An immutable default instance, created once in the static
 * block, seeds builders and the lazily made parser.
 */
package camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * One detected face carried with a frame.
 */
public final class FaceItem extends GeneratedMessageLite<FaceItem, FaceItem.FaceItemBuilder> {

  /**
   * The builder copies the default on its first write, so the shared default stays untouched.
   */
  public static FaceItemBuilder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class FaceItemBuilder extends GeneratedMessageLite.Builder<FaceItem, FaceItemBuilder> {
    FaceItemBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
  }

  /**
   * Returns the cached size once it has been computed (-1 means not yet); with no fields the size
   * is always 0.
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
    // Entry point the protobuf-lite runtime calls for creation, visiting, merging and parser
    // lookup; an unhandled operation throws.
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new FaceItem();
      // A non-null result means initialized; with no required fields, that is always the case.
      case IS_INITIALIZED:
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case MAKE_IMMUTABLE:
        return null;
      case NEW_BUILDER:
        return new FaceItemBuilder();
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        FaceItem other = (FaceItem) arg1;
        return this;
      }
      // Reads tags until 0 (end of input) and skips each one; an end-group tag makes skipField
      // return false and ends the loop, and none of the data is kept.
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
          // Both failure kinds are rethrown unchecked, each wrapping an
          // InvalidProtocolBufferException that carries this message as the unfinished result.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
        }
        return DEFAULT_INSTANCE;
      }
      // The parser is made once: the volatile field and the class lock stop two threads from each
      // creating one.
      case GET_PARSER:
        if (PARSER == null) {
          synchronized (FaceItem.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
    }
    throw new UnsupportedOperationException();
  }

  private static final FaceItem DEFAULT_INSTANCE;
  private static volatile com.google.protobuf.Parser<FaceItem> PARSER;

  static {
    // The instance is frozen before it can be handed out as a default or used as a builder
    // template.
    DEFAULT_INSTANCE = new FaceItem();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static FaceItem getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static com.google.protobuf.Parser<FaceItem> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
