/*
 * Defines a protobuf-lite message holding face-detection settings: a mode enum kept as a raw
 * number, three float tuning values, five feature flags and a model path. The builder clones its
 * instance through copyOnWrite and then applies changes through static helpers that call the
 * message's final setters. writeTo and getSerializedSize walk fields 1 to 10 in order and leave
 * out defaults. dynamicMethod handles merging, stream parsing and lazy creation of the parser, and
 * the default instance is frozen once in the static block.
 */
package camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.FaceDetectMode;

import java.io.IOException;

public final class FaceDetectSettings extends GeneratedMessageLite<FaceDetectSettings, FaceDetectSettings.FaceDetectSettingsBuilder> implements FaceDetectSettingsOrBuilder {
    /**
     * Frozen default used as the builder base, as the parser prototype and as the return value of
     * several dynamicMethod cases.
     */
    public static final FaceDetectSettings defaultInstance;
    /**
     * Created lazily under the class lock in GET_PARSER. It is volatile so the double-checked read
     * is safe to publish.
     */
    public static volatile Parser<FaceDetectSettings> parser;
    public float ratio_;
    public float scale_;
    public float sensitivity_;
    /**
     * Stores the mode's wire number. Values read from a stream are stored unchecked, so an unknown
     * number is kept.
     */
    public int faceDetectMode_;
    public boolean enableTracking_;
    public boolean enableSmoothing_;
    public boolean enableLandmarks_;
    public boolean enableAge_;
    public boolean enableGender_;
    /**
     * Starts as the empty string in the constructor rather than null, so the isEmpty checks below
     * never meet null for a fresh instance.
     */
    public String modelPath_;

    /**
     * Only the mode, sensitivity, scale, ratio and tracking flag have builder setters here. Each
     * setter clones the instance via copyOnWrite before writing.
     */
    public static final class FaceDetectSettingsBuilder extends GeneratedMessageLite.Builder<FaceDetectSettings, FaceDetectSettingsBuilder> implements FaceDetectSettingsOrBuilder {
        public FaceDetectSettingsBuilder() {
            super(FaceDetectSettings.defaultInstance);
        }

        public FaceDetectSettingsBuilder setFaceDetectMode(FaceDetectMode value) {
            copyOnWrite();
            FaceDetectSettings.applyFaceDetectMode(this.instance, value);
            return this;
        }

        public FaceDetectSettingsBuilder setSensitivity(float value) {
            copyOnWrite();
            FaceDetectSettings.applySensitivity(this.instance, value);
            return this;
        }

        public FaceDetectSettingsBuilder setScale(float value) {
            copyOnWrite();
            FaceDetectSettings.applyScale(this.instance, value);
            return this;
        }

        public FaceDetectSettingsBuilder setRatio(float value) {
            copyOnWrite();
            FaceDetectSettings.applyRatio(this.instance, value);
            return this;
        }

        public FaceDetectSettingsBuilder setEnableTracking(boolean value) {
            copyOnWrite();
            FaceDetectSettings.applyEnableTracking(this.instance, value);
            return this;
        }
    }

    static {
        FaceDetectSettings instance = new FaceDetectSettings();
        defaultInstance = instance;
        // Freezes the shared default, so builders must clone it before any change.
        instance.makeImmutable();
    }

    public FaceDetectSettings() {
        this.modelPath_ = "";
    }

