/*
 * Describes a media file, with its path, zoom, focus, quality, rotation, saturation, sharpness,
 * duration, offset, file size and creation time, as a protobuf-lite message. parseFrom passes
 * bytes to the runtime, which fills a new instance through dynamicMethod's MERGE_FROM_STREAM case.
 * writeTo and getSerializedSize handle the same fields and skip the same defaults, so the computed
 * size frames the written bytes. Builders start from the shared default, and the only setter they
 * offer is setPath.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class MediaFileInfo extends GeneratedMessageLite<MediaFileInfo, MediaFileInfo.Builder> implements MediaFileInfoOrBuilder {
    /**
     * Shared default with an empty path and every number zero; it seeds builders and parsing.
     */
    public static final MediaFileInfo DEFAULT_INSTANCE = new MediaFileInfo();
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock publishes it
     * fully built.
     */
    public static volatile com.google.protobuf.Parser<MediaFileInfo> PARSER = null;
    public long fileSize_;
    public float focus_;
    public long duration_;
    public long offset_;
    public int quality_;
    public int rotation_;
    public float saturation_;
    public float sharpness_;
    public long createdTime_;
    /**
     * Initialized and guarded by setPath against null, because the isEmpty checks in merge, size
     * and write code dereference it.
     */
    public String path_ = "";
    public float zoom_;

    public static final class Builder extends GeneratedMessageLite.Builder<MediaFileInfo, Builder> implements MediaFileInfoOrBuilder {
        public Builder() {
            super(MediaFileInfo.DEFAULT_INSTANCE);
        }

        /**
         * Copies on write before changing anything; a null value is passed on to the message's
         * setter, which throws.
         */
        public Builder setPath(String str) {
            copyOnWrite();
            this.instance.setPath(str);
            return this;
        }
    }

    static {
        // Freezes the shared default so its values stay fixed for builders and parsing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Parses a whole byte array; malformed input, including invalid UTF-8 in the path, surfaces as
     * InvalidProtocolBufferException.
     */
    public static MediaFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * Rejects null before assigning, so path_ never becomes null.
     */
    public final void setPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.path_ = value;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public float getFocus() {
        return this.focus_;
    }

    public float getSaturation() {
        return this.saturation_;
    }

    public float getSharpness() {
        return this.sharpness_;
    }

    public float getZoom() {
        return this.zoom_;
    }

    public long getDuration() {
        return this.duration_;
    }

    public int getRotation() {
        return this.rotation_;
    }

    public int getQuality() {
        return this.quality_;
    }

    public String getPath() {
        return this.path_;
    }

    /**
     * The protobuf-lite runtime calls this single method for creation, merging, parsing and parser
     * lookup; cases that break out end by returning DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        int tag;
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new MediaFileInfo();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // A path counts as set when it is not empty and a number when it is nonzero. Under a
            // merge, rotation 90 there over 0 here gives 90, while 0 there leaves 90 here.
            case VISIT:
                Visitor visitor = (Visitor) firstArg;
                MediaFileInfo mediaFileInfo = (MediaFileInfo) secondArg;
                this.path_ = visitor.visitString(!this.path_.isEmpty(), this.path_, !mediaFileInfo.path_.isEmpty(), mediaFileInfo.path_);
                this.zoom_ = visitor.visitFloat(this.zoom_ != 0.0f, this.zoom_, mediaFileInfo.zoom_ != 0.0f, mediaFileInfo.zoom_);
                this.focus_ = visitor.visitFloat(this.focus_ != 0.0f, this.focus_, mediaFileInfo.focus_ != 0.0f, mediaFileInfo.focus_);
                this.quality_ = visitor.visitInt(this.quality_ != 0, this.quality_, mediaFileInfo.quality_ != 0, mediaFileInfo.quality_);
                this.rotation_ = visitor.visitInt(this.rotation_ != 0, this.rotation_, mediaFileInfo.rotation_ != 0, mediaFileInfo.rotation_);
                this.saturation_ = visitor.visitFloat(this.saturation_ != 0.0f, this.saturation_, mediaFileInfo.saturation_ != 0.0f, mediaFileInfo.saturation_);
                this.sharpness_ = visitor.visitFloat(this.sharpness_ != 0.0f, this.sharpness_, mediaFileInfo.sharpness_ != 0.0f, mediaFileInfo.sharpness_);
                this.duration_ = visitor.visitLong(this.duration_ != 0, this.duration_, mediaFileInfo.duration_ != 0, mediaFileInfo.duration_);
                this.offset_ = visitor.visitLong(this.offset_ != 0, this.offset_, mediaFileInfo.offset_ != 0, mediaFileInfo.offset_);
                this.fileSize_ = visitor.visitLong(this.fileSize_ != 0, this.fileSize_, mediaFileInfo.fileSize_ != 0, mediaFileInfo.fileSize_);
                this.createdTime_ = visitor.visitLong(this.createdTime_ != 0, this.createdTime_, mediaFileInfo.createdTime_ != 0, mediaFileInfo.createdTime_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Each tag is field number times eight plus wire type: 10 is field 1 length-delimited,
            // 21, 37, 61 and 69 are fixed 32-bit floats in fields 2, 4, 7 and 8, and 40, 48 and 72
            // to 96 are varints. A field seen twice keeps the later value.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                // continue restarts the while loop, which then sees done and
                                // exits.
                                continue;
                            case 10:
                                // Throws InvalidProtocolBufferException on bytes that are not
                                // valid UTF-8; the catch below wraps it.
                                this.path_ = input.readStringRequireUtf8();
                                continue;
                            case 21:
                                this.zoom_ = input.readFloat();
                                continue;
                            case 37:
                                this.focus_ = input.readFloat();
                                continue;
                            case 40:
                                this.quality_ = input.readInt32();
                                continue;
                            case 48:
                                this.rotation_ = input.readInt32();
                                continue;
                            case 61:
                                this.saturation_ = input.readFloat();
                                continue;
                            case 69:
                                this.sharpness_ = input.readFloat();
                                continue;
                            case 72:
                                this.duration_ = input.readInt64();
                                continue;
                            case 80:
                                this.offset_ = input.readInt64();
                                continue;
                            case 88:
                                // An unsigned 64-bit value above Long.MAX_VALUE comes out negative
                                // in the long, and writeUInt64 writes it back unchanged.
                                this.fileSize_ = input.readUInt64();
                                continue;
                            case 96:
                                this.createdTime_ = input.readUInt64();
                                continue;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                    // This break leaves only the switch; the loop condition then
                                    // stops on done.
                                    break;
                                }
                                continue;
                        }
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
                    synchronized (MediaFileInfo.class) {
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
     * Adds each non-default field under writeTo's conditions and memoizes the total; any stored
     * value other than -1 is returned directly. Example: path "a.mp4" costs 1 tag + 1 length + 5
     * bytes = 7, and quality 80 adds 1 tag + 1 varint = 2, for 9 in all.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!this.path_.isEmpty()) {
            // Counts the UTF-8 length, so each non-ASCII character takes more than one byte.
            size = 0 + CodedOutputStream.computeStringSize(1, getPath());
        }
        if (this.zoom_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(2, this.zoom_);
        }
        if (this.focus_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(4, this.focus_);
        }
        if (this.quality_ != 0) {
            // A negative quality or rotation costs ten bytes, because int32 varints are
            // sign-extended to 64 bits.
            size += CodedOutputStream.computeInt32Size(5, this.quality_);
        }
        if (this.rotation_ != 0) {
            size += CodedOutputStream.computeInt32Size(6, this.rotation_);
        }
        if (this.saturation_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(7, this.saturation_);
        }
        if (this.sharpness_ != 0.0f) {
            size += CodedOutputStream.computeFloatSize(8, this.sharpness_);
        }
        if (this.duration_ != 0) {
            size += CodedOutputStream.computeInt64Size(9, this.duration_);
        }
        if (this.offset_ != 0) {
            size += CodedOutputStream.computeInt64Size(10, this.offset_);
        }
        if (this.fileSize_ != 0) {
            // A negative long here stands for a huge unsigned value and costs ten varint bytes.
            size += CodedOutputStream.computeUInt64Size(11, this.fileSize_);
        }
        if (this.createdTime_ != 0) {
            size += CodedOutputStream.computeUInt64Size(12, this.createdTime_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in ascending field number and matches getSerializedSize term for term;
     * changing one without the other breaks output sized by the computed length.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (!this.path_.isEmpty()) {
            codedOutputStream.writeString(1, getPath());
        }
        if (this.zoom_ != 0.0f) {
            codedOutputStream.writeFloat(2, this.zoom_);
        }
        if (this.focus_ != 0.0f) {
            codedOutputStream.writeFloat(4, this.focus_);
        }
        if (this.quality_ != 0) {
            codedOutputStream.writeInt32(5, this.quality_);
        }
        if (this.rotation_ != 0) {
            codedOutputStream.writeInt32(6, this.rotation_);
        }
        if (this.saturation_ != 0.0f) {
            codedOutputStream.writeFloat(7, this.saturation_);
        }
        if (this.sharpness_ != 0.0f) {
            codedOutputStream.writeFloat(8, this.sharpness_);
        }
        if (this.duration_ != 0) {
            codedOutputStream.writeInt64(9, this.duration_);
        }
        if (this.offset_ != 0) {
            codedOutputStream.writeInt64(10, this.offset_);
        }
        if (this.fileSize_ != 0) {
            codedOutputStream.writeUInt64(11, this.fileSize_);
        }
        if (this.createdTime_ != 0) {
            codedOutputStream.writeUInt64(12, this.createdTime_);
        }
    }
}
