/*
 * Defines a protobuf-lite message for camera settings: a frame header, a repeated list of face
 * items, three optional sub-messages, enum fields kept as raw numbers, flags, zoom, timestamp and
 * rotation. Each builder setter clones the builder's instance through copyOnWrite, then passes
 * through a static apply helper to the message's own setter. writeTo and getSerializedSize walk
 * the same fields in ascending field number and skip any field at its default, so the two must
 * stay in step. dynamicMethod answers the library's requests: new instance, field visiting for
 * merges, freezing, parsing from a stream and lazily creating the parser. The shared default
 * instance is built and frozen once, in the static block.
 */
package camera.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.ColorSpace;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.VideoFrameSource;

import java.io.IOException;

public final class CameraConfig extends GeneratedMessageLite<CameraConfig, CameraConfig.CameraConfigBuilder> implements CameraConfigOrBuilder {
    /**
     * Shared, frozen default message. Builders start from it, the parser uses it as its prototype,
     * and GET_DEFAULT_INSTANCE and IS_INITIALIZED return it.
     */
    public static final CameraConfig defaultInstance;
    /**
     * Created lazily in GET_PARSER. The field is volatile so the double-checked locking there
     * hands other threads a fully built parser.
     */
    public static volatile Parser<CameraConfig> parser;
    public FrameHeader header_;
    /**
     * Starts as the shared empty immutable list. It is swapped for a mutable copy before the first
     * add, both in ensureItemsMutable and in stream parsing.
     */
    public Internal.ProtobufList<FaceItem> items_ = emptyProtobufList();
    public TuningParams options_;
    public FocusConfig extension_;
    public CropRect crop_;
    /**
     * Enum fields keep the raw wire number rather than a constant. Stream parsing stores whatever
     * number it reads, so a number with no matching constant is kept and written back unchanged.
     */
    public int colorSpace_;
    public int displayLayout_;
    public int frameSource_;
    public int rotation_;
    public float zoom_;
    public boolean enableHdr_;
    public boolean mirror_;
    public boolean flip_;
    public long timestamp_;
    public boolean stabilize_;
    /**
     * Combined with bitwise OR only when a merge visitor runs. Nothing else in this class reads or
     * writes it.
     */
    public int presenceBits;

    /**
     * Every setter calls copyOnWrite before changing anything, so a message the library has
     * already handed out from this builder is cloned rather than altered. The change is then
     * applied to the builder's private instance through the static helpers.
     */
    public static final class CameraConfigBuilder extends GeneratedMessageLite.Builder<CameraConfig, CameraConfigBuilder> implements CameraConfigOrBuilder {
        public CameraConfigBuilder() {
            // The builder begins on the frozen default instance. The first copyOnWrite replaces it
            // with a mutable copy before any field is written.
            super(CameraConfig.defaultInstance);
        }
        public CameraConfigBuilder setHeader(FrameHeader value) {
            copyOnWrite();
            CameraConfig.applyHeader(this.instance, value);
            return this;
        }

