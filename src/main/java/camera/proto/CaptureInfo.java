/*
 * Holds a capture's width, height, mirror and flip flags, start and end times and an error code as
 * a protobuf-lite message, and converts it to and from the wire format. Builder setters call
 * copyOnWrite and then the matching message setter. dynamicMethod answers the runtime's requests
 * for new instances, builders, visitor merges, stream parsing and the parser. getSerializedSize
 * and writeTo skip the same default fields, so the size one computes matches the bytes the other
 * writes.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.models.ErrorCode;

import java.io.IOException;

public final class CaptureInfo extends GeneratedMessageLite<CaptureInfo, CaptureInfo.Builder> implements CaptureInfoOrBuilder {
    /**
     * Shared message with every field at its default value; newBuilder starts from it and the
     * parser uses it as its prototype.
     */
    public static final CaptureInfo DEFAULT_INSTANCE = new CaptureInfo();
    /**
     * Created on the first GET_PARSER request; volatile so the double-checked lock there hands
     * other threads a fully built parser.
     */
    public static volatile com.google.protobuf.Parser<CaptureInfo> PARSER;
    public long endTime_;
    /**
     * Stores the enum's wire number, not the enum; a number read from the stream is kept as is,
     * even one ErrorCode does not define.
     */
    public int errorCode_;
    public boolean flipped_;
    public int height_;
    public boolean mirrored_;
    public long startTime_;
    public int width_;

    /**
     * Each setter first calls copyOnWrite, so a message already returned by build() is copied
     * rather than changed, then delegates to the message's setter and returns the builder for
     * chaining.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CaptureInfo, Builder> implements CaptureInfoOrBuilder {
        public Builder() {
            super(CaptureInfo.DEFAULT_INSTANCE);
        }

        public Builder setHeight(int value) {
            copyOnWrite();
            this.instance.setHeight(value);
            return this;
        }

        public Builder setWidth(int value) {
            copyOnWrite();
            this.instance.setWidth(value);
            return this;
        }

        public Builder setMirrored(boolean value) {
            copyOnWrite();
            this.instance.setMirrored(value);
            return this;
        }

        public Builder setFlipped(boolean value) {
            copyOnWrite();
            this.instance.setFlipped(value);
            return this;
        }

        public Builder setEndTime(long value) {
            copyOnWrite();
            this.instance.setEndTime(value);
            return this;
        }

        public Builder setStartTime(long value) {
            copyOnWrite();
            this.instance.setStartTime(value);
            return this;
        }

        /**
         * A null errorCode reaches the message's setter, which throws NullPointerException.
         */
        public Builder setErrorCode(ErrorCode errorCode) {
            copyOnWrite();
            this.instance.setErrorCode(errorCode);
            return this;
        }
    }

    static {
        // Freezes the shared default so the defaults it carries stay fixed for builders and
        // parsing.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public final void setEndTime(long value) {
        this.endTime_ = value;
    }

    /**
     * Keeps only getNumber(); setting ErrorCode.OK stores OK's number, which getSerializedSize and
     * writeTo then leave out.
     */
    public final void setErrorCode(ErrorCode errorCode) {
        if (errorCode == null) {
            throw new NullPointerException();
        }
        this.errorCode_ = errorCode.getNumber();
    }

    public final void setFlipped(boolean value) {
        this.flipped_ = value;
    }

    public final void setHeight(int value) {
        this.height_ = value;
    }

    public final void setMirrored(boolean value) {
        this.mirrored_ = value;
    }

    public final void setStartTime(long value) {
        this.startTime_ = value;
    }

    public final void setWidth(int value) {
        this.width_ = value;
    }

    /**
     * The builder starts from the default instance, so fields it never sets stay zero or false.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The protobuf-lite runtime calls this single method for creation, merging, parsing and parser
     * lookup; cases that break out of the switch end by returning DEFAULT_INSTANCE.
     */
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object firstArg, Object secondArg) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new CaptureInfo();
            // Any non-null answer reports the message as initialized.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Every field is a primitive, so there is nothing nested to freeze.
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Merges secondArg into this one field at a time; each call tells the visitor whether
            // either side holds a non-default value. Under a merge, width 640 here and 0 there
            // keeps 640, while 0 here and 480 there takes 480. Booleans pass the value itself as
            // the flag, so only a true on the other side changes one.
            case VISIT:
                Visitor visitor = (Visitor) firstArg;
                CaptureInfo captureInfo = (CaptureInfo) secondArg;
                this.width_ = visitor.visitInt(this.width_ != 0, this.width_, captureInfo.width_ != 0, captureInfo.width_);
                this.height_ = visitor.visitInt(this.height_ != 0, this.height_, captureInfo.height_ != 0, captureInfo.height_);
                this.mirrored_ = visitor.visitBoolean(this.mirrored_, this.mirrored_, captureInfo.mirrored_, captureInfo.mirrored_);
                this.flipped_ = visitor.visitBoolean(this.flipped_, this.flipped_, captureInfo.flipped_, captureInfo.flipped_);
                this.startTime_ = visitor.visitLong(this.startTime_ != 0, this.startTime_, captureInfo.startTime_ != 0, captureInfo.startTime_);
                this.endTime_ = visitor.visitLong(this.endTime_ != 0, this.endTime_, captureInfo.endTime_ != 0, captureInfo.endTime_);
                this.errorCode_ = visitor.visitInt(this.errorCode_ != 0, this.errorCode_, captureInfo.errorCode_ != 0, captureInfo.errorCode_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            // Each tag is field number times eight plus wire type: 8 is field 1 as a varint, 48 is
            // field 6, and 800 is field 100. A field seen twice keeps the later value.
            case MERGE_FROM_STREAM:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) firstArg;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) secondArg;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // Tag 0 means the input has ended.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.width_ = input.readInt32();
                                break;
                            case 16:
                                this.height_ = input.readInt32();
                                break;
                            case 24:
                                this.mirrored_ = input.readBool();
                                break;
                            case 32:
                                this.flipped_ = input.readBool();
                                break;
                            case 40:
                                this.startTime_ = input.readInt64();
                                break;
                            case 48:
                                this.endTime_ = input.readInt64();
                                break;
                            case 800:
                                // readEnum returns the raw number without checking it against
                                // ErrorCode.
                                this.errorCode_ = input.readEnum();
                                break;
                            default:
                                // Stop at a field that cannot be skipped.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message and rethrows unchecked, since
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other read failures become InvalidProtocolBufferException first, so
                        // callers see one exception type carrying the partial message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The outer null test skips the lock once the parser exists; the inner one stops
                // two threads that both saw null from each creating one.
                if (PARSER == null) {
                    synchronized (CaptureInfo.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after a stream merge and for GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    /**
     * Adds the bytes of every field writeTo would emit, under the same conditions. A memoized
     * value other than -1 is returned without recomputing. Example: only width 640 set gives one
     * tag byte plus a two-byte varint, 3 bytes.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.width_ != 0) {
            size = 0 + CodedOutputStream.computeInt32Size(1, this.width_);
        }
        if (this.height_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.height_);
        }
        if (this.mirrored_) {
            // A set boolean always costs two bytes, one for the tag and one for the value.
            size += CodedOutputStream.computeBoolSize(3, this.mirrored_);
        }
        if (this.flipped_) {
            size += CodedOutputStream.computeBoolSize(4, this.flipped_);
        }
        // Negative times cost ten bytes as int64 varints.
        if (this.startTime_ != 0) {
            size += CodedOutputStream.computeInt64Size(5, this.startTime_);
        }
        if (this.endTime_ != 0) {
            size += CodedOutputStream.computeInt64Size(6, this.endTime_);
        }
        // A value equal to OK's number costs nothing on the wire; any other value needs a two-byte
        // tag because field 100 is above 15.
        if (this.errorCode_ != ErrorCode.OK.getNumber()) {
            size += CodedOutputStream.computeEnumSize(100, this.errorCode_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Writes fields in ascending field number and skips exactly what getSerializedSize skips;
     * change both together, or output sized by one will not match the other.
     */
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        if (this.width_ != 0) {
            codedOutputStream.writeInt32(1, this.width_);
        }
        if (this.height_ != 0) {
            codedOutputStream.writeInt32(2, this.height_);
        }
        if (this.mirrored_) {
            codedOutputStream.writeBool(3, this.mirrored_);
        }
        if (this.flipped_) {
            codedOutputStream.writeBool(4, this.flipped_);
        }
        if (this.startTime_ != 0) {
            codedOutputStream.writeInt64(5, this.startTime_);
        }
        if (this.endTime_ != 0) {
            codedOutputStream.writeInt64(6, this.endTime_);
        }
        if (this.errorCode_ != ErrorCode.OK.getNumber()) {
            codedOutputStream.writeEnum(100, this.errorCode_);
        }
    }
}
