/*
 * Holds a lite protobuf message with one repeated float field, number 1. Parsing in dynamicMethod
 * accepts that field both as a packed length-delimited block and as single fixed 32-bit entries,
 * and either way it appends to samples_. writeTo always writes single entries, and
 * getSerializedSize counts exactly that form, so the two must change together. DEFAULT_INSTANCE is
 * frozen when the class loads and backs every Builder and the shared parser.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;

import java.io.IOException;
import java.util.List;

public final  class FloatSamples extends
    GeneratedMessageLite<FloatSamples, FloatSamples.Builder> implements
    FloatSamplesOrBuilder {
  /**
   * Starts as the shared immutable empty list; parsing swaps in a mutable copy before the first
   * add.
   */
  public com.google.protobuf.Internal.FloatList samples_ = GeneratedMessageLite.emptyFloatList();

  /**
   * Returns the field itself rather than a copy.
   */
  public List<Float>
      getSamplesList() {
    return samples_;
  }

  public static final  class Builder extends
      GeneratedMessageLite.Builder<
          FloatSamples, FloatSamples.Builder> implements
      FloatSamplesOrBuilder {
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
        return new FloatSamples();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        samples_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        FloatSamples other = (FloatSamples) arg1;
        samples_= visitor.visitFloatList(samples_, other.samples_);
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
              // Tag 10 is field 1 with length-delimited wire type, (1 << 3) | 2: a packed block
              // whose byte count is read first and set as a limit on the input.
              case 10: {
                int length = input.readRawVarint32();
                int limit = input.pushLimit(length);
                // An empty block skips the copy, so the list can stay the shared empty one.
                if (!samples_.isModifiable() && input.getBytesUntilLimit() > 0) {
                  // Each float takes four bytes, so a 12-byte block reserves room for three values
                  // beyond the current size.
                  int newCapacity = samples_.size() + (length / 4);
                  samples_ = samples_.mutableCopyWithCapacity(
                      newCapacity);
                }
                // Samples are read while input.getBytesUntilLimit() stays positive. limit is then
                // handed to input.popLimit, so these calls must stay paired.
                while (input.getBytesUntilLimit() > 0) {
                  samples_.addFloat(input.readFloat());
                }
                input.popLimit(limit);
                break;
              }
              // Tag 13 is field 1 with fixed 32-bit wire type, (1 << 3) | 5, and it carries one
              // float per tag.
              case 13: {
                if (!samples_.isModifiable()) {
                  samples_ = GeneratedMessageLite.mutableCopy(samples_);
                }
                samples_.addFloat(input.readFloat());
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
        // Double-checked locking on the volatile PARSER, so only one parser is ever stored even
        // when threads race.
        if (PARSER == null) {    synchronized (FloatSamples.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<FloatSamples>(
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
    // -1 means not computed yet; the cached size is reused afterwards, so samples must not change
    // after the first call.
    if (size != -1) return size;

    // each sample takes four bytes plus a one-byte tag
    size = getSamplesList().size() * 4 + getSamplesList().size() * 1;
    // For example, three samples give 3 * 4 + 3 * 1 = 15 bytes, which matches the single entries
    // writeTo emits, since tag 13 fits in one byte.
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // The result is discarded; the call only fills the size cache before writing.
    getSerializedSize();
    for (int i = 0; i < samples_.size(); i++) {
      // Each sample is written with its own tag and never as a packed block, even though parsing
      // accepts both forms.
      output.writeFloat(1, samples_.getFloat(i));
    }
  }

  public static final FloatSamples DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new FloatSamples();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static volatile com.google.protobuf.Parser<FloatSamples> PARSER;

  public static com.google.protobuf.Parser<FloatSamples> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