    public final void setFaceDetectMode(FaceDetectMode value) {
        // The mode's number is stored. A null mode throws NullPointerException and leaves the
        // field as it was.
        if (value != null) {
            this.faceDetectMode_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The static helpers forward from the builder to the final setters on its private instance.
     */
    public static void applyFaceDetectMode(FaceDetectSettings settings, FaceDetectMode value) {
        settings.setFaceDetectMode(value);
    }

    public final void setSensitivity(float value) {
        this.sensitivity_ = value;
    }

    public static void applySensitivity(FaceDetectSettings settings, float value) {
        settings.setSensitivity(value);
    }

    public final void setScale(float value) {
        this.scale_ = value;
    }

    public static void applyScale(FaceDetectSettings settings, float value) {
        settings.setScale(value);
    }

    public final void setRatio(float value) {
        this.ratio_ = value;
    }

    public static void applyRatio(FaceDetectSettings settings, float value) {
        settings.setRatio(value);
    }

    public final void setEnableTracking(boolean value) {
        this.enableTracking_ = value;
    }

    public static void applyEnableTracking(FaceDetectSettings settings, boolean value) {
        settings.setEnableTracking(value);
    }

    public String getModelPath() {
        return this.modelPath_;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.faceDetectMode_ != FaceDetectMode.kNormal.getNumber()) {
            output.writeEnum(1, this.faceDetectMode_);
        }
        float sensitivity = this.sensitivity_;
        // -0.0f equals 0.0f in Java, so a negative zero sensitivity is not written. Any other
        // value costs 5 bytes: one tag byte and four data bytes.
        if (sensitivity != 0.0f) {
            output.writeFloat(2, sensitivity);
        }
        float scale = this.scale_;
        if (scale != 0.0f) {
            output.writeFloat(3, scale);
        }
        float ratio = this.ratio_;
        if (ratio != 0.0f) {
            output.writeFloat(4, ratio);
        }
        boolean enableTracking = this.enableTracking_;
        if (enableTracking) {
            output.writeBool(5, enableTracking);
        }
        boolean enableSmoothing = this.enableSmoothing_;
        if (enableSmoothing) {
            output.writeBool(6, enableSmoothing);
        }
        boolean enableLandmarks = this.enableLandmarks_;
        if (enableLandmarks) {
            output.writeBool(7, enableLandmarks);
        }
        boolean enableAge = this.enableAge_;
        if (enableAge) {
            output.writeBool(8, enableAge);
        }
        boolean enableGender = this.enableGender_;
        if (enableGender) {
            output.writeBool(9, enableGender);
        }
        // An empty model path is never written. A non-empty one is written as a length-prefixed
        // UTF-8 string.
        if (!this.modelPath_.isEmpty()) {
            output.writeString(10, getModelPath());
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.faceDetectMode_ != FaceDetectMode.kNormal.getNumber()) {
            size2 = 0 + CodedOutputStream.computeEnumSize(1, this.faceDetectMode_);
        }
        float sensitivity = this.sensitivity_;
        if (sensitivity != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(2, sensitivity);
        }
        float scale = this.scale_;
        if (scale != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(3, scale);
        }
        float ratio = this.ratio_;
        if (ratio != 0.0f) {
            size2 += CodedOutputStream.computeFloatSize(4, ratio);
        }
        boolean enableTracking = this.enableTracking_;
        if (enableTracking) {
            size2 += CodedOutputStream.computeBoolSize(5, enableTracking);
        }
        boolean enableSmoothing = this.enableSmoothing_;
        if (enableSmoothing) {
            size2 += CodedOutputStream.computeBoolSize(6, enableSmoothing);
        }
        boolean enableLandmarks = this.enableLandmarks_;
        if (enableLandmarks) {
            size2 += CodedOutputStream.computeBoolSize(7, enableLandmarks);
        }
        boolean enableAge = this.enableAge_;
        if (enableAge) {
            size2 += CodedOutputStream.computeBoolSize(8, enableAge);
        }
        boolean enableGender = this.enableGender_;
        if (enableGender) {
            size2 += CodedOutputStream.computeBoolSize(9, enableGender);
        }
        if (!this.modelPath_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(10, getModelPath());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static FaceDetectSettingsBuilder newBuilder() {
        // Returns a builder over the default instance, so every field starts at its default.
        return defaultInstance.toBuilder();
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FaceDetectSettings();
            case IS_INITIALIZED:
                return defaultInstance;
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                FaceDetectSettings other = (FaceDetectSettings) arg1;
                // Under the merge visitor, a field is taken from other when its has-value flag is
                // set. Floats count as set when they are not 0.0f, and booleans use their own
                // value as the flag, so a merge never turns a true flag back to false.
                this.faceDetectMode_ = visitor.visitInt(this.faceDetectMode_ != 0, this.faceDetectMode_, other.faceDetectMode_ != 0, other.faceDetectMode_);
                this.sensitivity_ = visitor.visitFloat(this.sensitivity_ != 0.0f, this.sensitivity_, other.sensitivity_ != 0.0f, other.sensitivity_);
                this.scale_ = visitor.visitFloat(this.scale_ != 0.0f, this.scale_, other.scale_ != 0.0f, other.scale_);
                this.ratio_ = visitor.visitFloat(this.ratio_ != 0.0f, this.ratio_, other.ratio_ != 0.0f, other.ratio_);
                this.enableTracking_ = visitor.visitBoolean(this.enableTracking_, this.enableTracking_, other.enableTracking_, other.enableTracking_);
                this.enableSmoothing_ = visitor.visitBoolean(this.enableSmoothing_, this.enableSmoothing_, other.enableSmoothing_, other.enableSmoothing_);
                this.enableLandmarks_ = visitor.visitBoolean(this.enableLandmarks_, this.enableLandmarks_, other.enableLandmarks_, other.enableLandmarks_);
                this.enableAge_ = visitor.visitBoolean(this.enableAge_, this.enableAge_, other.enableAge_, other.enableAge_);
                this.enableGender_ = visitor.visitBoolean(this.enableGender_, this.enableGender_, other.enableGender_, other.enableGender_);
                // The path counts as present only when it is non-empty, so merging an empty path
                // keeps this message's path.
                this.modelPath_ = visitor.visitString(!this.modelPath_.isEmpty(), this.modelPath_, !other.modelPath_.isEmpty(), other.modelPath_);
                GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MAKE_IMMUTABLE:
                // Nothing needs freezing: the message has no lists, and the String and primitive
                // fields cannot be changed in place.
                return null;
            case NEW_BUILDER:
                return new FaceDetectSettingsBuilder();
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case MERGE_FROM_STREAM:
                boolean done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until tag 0 or an end-group tag. Each tag equals field<<3 | wire
                // type.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.faceDetectMode_ = input.readEnum();
                            } else if (tag == 21) {
                                this.sensitivity_ = input.readFloat();
                            } else if (tag == 29) {
                                this.scale_ = input.readFloat();
                            } else if (tag == 37) {
                                this.ratio_ = input.readFloat();
                            } else if (tag == 40) {
                                this.enableTracking_ = input.readBool();
                            } else if (tag == 48) {
                                this.enableSmoothing_ = input.readBool();
                            } else if (tag == 56) {
                                this.enableLandmarks_ = input.readBool();
                            } else if (tag == 64) {
                                this.enableAge_ = input.readBool();
                            } else if (tag == 72) {
                                this.enableGender_ = input.readBool();
                            } else if (tag == 82) {
                                // Tag 82 is field 10, length-delimited. Bytes that are not valid
                                // UTF-8 raise InvalidProtocolBufferException, which is wrapped
                                // below.
                                this.modelPath_ = input.readStringRequireUtf8();
                            } else if (!input.skipField(tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Checked parse errors are wrapped because dynamicMethod declares
                            // none, and the partly parsed message is attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException ioException) {
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The parsed values are held in this. The return value is not the parsed message.
                return defaultInstance;
            case GET_PARSER:
                // The lock is taken only while the parser is still null. The inner check stops a
                // second parser from being created.
                if (parser == null) {
                    synchronized (FaceDetectSettings.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
