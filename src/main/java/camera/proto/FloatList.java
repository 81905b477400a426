/*
 * Holds a repeated float field (field 1) as a protobuf-lite message. Parsing, merging and freezing
 * all go through dynamicMethod, while getSerializedSize and writeTo emit each value as its own
 * tagged 4-byte float. The parser accepts both packed and one-per-tag input, so data written
 * either way reads back into the same values_ list. DEFAULT_INSTANCE is frozen at class load and
 * shared, and PARSER is built lazily from it.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.List;

public final class FloatList extends
    GeneratedMessageLite<FloatList, FloatList.Builder> implements
    FloatListOrBuilder {
  /**
   * Every instance starts with the library's shared empty list, which is not modifiable, so
   * parsing swaps in a mutable copy before the first add.
   */
  public FloatList() {
    values_ = emptyFloatList();
  }

  /** Field 1 (repeated float). */
  public com.google.protobuf.Internal.FloatList values_;

  public List<Float>
  getValues() {
    return values_;
  }

  public static final FloatList DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FloatList();
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Created on the first GET_PARSER request; it is volatile so the double-checked locking below
   * publishes a fully built parser.
   */
  public static volatile com.google.protobuf.Parser<FloatList> PARSER;

  public static com.google.protobuf.Parser<FloatList> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  @java.lang.Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new FloatList();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        values_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder(null);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FloatList other = (FloatList) arg1;
        values_ = visitor.visitFloatList(values_, other.values_);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads tags until end of input, where readTag gives 0, or until an end-group tag that
        // skipField refuses; unknown fields are skipped and dropped.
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
                // Packed encoding: a length-delimited run of floats.
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                if (!values_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  // Sizes the copy for the values already held plus one per 4 bytes of the run,
                  // e.g. 2 held values and a 12-byte run give capacity 5.
                  values_ = values_.mutableCopyWithCapacity(values_.size() + length / 4);
                }
                while (input.getBytesUntilLimit() > 0) {
                  values_.addFloat(input.readFloat());
                }
                input.popLimit(limit);
                break;
              }
              // Field 1 with wire type 5 carries one unpacked float per tag, since (1 << 3) | 5 =
              // 13.
              case 13: {
                if (!values_.isModifiable()) {
                  values_ = GeneratedMessageLite.mutableCopy(values_);
                }
                values_.addFloat(input.readFloat());
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so parse errors travel wrapped in
            // RuntimeException, carrying the partly filled message as the unfinished message.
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
          synchronized (FloatList.class) {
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
    if (size != -1) return size;

    size = 0;
    {
      int dataSize = 0;
      // Every value is written unpacked as one tag byte for field 1 plus 4 float bytes, so 3
      // values cost 3 * 4 + 3 = 15 bytes, and an empty list costs 0.
      dataSize = 4 * getValues().size();
      size += dataSize;
      size += 1 * getValues().size();
    }
    // Later calls return this cached value, so changing values_ directly after this point is not
    // reflected in it.
    memoizedSerializedSize = size;
    return size;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
          throws java.io.IOException {
    getSerializedSize();
    // Writes each value under its own tag, the same unpacked layout that getSerializedSize counts.
    for (int i = 0; i < values_.size(); i++) {
      output.writeFloat(1, values_.getFloat(i));
    }
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
          FloatList, Builder> implements
              FloatListOrBuilder {
    // The tag argument is unused; it only selects this constructor.
    public Builder(Void tag) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
