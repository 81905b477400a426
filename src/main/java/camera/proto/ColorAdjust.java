/*
 * Carries four float colour settings, brightness, contrast, saturation and hue, as a protobuf-lite
 * message with fields 1 to 4, and reads and writes them in the wire format. dynamicMethod serves
 * the runtime's creation, merge, parse and parser requests. getSerializedSize and writeTo both
 * treat a value equal to 0.0f as unset and leave it out.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class ColorAdjust extends GeneratedMessageLite<ColorAdjust, ColorAdjust.Builder> implements ColorAdjustOrBuilder {
    /**
     * Shared default with every float at 0.0f; returned by getDefaultInstance and used to seed
     * builders and the parser.
     */
    public static final ColorAdjust DEFAULT_INSTANCE = new ColorAdjust();
    /**
     * Built on the first GET_PARSER request; volatile for the double-checked lock there.
     */
    public static volatile com.google.protobuf.Parser<ColorAdjust> PARSER = null;
    public float brightness_;
    public float contrast_;
    public float hue_;
    public float saturation_;

    public static final class Builder extends GeneratedMessageLite.Builder<ColorAdjust, Builder> implements ColorAdjustOrBuilder {
        public Builder() {
            super(ColorAdjust.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ColorAdjust getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<ColorAdjust> parser() {
        // getParserForType ends up in the GET_PARSER case below, so this returns the same lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        int tag;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new ColorAdjust();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // A float counts as set when it is not equal to 0.0f. So -0.0f is treated like unset
            // and a merge does not copy it, while NaN counts as set and is copied.
            case VISIT:
                Visitor visitor = (Visitor) firstArg;
                ColorAdjust colorAdjust = (ColorAdjust) secondArg;
                this.brightness_ = visitor.visitFloat(this.brightness_ != 0.0f, this.brightness_, colorAdjust.brightness_ != 0.0f, colorAdjust.brightness_);
                this.contrast_ = visitor.visitFloat(this.contrast_ != 0.0f, this.contrast_, colorAdjust.contrast_ != 0.0f, colorAdjust.contrast_);
                this.saturation_ = visitor.visitFloat(this.saturation_ != 0.0f, this.saturation_, colorAdjust.saturation_ != 0.0f, colorAdjust.saturation_);
                this.hue_ = visitor.visitFloat(this.hue_ != 0.0f, this.hue_, colorAdjust.hue_ != 0.0f, colorAdjust.hue_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Tags are field number times eight plus 5, the fixed 32-bit wire type: 13, 21, 29 and
            // 37 for fields 1 to 4, each followed by four bytes.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        tag = input.readTag();
                        // A known tag reads its field and loops again, and an unknown tag that
                        // skipField accepts also loops again; only tag 0 or a refused skip falls
                        // through to end the loop.
                        if (tag != 0) {
                            if (tag == 13) {
                                this.brightness_ = input.readFloat();
                                continue;
                            } else if (tag == 21) {
                                this.contrast_ = input.readFloat();
                                continue;
                            } else if (tag == 29) {
                                this.saturation_ = input.readFloat();
                                continue;
                            } else if (tag == 37) {
                                this.hue_ = input.readFloat();
                                continue;
                            } else if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partial message and rethrows unchecked, since dynamicMethod
                        // declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are wrapped as InvalidProtocolBufferException first,
                        // so callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The outer test skips locking once the parser exists; the inner one stops two
                // threads from each creating it.
                if (PARSER == null) {
                    synchronized (ColorAdjust.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Each set float costs five bytes, one tag byte and four data bytes, so all four set gives 20.
     * A memoized value other than -1 is returned directly.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.brightness_ != 0.0f) {
            size = 0 + CodedOutputStream.computeFloatSize(1, this.brightness_);
        }
        if (this.contrast_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(2, this.contrast_);
        }
        if (this.saturation_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(3, this.saturation_);
        }
        if (this.hue_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(4, this.hue_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Must emit exactly the fields getSerializedSize counted, in field order 1 to 4.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.brightness_ != 0.0f) {
            codedOutputStream.writeFloat(1, this.brightness_);
        }
        if (this.contrast_ != 0.0f) {
            codedOutputStream.writeFloat(2, this.contrast_);
        }
        if (this.saturation_ != 0.0f) {
            codedOutputStream.writeFloat(3, this.saturation_);
        }
        if (this.hue_ != 0.0f) {
            codedOutputStream.writeFloat(4, this.hue_);
        }
    }
}
