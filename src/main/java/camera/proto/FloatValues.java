/*
 * Holds a lite protobuf message with one repeated float field, number 1, stored in values_. The
 * MERGE_FROM_STREAM case of dynamicMethod reads that field either as one packed length-delimited
 * block or as separate fixed 32-bit entries, appending both to the same list. writeTo emits only
 * separate entries, and getSerializedSize counts that form, so the two must stay in step.
 * DEFAULT_INSTANCE is frozen when the class loads and backs every Builder, getDefaultInstance and
 * the shared parser.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.List;

public final  class FloatValues extends
    GeneratedMessageLite<FloatValues, FloatValues.Builder> implements
    FloatValuesOrBuilder {
  /**
   * Begins as the shared immutable empty list, so each parse path copies it before appending.
   */
  public com.google.protobuf.Internal.FloatList values_ = GeneratedMessageLite.emptyFloatList();

  /**
   * Returns the field itself rather than a copy.
   */
  public List<Float>
      getValuesList() {
    return values_;
  }

  public static final  class Builder extends
      GeneratedMessageLite.Builder<
          FloatValues, FloatValues.Builder> implements
      FloatValuesOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FloatValues();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezing the list keeps built and default messages from changing through values_.
        values_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FloatValues other = (FloatValues) arg1;
        values_= visitor.visitFloatList(values_, other.values_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite
            extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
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
              case 10: {
                // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2; its byte count
                // is read and pushed as an input limit, so reads stop at the block's end.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                if (!values_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  // At four bytes per float, an 8-byte block adds room for two values beyond the
                  // current size.
                  int newCapacity = values_.size() + (length / 4);
                  values_ = values_.mutableCopyWithCapacity(
                      newCapacity);
                }
                // Values are read while input.getBytesUntilLimit() stays positive. limit is then
                // handed to input.popLimit, so these two calls must stay paired.
                while (input.getBytesUntilLimit() > 0) {
                  values_.addFloat(input.readFloat());
                }
                input.popLimit(limit);
                break;
              }
              // Tag 13 is field 1 with fixed 32-bit wire type, (1 << 3) | 5, carrying one float.
              case 13: {
                if (!values_.isModifiable()) {
                  values_ = GeneratedMessageLite.mutableCopy(values_);
                }
                values_.addFloat(input.readFloat());
                break;
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Parse errors are wrapped in RuntimeException with the partly filled message attached;
        // other I/O errors become InvalidProtocolBufferException first.
        throw new RuntimeException(e.setUnfinishedMessage(this));
      } catch (java.io.IOException e) {
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
      } finally {
          }
        }
        // falls through: merging ends by returning the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER lets later callers skip the lock and keeps
        // a single parser.
        if (PARSER == null) {    synchronized (FloatValues.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<FloatValues>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means not computed yet; the cached size is reused afterwards, so values must not change
    // after the first call.
    if (size != -1) return size;

    // each value takes four bytes plus a one-byte tag
    size = getValuesList().size() * 4 + getValuesList().size() * 1;
    // For example, two values give 2 * 4 + 2 * 1 = 10 bytes, matching writeTo's separate entries,
    // whose one-byte tag is 13.
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // The result is thrown away; the call only fills the size cache.
    getSerializedSize();
    for (int i = 0; i < values_.size(); i++) {
      // Each value gets its own tag, never a packed block, even though parsing accepts both forms.
      output.writeFloat(1, values_.getFloat(i));
    }
  }

  public static final FloatValues DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FloatValues();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Gives the frozen instance made in the static block, and the same object on every call.
   */
  public static FloatValues getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static volatile com.google.protobuf.Parser<FloatValues> PARSER;

  /**
   * Returns the single parser built by GET_PARSER, reached through the default instance.
   */
  public static com.google.protobuf.Parser<FloatValues> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
