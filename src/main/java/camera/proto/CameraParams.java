/*
 * Holds five numeric fields as a protobuf lite message and converts them to and from the wire
 * format. Serialization writes only fields whose value is nonzero. getSerializedSize computes the
 * same byte count and caches it in memoizedSerializedSize, where -1 means not yet computed.
 * Parsing, merging, builder creation and parser creation all run through dynamicMethod, which the
 * GeneratedMessageLite base class calls with a MethodToInvoke selector. DEFAULT_INSTANCE is built
 * when the class loads and is the prototype for builders, the parser and parseFrom.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class CameraParams extends GeneratedMessageLite<CameraParams, CameraParams.Builder> implements CameraParamsOrBuilder {
    /**
     * Wire fields 1 to 3, each a 32-bit float. A value of 0 counts as absent and is not written,
     * and -0.0F compares equal to 0F, so it is dropped too.
     */
    public float scale_;
    public float offsetX_;
    public float offsetY_;
    /**
     * Wire fields 4 and 5, varint int32. Under int32 encoding a negative value takes ten bytes on
     * the wire.
     */
    public int level_;
    public int mode_;
    /**
     * Static initializers run in text order, so this instance already exists when the static block
     * at the end marks it immutable.
     */
    public static final CameraParams DEFAULT_INSTANCE = new CameraParams();
    /**
     * Created lazily in the GET_PARSER case. It is volatile so the double-checked locking there
     * publishes a fully built parser.
     */
    public static volatile com.google.protobuf.Parser<CameraParams> PARSER;

    public float getScale() {
        return scale_;
    }

    public float getOffsetX() {
        return offsetX_;
    }

    public float getOffsetY() {
        return offsetY_;
    }

    public int getLevel() {
        return level_;
    }

    public int getMode() {
        return mode_;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fields are written in field-number order, and a message with every field zero writes no
        // bytes at all.
        if (scale_ != 0F) {
            output.writeFloat(1, scale_);
        }
        if (offsetX_ != 0F) {
            output.writeFloat(2, offsetX_);
        }
        if (offsetY_ != 0F) {
            output.writeFloat(3, offsetY_);
        }
        if (level_ != 0) {
            output.writeInt32(4, level_);
        }
        if (mode_ != 0) {
            output.writeInt32(5, mode_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value other than -1 is returned as is, so the size is worked out once, at the first
        // call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Example: scale_ = 1.5F with all else zero gives 1 tag byte plus 4 float bytes, which is
        // 5.
        if (scale_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(1, scale_);
        }
        if (offsetX_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(2, offsetX_);
        }
        if (offsetY_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(3, offsetY_);
        }
        if (level_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(4, level_);
        }
        if (mode_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(5, mode_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static CameraParams parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        // Parses a whole message from the bytes through the default instance's parser. Malformed
        // input raises InvalidProtocolBufferException.
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Cases that return hand back their result directly. MERGE_FROM_STREAM breaks out instead
        // and falls through to the final return.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CameraParams();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // This message has no repeated fields, so nothing needs freezing before it becomes
                // immutable.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Presence is judged by a nonzero value, so a zero in other never counts as set.
                // Under the merge visitor, scale_ 2.0 with other.scale_ 0 keeps 2.0, while
                // other.scale_ 3.0 replaces it.
                Visitor visitor = (Visitor) arg0;
                CameraParams other = (CameraParams) arg1;
                scale_ = visitor.visitFloat(scale_ != 0F, scale_,
                        other.scale_ != 0F, other.scale_);
                offsetX_ = visitor.visitFloat(offsetX_ != 0F, offsetX_,
                        other.offsetX_ != 0F, other.offsetX_);
                offsetY_ = visitor.visitFloat(offsetY_ != 0F, offsetY_,
                        other.offsetY_ != 0F, other.offsetY_);
                level_ = visitor.visitInt(level_ != 0, level_,
                        other.level_ != 0, other.level_);
                mode_ = visitor.visitInt(mode_ != 0, mode_,
                        other.mode_ != 0, other.mode_);
                // this message has no presence bits to merge
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads tag after tag until readTag returns 0 at the end of input or skipField
                // meets an end-group tag. A field seen twice keeps the last value read.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each tag is the field number shifted left three bits plus the wire
                            // type: 13 = 1 << 3 | 5 for a 32-bit float, and 32 = 4 << 3 | 0 for a
                            // varint.
                            case 13: {
                                scale_ = input.readFloat();
                                break;
                            }
                            case 21: {
                                offsetX_ = input.readFloat();
                                break;
                            }
                            case 29: {
                                offsetY_ = input.readFloat();
                                break;
                            }
                            case 32: {
                                level_ = input.readInt32();
                                break;
                            }
                            case 40: {
                                mode_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown tags are skipped, and their data is dropped rather than
                                // kept on the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The parse error becomes an unchecked exception with the partly filled
                        // message attached, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are first turned into an InvalidProtocolBufferException
                        // carrying the same message, so callers see a single exception type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unlocked test avoids the lock once the parser is set. The locked test stops
                // two threads from each creating one.
                if (PARSER == null) {
                    synchronized (CameraParams.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<CameraParams>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        // Only MERGE_FROM_STREAM reaches this point. The parsed data lives in this instance's
        // fields, not in the returned value.
        return DEFAULT_INSTANCE;
    }


    /**
     * Starts from DEFAULT_INSTANCE and declares no setters of its own, so only the base Builder's
     * methods are available.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CameraParams, Builder> implements
            CameraParamsOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }
}