        /**
         * Appends to the existing items and does not replace them: calling it twice with two items
         * each leaves four items.
         */
        public CameraConfigBuilder addAllItems(Iterable<? extends FaceItem> value) {
            copyOnWrite();
            CameraConfig.applyItems(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setOptions(TuningParams value) {
            copyOnWrite();
            CameraConfig.applyOptions(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setColorSpace(ColorSpace value) {
            copyOnWrite();
            CameraConfig.applyColorSpace(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setEnableHdr(boolean value) {
            copyOnWrite();
            CameraConfig.applyEnableHdr(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setZoom(float value) {
            copyOnWrite();
            CameraConfig.applyZoom(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setMirror(boolean value) {
            copyOnWrite();
            CameraConfig.applyMirror(this.instance, value);
            return this;
        }

        public boolean isMirror() {
            // Reads straight from the builder's current instance without cloning it, so the result
            // reflects every setter called so far.
            return ((CameraConfig) this.instance).isMirror();
        }

        public CameraConfigBuilder setStabilize(boolean value) {
            copyOnWrite();
            CameraConfig.applyStabilize(this.instance, value);
            return this;
        }

        public CameraConfigBuilder setFrameSource(VideoFrameSource value) {
            copyOnWrite();
            CameraConfig.applyFrameSource(this.instance, value);
            return this;
        }

        public FrameHeader getHeader() {
            return ((CameraConfig) this.instance).getHeader();
        }
    }

    static {
        CameraConfig instance = new CameraConfig();
        defaultInstance = instance;
        // makeImmutable runs the MAKE_IMMUTABLE case, which freezes items_. Any later add must
        // therefore go through a mutable copy, and the shared default is never appended to.
        instance.makeImmutable();
    }

    public CameraConfig() {
    }

    /**
     * An unset header reads as FrameHeader's default instance, so callers never receive null.
     * writeTo tests the field itself, so an unset header is still left out of the output.
     */
    public FrameHeader getHeader() {
        FrameHeader frameHeader = this.header_;
        return frameHeader == null ? FrameHeader.getDefaultInstance() : frameHeader;
    }

    /**
     * Null is rejected with NullPointerException, so this setter can never make the header unset
     * once it has a value.
     */
    public final void setHeader(FrameHeader value) {
        if (value != null) {
            this.header_ = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * The static apply helpers give the builder a way to reach the final instance setters on its
     * private copy. Each one only forwards its argument.
     */
    public static void applyHeader(CameraConfig config, FrameHeader value) {
        config.setHeader(value);
    }

    public final void ensureItemsMutable() {
        // Copies the list only when it is frozen, for example the shared empty list or a list
        // frozen by MAKE_IMMUTABLE. A list that is already modifiable is reused as it is.
        if (!this.items_.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
        }
    }

    public final void addAllItems(Iterable<? extends FaceItem> values) {
        ensureItemsMutable();
        // The library helper appends each element of values to the now mutable list.
        AbstractMessageLite.addAll(values, this.items_);
    }

    public static void applyItems(CameraConfig config, Iterable values) {
        config.addAllItems(values);
    }

    public TuningParams getOptions() {
        TuningParams tuningParams = this.options_;
        return tuningParams == null ? TuningParams.getDefaultInstance() : tuningParams;
    }

    public final void setOptions(TuningParams value) {
        if (value != null) {
            this.options_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void applyOptions(CameraConfig config, TuningParams value) {
        config.setOptions(value);
    }

    public final void setColorSpace(ColorSpace value) {
        if (value != null) {
            // Only the constant's wire number is stored. A null constant falls through to the
            // NullPointerException below and leaves the field unchanged.
            this.colorSpace_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public static void applyColorSpace(CameraConfig config, ColorSpace value) {
        config.setColorSpace(value);
    }

    public final void setEnableHdr(boolean value) {
        this.enableHdr_ = value;
    }

    public static void applyEnableHdr(CameraConfig config, boolean value) {
        config.setEnableHdr(value);
    }

    public boolean isMirror() {
        return this.mirror_;
    }

    public final void setMirror(boolean value) {
        this.mirror_ = value;
    }

    public static void applyMirror(CameraConfig config, boolean value) {
        config.setMirror(value);
    }

    public final void setZoom(float value) {
        this.zoom_ = value;
    }

    public static void applyZoom(CameraConfig config, float value) {
        config.setZoom(value);
    }

    /**
     * Like the other message getters, this returns the type's default instance while the field is
     * unset instead of null.
     */
    public CropRect getCrop() {
        CropRect cropRect = this.crop_;
        return cropRect == null ? CropRect.getDefaultInstance() : cropRect;
    }

    public final void setStabilize(boolean value) {
        this.stabilize_ = value;
    }

    public static void applyStabilize(CameraConfig config, boolean value) {
        config.setStabilize(value);
    }

    public final void setFrameSource(VideoFrameSource value) {
        if (value != null) {
            this.frameSource_ = value.getNumber();
            return;
        }
        throw new NullPointerException();
    }

    public static void applyFrameSource(CameraConfig config, VideoFrameSource value) {
        config.setFrameSource(value);
    }

    public FocusConfig getExtension() {
        FocusConfig focusConfig = this.extension_;
        return focusConfig == null ? FocusConfig.getDefaultInstance() : focusConfig;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.header_ != null) {
            output.writeMessage(1, getHeader());
        }
        for (int i = 0; i < this.items_.size(); i++) {
            output.writeMessage(2, this.items_.get(i));
        }
        if (this.options_ != null) {
            output.writeMessage(3, getOptions());
        }
        // A colour space equal to the kBt601VideoRange number is left out, so a reader sees that
        // value as the field's default.
        if (this.colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
            output.writeEnum(4, this.colorSpace_);
        }
        boolean enableHdr = this.enableHdr_;
        if (enableHdr) {
            output.writeBool(5, enableHdr);
        }
        if (this.displayLayout_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            output.writeEnum(6, this.displayLayout_);
        }
        boolean mirror = this.mirror_;
        if (mirror) {
            output.writeBool(7, mirror);
        }
        float zoom = this.zoom_;
        // In Java, -0.0f == 0.0f is true, so a negative zero zoom is not written, while NaN
        // compares unequal and is written as 5 bytes (one tag byte and four data bytes).
        if (zoom != 0.0f) {
            output.writeFloat(8, zoom);
        }
        boolean flip = this.flip_;
        if (flip) {
            output.writeBool(9, flip);
        }
        if (this.crop_ != null) {
            output.writeMessage(10, getCrop());
        }
        long timestamp = this.timestamp_;
        // An int64 is written as a varint, so any negative timestamp costs 10 data bytes plus 1
        // tag byte.
        if (timestamp != 0) {
            output.writeInt64(11, timestamp);
        }
        boolean stabilize = this.stabilize_;
        if (stabilize) {
            output.writeBool(13, stabilize);
        }
        int rotation = this.rotation_;
        if (rotation != 0) {
            // A negative int32 is sign-extended to a 10-byte varint: a rotation of -90 costs 11
            // bytes in total, whereas 90 costs 2.
            output.writeInt32(14, rotation);
        }
        if (this.frameSource_ != VideoFrameSource.kFrameSourcePreview.getNumber()) {
            output.writeEnum(15, this.frameSource_);
        }
        if (this.extension_ != null) {
            // Field 16's tag is 16<<3|2 = 130. That is 128 or more, so the tag alone takes two
            // varint bytes.
            output.writeMessage(16, getExtension());
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int size2 = this.memoizedSerializedSize;
        if (size2 != -1) {
            return size2;
        }
        int size3 = 0;
        if (this.header_ != null) {
            size3 = 0 + CodedOutputStream.computeMessageSize(1, getHeader());
        }
        for (int i = 0; i < this.items_.size(); i++) {
            size3 += CodedOutputStream.computeMessageSize(2, this.items_.get(i));
        }
        if (this.options_ != null) {
            size3 += CodedOutputStream.computeMessageSize(3, getOptions());
        }
        if (this.colorSpace_ != ColorSpace.kBt601VideoRange.getNumber()) {
            size3 += CodedOutputStream.computeEnumSize(4, this.colorSpace_);
        }
        boolean enableHdr = this.enableHdr_;
        if (enableHdr) {
            size3 += CodedOutputStream.computeBoolSize(5, enableHdr);
        }
        if (this.displayLayout_ != DisplayLayout.LAYOUT_NONE.getNumber()) {
            size3 += CodedOutputStream.computeEnumSize(6, this.displayLayout_);
        }
        boolean mirror = this.mirror_;
        if (mirror) {
            size3 += CodedOutputStream.computeBoolSize(7, mirror);
        }
        float zoom = this.zoom_;
        if (zoom != 0.0f) {
            size3 += CodedOutputStream.computeFloatSize(8, zoom);
        }
        boolean flip = this.flip_;
        if (flip) {
            size3 += CodedOutputStream.computeBoolSize(9, flip);
        }
        if (this.crop_ != null) {
            size3 += CodedOutputStream.computeMessageSize(10, getCrop());
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0) {
            size3 += CodedOutputStream.computeInt64Size(11, timestamp);
        }
        boolean stabilize = this.stabilize_;
        if (stabilize) {
            size3 += CodedOutputStream.computeBoolSize(13, stabilize);
        }
        int rotation = this.rotation_;
        if (rotation != 0) {
            size3 += CodedOutputStream.computeInt32Size(14, rotation);
        }
        if (this.frameSource_ != VideoFrameSource.kFrameSourcePreview.getNumber()) {
            size3 += CodedOutputStream.computeEnumSize(15, this.frameSource_);
        }
        if (this.extension_ != null) {
            size3 += CodedOutputStream.computeMessageSize(16, getExtension());
        }
        this.memoizedSerializedSize = size3;
        return size3;
    }

    public static CameraConfigBuilder newBuilder() {
        // Returns a builder over the default instance, so every field starts at its default.
        return defaultInstance.toBuilder();
    }

    public static CameraConfig parseFrom(byte[] data) throws InvalidProtocolBufferException {
        // Delegates to the library with the default instance as prototype. Malformed bytes raise
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CameraConfig();
            case IS_INITIALIZED:
                // Any non-null value reports the message as initialized. No field is checked here.
                return defaultInstance;
            case VISIT:
                // Each field is passed to the visitor with a has-value flag for both sides. Under
                // the merge visitor the other side's value is taken when its flag is set. Booleans
                // use their own value as the flag, so a merge can only turn a flag on:
                // this.mirror_ true with other.mirror_ false stays true.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CameraConfig other = (CameraConfig) arg1;
                this.header_ = (FrameHeader) visitor.visitMessage(this.header_, other.header_);
                // With the merge visitor, the other message's items are added after this message's
                // items.
                this.items_ = visitor.visitList(this.items_, other.items_);
                this.options_ = (TuningParams) visitor.visitMessage(this.options_, other.options_);
                this.colorSpace_ = visitor.visitInt(this.colorSpace_ != 0, this.colorSpace_, other.colorSpace_ != 0, other.colorSpace_);
                this.enableHdr_ = visitor.visitBoolean(this.enableHdr_, this.enableHdr_, other.enableHdr_, other.enableHdr_);
                this.displayLayout_ = visitor.visitInt(this.displayLayout_ != 0, this.displayLayout_, other.displayLayout_ != 0, other.displayLayout_);
                this.mirror_ = visitor.visitBoolean(this.mirror_, this.mirror_, other.mirror_, other.mirror_);
                this.zoom_ = visitor.visitFloat(this.zoom_ != 0.0f, this.zoom_, other.zoom_ != 0.0f, other.zoom_);
                this.flip_ = visitor.visitBoolean(this.flip_, this.flip_, other.flip_, other.flip_);
                this.crop_ = (CropRect) visitor.visitMessage(this.crop_, other.crop_);
                this.timestamp_ = visitor.visitLong(this.timestamp_ != 0, this.timestamp_, other.timestamp_ != 0, other.timestamp_);
                this.stabilize_ = visitor.visitBoolean(this.stabilize_, this.stabilize_, other.stabilize_, other.stabilize_);
                this.rotation_ = visitor.visitInt(this.rotation_ != 0, this.rotation_, other.rotation_ != 0, other.rotation_);
                this.frameSource_ = visitor.visitInt(this.frameSource_ != 0, this.frameSource_, other.frameSource_ != 0, other.frameSource_);
                this.extension_ = (FocusConfig) visitor.visitMessage(this.extension_, other.extension_);
                // Presence bits are combined only for merges, so a bit set in either message
                // survives.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.presenceBits |= other.presenceBits;
                }
                return this;
            case MAKE_IMMUTABLE:
                // Only the items list needs freezing. The other fields hold primitives or
                // references to sub-messages.
                this.items_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new CameraConfigBuilder();
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case MERGE_FROM_STREAM:
                boolean done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until tag 0 (end of input) or until skipField reports that an
                // enclosing group has ended. Each tag equals field<<3 | wire type.
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag != 10) {
                                if (tag == 18) {
                                    // Tag 18 is field 2. Each occurrence adds one FaceItem, and a
                                    // frozen list is copied first.
                                    if (!this.items_.isModifiable()) {
                                        this.items_ = GeneratedMessageLite.mutableCopy(this.items_);
                                    }
                                    this.items_.add((FaceItem) input.readMessage(FaceItem.parser(), extensionRegistry));
                                } else if (tag == 26) {
                                    // Tag 26 is field 3. When options are already set, the old
                                    // value is turned into a builder and the newly read message is
                                    // merged on top, so repeated occurrences combine rather than
                                    // replace.
                                    TuningParams.Builder subBuilder = null;
                                    if (this.options_ != null) {
                                        subBuilder = (TuningParams.Builder) this.options_.toBuilder();
                                    }
                                    this.options_ = (TuningParams) input.readMessage(TuningParams.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.options_);
                                        this.options_ = (TuningParams) subBuilder.buildPartial();
                                    }
                                } else if (tag == 32) {
                                    // Tags 32, 48 and 120 carry enums. readEnum stores the number
                                    // without checking it against any constant.
                                    this.colorSpace_ = input.readEnum();
                                } else if (tag == 40) {
                                    this.enableHdr_ = input.readBool();
                                } else if (tag == 48) {
                                    this.displayLayout_ = input.readEnum();
                                } else if (tag == 56) {
                                    this.mirror_ = input.readBool();
                                } else if (tag == 69) {
                                    // Tag 69 = 8<<3|5 is field 8 as a fixed 32-bit value, read as
                                    // a float.
                                    this.zoom_ = input.readFloat();
                                } else if (tag == 72) {
                                    this.flip_ = input.readBool();
                                } else if (tag == 82) {
                                    CropRect.CropRectBuilder subBuilder2 = null;
                                    if (this.crop_ != null) {
                                        subBuilder2 = (CropRect.CropRectBuilder) this.crop_.toBuilder();
                                    }
                                    this.crop_ = (CropRect) input.readMessage(CropRect.parser(), extensionRegistry);
                                    if (subBuilder2 != null) {
                                        subBuilder2.mergeFrom(this.crop_);
                                        this.crop_ = (CropRect) subBuilder2.buildPartial();
                                    }
                                } else if (tag == 88) {
                                    // Tag 88 is field 11. The following tags 104, 112 and 120 are
                                    // fields 13, 14 and 15, all varints.
                                    this.timestamp_ = input.readInt64();
                                } else if (tag == 104) {
                                    this.stabilize_ = input.readBool();
                                } else if (tag == 112) {
                                    this.rotation_ = input.readInt32();
                                } else if (tag == 120) {
                                    this.frameSource_ = input.readEnum();
                                } else if (tag == 130) {
                                    // Tag 130 = 16<<3|2. It is merged like the other sub-messages,
                                    // so two occurrences of the extension in one input are
                                    // combined.
                                    FocusConfig.Builder subBuilder3 = null;
                                    if (this.extension_ != null) {
                                        subBuilder3 = (FocusConfig.Builder) this.extension_.toBuilder();
                                    }
                                    this.extension_ = (FocusConfig) input.readMessage(FocusConfig.parser(), extensionRegistry);
                                    if (subBuilder3 != null) {
                                        subBuilder3.mergeFrom(this.extension_);
                                        this.extension_ = (FocusConfig) subBuilder3.buildPartial();
                                    }
                                } else if (!input.skipField(tag)) {
                                    done = true;
                                }
                            } else {
                                FrameHeader.FrameHeaderBuilder subBuilder4 = null;
                                if (this.header_ != null) {
                                    subBuilder4 = (FrameHeader.FrameHeaderBuilder) this.header_.toBuilder();
                                }
                                this.header_ = (FrameHeader) input.readMessage(FrameHeader.parser(), extensionRegistry);
                                if (subBuilder4 != null) {
                                    subBuilder4.mergeFrom(this.header_);
                                    this.header_ = (FrameHeader) subBuilder4.buildPartial();
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in a RuntimeException with the partly parsed message
                            // attached.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        }
                    } catch (IOException ioException) {
                        // Plain I/O failures are first turned into InvalidProtocolBufferException
                        // so that callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(ioException.getMessage()).setUnfinishedMessage(this));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                // The parsed values are held in this. The returned value is not the parsed
                // message.
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking: the class lock is taken only while the parser is still
                // null, and the second check stops two threads from each creating one.
                if (parser == null) {
                    synchronized (CameraConfig.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                // Any method kind not listed above is unsupported.
                throw new UnsupportedOperationException();
        }
    }
}
