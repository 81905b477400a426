/*
 * Carries a processor choice, position and orientation readings, video settings and a repeated
 * int64 timestamps list as a protobuf lite message. Scalar fields are written only when they
 * differ from their default. Timestamps are written with one tag per element, while parsing
 * accepts both that form and the packed form. getSerializedSize caches its result in
 * memoizedSerializedSize, and writeTo calls it before writing. dynamicMethod handles parsing,
 * merging, freezing and parser creation, and DEFAULT_INSTANCE is the frozen prototype with an
 * empty timestamps list.
 */
package camera.proto;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.models.ProcessorName;

import java.io.IOException;
import java.util.List;

public final class ProcessingParams extends
        GeneratedMessageLite<
                ProcessingParams, ProcessingParams.Builder> implements
        ProcessingParamsOrBuilder {
    /**
     * Combined by OR from the other message in VISIT, but only when the merge visitor runs.
     */
    public int bitField0_;
    /**
     * Holds the raw enum number from readEnum, so a number ProcessorName does not list still
     * survives a parse and a rewrite.
     */
    public int processorName_;
    /**
     * Wire fields 101 to 104, each a 64-bit double. Here 0 and -0.0 both count as absent and are
     * not written.
     */
    public double latitude_;
    public double longitude_;
    public double altitude_;
    public double heading_;
    /**
     * Wire fields 201 to 204, each a 32-bit float.
     */
    public float pitch_;
    public float roll_;
    public float yaw_;
    public float speed_;
    /**
     * width_ and height_ are int32 fields 301 and 302, quality_ is float field 303, and fps_ and
     * bitrate_ are int32 fields 401 and 501.
     */
    public int width_;
    public int height_;
    public float quality_;
    public int fps_;
    public int bitrate_;
    /**
     * Repeated field 601. It starts as the shared empty list from emptyLongList, is replaced by
     * mutableCopy before the first add during parsing, and is frozen by MAKE_IMMUTABLE.
     */
    public com.google.protobuf.Internal.LongList timestamps_;
    public static final ProcessingParams DEFAULT_INSTANCE;
    public static volatile com.google.protobuf.Parser<ProcessingParams> PARSER;

    static {
        // The constructor sets timestamps_, so makeImmutable has a list to freeze.
        DEFAULT_INSTANCE = new ProcessingParams();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public ProcessingParams() {
        this.timestamps_ = emptyLongList();
    }

    public static com.google.protobuf.Parser<ProcessingParams> parser() {
        // Reaches the lazily created parser through the GET_PARSER case of dynamicMethod.
        return DEFAULT_INSTANCE.getParserForType();
    }

    public List<Long> getTimestampsList() {
        // Hands out the field itself rather than a copy. On the default instance, or after
        // MAKE_IMMUTABLE, that list is frozen.
        return this.timestamps_;
    }


    /**
     * Starts from DEFAULT_INSTANCE and declares no setters of its own, so only the base Builder's
     * methods are available.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ProcessingParams, Builder> implements
            ProcessingParamsOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills memoizedSerializedSize before writing. The bytes written do not depend on it.
        getSerializedSize();
        // The processor is written only when its number differs from the kNone number.
        if (processorName_ != ProcessorName.kNone.getNumber()) {
            output.writeEnum(1, processorName_);
        }
        if (latitude_ != 0D) {
            output.writeDouble(101, latitude_);
        }
        if (longitude_ != 0D) {
            output.writeDouble(102, longitude_);
        }
        if (altitude_ != 0D) {
            output.writeDouble(103, altitude_);
        }
        if (heading_ != 0D) {
            output.writeDouble(104, heading_);
        }
        if (pitch_ != 0F) {
            output.writeFloat(201, pitch_);
        }
        if (roll_ != 0F) {
            output.writeFloat(202, roll_);
        }
        if (yaw_ != 0F) {
            output.writeFloat(203, yaw_);
        }
        if (speed_ != 0F) {
            output.writeFloat(204, speed_);
        }
        if (width_ != 0) {
            output.writeInt32(301, width_);
        }
        if (height_ != 0) {
            output.writeInt32(302, height_);
        }
        if (quality_ != 0F) {
            output.writeFloat(303, quality_);
        }
        if (fps_ != 0) {
            output.writeInt32(401, fps_);
        }
        if (bitrate_ != 0) {
            output.writeInt32(501, bitrate_);
        }
        // Uses the unpacked form: one tag and one varint per element, in list order. An empty list
        // writes nothing.
        for (int i = 0; i < timestamps_
                .size(); i++) {
            output.writeInt64(601, timestamps_
                    .getLong(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is returned as is, so the size is worked out once, at the first
        // call.
        if (size != -1) return size;

        size = 0;
        if (processorName_ != ProcessorName.kNone.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, processorName_);
        }
        if (latitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(101, latitude_);
        }
        if (longitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(102, longitude_);
        }
        if (altitude_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(103, altitude_);
        }
        if (heading_ != 0D) {
            size += CodedOutputStream
                    .computeDoubleSize(104, heading_);
        }
        if (pitch_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(201, pitch_);
        }
        if (roll_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(202, roll_);
        }
        if (yaw_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(203, yaw_);
        }
        if (speed_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(204, speed_);
        }
        if (width_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(301, width_);
        }
        if (height_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(302, height_);
        }
        if (quality_ != 0F) {
            size += CodedOutputStream
                    .computeFloatSize(303, quality_);
        }
        if (fps_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(401, fps_);
        }
        if (bitrate_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(501, bitrate_);
        }
        {
            // Sums the varint bytes of every element. A negative int64 takes ten bytes.
            int dataSize = 0;
            for (int i = 0; i < timestamps_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeInt64SizeNoTag(timestamps_.getLong(i));
            }
            size += dataSize;
            // Tag 4808 (601 << 3) needs two varint bytes, one per element. Example: timestamps [5,
            // 300] give 1 + 2 data bytes plus 4 tag bytes, which is 7.
            size += 2 * getTimestampsList().size();
        }
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // Cases that return hand back their result directly. MERGE_FROM_STREAM breaks out and
        // falls through to the final return.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProcessingParams();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the repeated list so a built message cannot gain timestamps later. The
                // scalar fields need no step here.
                timestamps_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ProcessingParams other = (ProcessingParams) arg1;
                // Each scalar counts as set when nonzero, so under the merge visitor a zero in
                // other leaves this value in place.
                processorName_ = visitor.visitInt(processorName_ != 0, processorName_,
                        other.processorName_ != 0, other.processorName_);
                latitude_ = visitor.visitDouble(latitude_ != 0D, latitude_,
                        other.latitude_ != 0D, other.latitude_);
                longitude_ = visitor.visitDouble(longitude_ != 0D, longitude_,
                        other.longitude_ != 0D, other.longitude_);
                altitude_ = visitor.visitDouble(altitude_ != 0D, altitude_,
                        other.altitude_ != 0D, other.altitude_);
                heading_ = visitor.visitDouble(heading_ != 0D, heading_,
                        other.heading_ != 0D, other.heading_);
                pitch_ = visitor.visitFloat(pitch_ != 0F, pitch_,
                        other.pitch_ != 0F, other.pitch_);
                roll_ = visitor.visitFloat(roll_ != 0F, roll_,
                        other.roll_ != 0F, other.roll_);
                yaw_ = visitor.visitFloat(yaw_ != 0F, yaw_,
                        other.yaw_ != 0F, other.yaw_);
                speed_ = visitor.visitFloat(speed_ != 0F, speed_,
                        other.speed_ != 0F, other.speed_);
                width_ = visitor.visitInt(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                quality_ = visitor.visitFloat(quality_ != 0F, quality_,
                        other.quality_ != 0F, other.quality_);
                fps_ = visitor.visitInt(fps_ != 0, fps_,
                        other.fps_ != 0, other.fps_);
                bitrate_ = visitor.visitInt(bitrate_ != 0, bitrate_,
                        other.bitrate_ != 0, other.bitrate_);
                // Under the merge visitor, other's timestamps are added after this message's own.
                timestamps_ = visitor.visitLongList(timestamps_,
                        other.timestamps_);
                // Presence bits are combined only for merges, not for other visitor kinds such as
                // equality checks.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Reads tag after tag until readTag returns 0 at the end of input or skipField
                // meets an end-group tag. A scalar seen twice keeps the last value read.
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each tag is the field number shifted left three bits plus the wire
                            // type. For example, 809 = 101 << 3 | 1 for a double, 1613 = 201 << 3
                            // | 5 for a float, and 2408 = 301 << 3 | 0 for a varint.
                            case 8: {
                                processorName_ = input.readEnum();
                                break;
                            }
                            case 809: {
                                latitude_ = input.readDouble();
                                break;
                            }
                            case 817: {
                                longitude_ = input.readDouble();
                                break;
                            }
                            case 825: {
                                altitude_ = input.readDouble();
                                break;
                            }
                            case 833: {
                                heading_ = input.readDouble();
                                break;
                            }
                            case 1613: {
                                pitch_ = input.readFloat();
                                break;
                            }
                            case 1621: {
                                roll_ = input.readFloat();
                                break;
                            }
                            case 1629: {
                                yaw_ = input.readFloat();
                                break;
                            }
                            case 1637: {
                                speed_ = input.readFloat();
                                break;
                            }
                            case 2408: {
                                width_ = input.readInt32();
                                break;
                            }
                            case 2416: {
                                height_ = input.readInt32();
                                break;
                            }
                            case 2429: {
                                quality_ = input.readFloat();
                                break;
                            }
                            case 3208: {
                                fps_ = input.readInt32();
                                break;
                            }
                            case 4008: {
                                bitrate_ = input.readInt32();
                                break;
                            }
                            // Each timestamp in unpacked form is appended, so repeats add to the
                            // list rather than replace it.
                            case 4808: {
                                if (!timestamps_.isModifiable()) {
                                    timestamps_ = mutableCopy(
                                            timestamps_);
                                }
                                timestamps_
                                        .addLong(input.readInt64());
                                break;
                            }
                            case 4810: {
                                // Packed form uses wire type 2 (4810 = 601 << 3 | 2) with a byte
                                // length. Example: length 3 holding bytes 05 AC 02 adds 5 and 300.
                                int length = input.readRawVarint32();
                                // pushLimit confines the reads below to the packed length, and
                                // popLimit afterwards restores the outer limit.
                                int limit = input.pushLimit(length);
                                // The copy is skipped under the same getBytesUntilLimit() > 0 test
                                // the loop uses, so a run that adds nothing leaves timestamps_ as
                                // it is.
                                if (!timestamps_.isModifiable()
                                        && input.getBytesUntilLimit() > 0) {
                                    timestamps_ =
                                            mutableCopy(timestamps_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    timestamps_
                                            .addLong(input.readInt64());
                                }
                                input.popLimit(limit);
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
                    synchronized (ProcessingParams.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<ProcessingParams>(DEFAULT_INSTANCE);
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
}
