/*
 * Describes an editor project as messages whose encoding is derived at run time rather than
 * written per class: clips on tracks, audio, animated overlays, filters and export settings. Each
 * concrete class only declares public fields. The shared base finds those fields by reflection,
 * caches them per class and uses the same list to clear, size, write and read, so wire numbers
 * follow from field names alone. A new message is cleared by its constructor, and the parseFrom
 * helpers merge bytes into a fresh instance.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The editor project model: a video editor project with its tracks, audio, animated sub-assets
 * and export options, as protobuf-nano messages.
 */
public interface EditorSdk2 {

    /**
     * A message's public instance fields, taken in name order, are its fields 1, 2, 3... A field
     * holding its cleared value (0, false, "", null) is not written; repeated fields write every
     * element, and reading one appends to the array.
     */
    abstract class Message extends MessageNano {
        /**
         * Per-class cache of sorted instance fields, filled lazily by fields(). Two threads may
         * both compute a missing entry, which is harmless because both results are equal.
         */
        private static final Map<Class<?>, Field[]> FIELDS = new ConcurrentHashMap<>();

        /**
         * This runs before any subclass field initializer, so a field given an initializer in a
         * subclass would keep that value instead of the cleared one.
         */
        Message() {
            clear();
        }

        /**
         * Field numbers depend only on this sorted order. Adding, removing or renaming a public
         * field renumbers every field sorted after it and breaks stored bytes. Example: TimeRange
         * sorts duration before start, so duration is field 1 and start is field 2.
         */
        static Field[] fields(Class<?> type) {
            Field[] fields = FIELDS.get(type);
            if (fields == null) {
                List<Field> list = new ArrayList<>();
                // getFields returns public fields, inherited ones included, so the base library's
                // protected size cache is never picked up. Static ones, such as AudioAsset's
                // EMPTY, are dropped just below.
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        list.add(field);
                    }
                }
                fields = list.toArray(new Field[0]);
                // The sort is case-sensitive String order, so an upper-case letter sorts ahead of
                // every lower-case one.
                Arrays.sort(fields, Comparator.comparing(Field::getName));
                FIELDS.put(type, fields);
            }
            return fields;
        }

        public Message clear() {
            try {
                for (Field field : fields(getClass())) {
                    Class<?> type = field.getType();
                    // Arrays become empty rather than null, so mergeFrom can grow them without a
                    // null check and put loops over zero elements.
                    if (type.isArray()) {
                        field.set(this, Array.newInstance(type.getComponentType(), 0));
                    } else if (type == String.class) {
                        field.set(this, "");
                    } else if (!type.isPrimitive()) {
                        // Any other reference type, which here means a nested message, becomes
                        // null and stays absent until it is read or assigned.
                        field.set(this, null);
                    } else if (type == boolean.class) {
                        field.setBoolean(this, false);
                    } else {
                        // What is left here is int, long, float or double, and each receives a
                        // zero of its own boxed type.
                        field.set(this, type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                                : type == float.class ? (Object) 0f : (Object) 0d);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Marks the cached size as unknown, so the next size query recomputes it from the
            // changed fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writing and sizing share one walk of the fields, so they cannot disagree about which
            // fields are present.
            put(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With a null output put only adds up sizes and never writes, so the IOException it
            // declares cannot arise here.
            try {
                return put(null);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Writes the fields to output when it is not null; returns their size either way. */
        private int put(CodedOutputByteBufferNano output) throws IOException {
            // Field i of the sorted array is written with number i + 1.
            int size = 0;
            Field[] fields = fields(getClass());
            try {
                for (int i = 0; i < fields.length; i++) {
                    Object value = fields[i].get(this);
                    // A null value, such as an unset nested message, is left out.
                    if (value == null) {
                        continue;
                    }
                    // byte[] is a single bytes value, so it takes the single-value path. Other
                    // arrays write one tagged entry per element, zeros and empty strings included.
                    if (value.getClass().isArray() && !(value instanceof byte[])) {
                        for (int k = 0; k < Array.getLength(value); k++) {
                            size += put(output, i + 1, Array.get(value, k));
                        }
                    } else if (!isCleared(value)) {
                        // A nested message never counts as cleared, so a non-null empty message is
                        // still written as its tag and a zero length.
                        size += put(output, i + 1, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return size;
        }

        /**
         * equals compares both boxed type and value, so an Integer matches only 0 and a Long only
         * 0L. Float.equals compares bits, so -0.0f and NaN count as set and are written.
         */
        private static boolean isCleared(Object value) {
            return value.equals(0) || value.equals(0L) || value.equals(0f) || value.equals(0d)
                    || value.equals(false) || value.equals("") || (value instanceof byte[] && ((byte[]) value).length == 0);
        }

        /**
         * Chooses the encoding from the value's runtime type: int, long and boolean as varints,
         * float and double as fixed 4 and 8 bytes, and strings and bytes length-prefixed. It
         * returns the size including the tag and writes only when out is not null.
         */
        private static int put(CodedOutputByteBufferNano out, int number, Object value) throws IOException {
            if (value instanceof Integer) {
                if (out != null) out.writeInt32(number, (Integer) value);
                return CodedOutputByteBufferNano.computeInt32Size(number, (Integer) value);
            } else if (value instanceof Long) {
                if (out != null) out.writeInt64(number, (Long) value);
                return CodedOutputByteBufferNano.computeInt64Size(number, (Long) value);
            } else if (value instanceof Float) {
                if (out != null) out.writeFloat(number, (Float) value);
                return CodedOutputByteBufferNano.computeFloatSize(number, (Float) value);
            } else if (value instanceof Double) {
                if (out != null) out.writeDouble(number, (Double) value);
                return CodedOutputByteBufferNano.computeDoubleSize(number, (Double) value);
            } else if (value instanceof Boolean) {
                if (out != null) out.writeBool(number, (Boolean) value);
                return CodedOutputByteBufferNano.computeBoolSize(number, (Boolean) value);
            } else if (value instanceof String) {
                if (out != null) out.writeString(number, (String) value);
                return CodedOutputByteBufferNano.computeStringSize(number, (String) value);
            } else if (value instanceof byte[]) {
                if (out != null) out.writeBytes(number, (byte[]) value);
                return CodedOutputByteBufferNano.computeBytesSize(number, (byte[]) value);
            }
            // Anything else is taken as a nested message and is written length-prefixed.
            if (out != null) out.writeMessage(number, (MessageNano) value);
            return CodedOutputByteBufferNano.computeMessageSize(number, (MessageNano) value);
        }

        /**
         * Returns the wire type a field of this Java type must arrive with: 1 for a 64-bit double,
         * 5 for a 32-bit float, 0 (varint) for other primitives, and 2 (length-delimited) for
         * strings, bytes and messages.
         */
        private static int wireType(Class<?> type) {
            if (type == double.class) {
                return 1;
            }
            if (type == float.class) {
                return 5;
            }
            return type.isPrimitive() ? 0 : 2;
        }

        @Override
        public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
            Field[] fields = fields(getClass());
            try {
                while (true) {
                    // readTag returns 0 at the end of the input, which ends the loop normally.
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    // A tag holds the field number above three low wire-type bits. Tag 13, for
                    // example, is field 1 with wire type 5.
                    int number = tag >>> 3;
                    // Numbers below 1 or above the field count, such as numbers from data with
                    // more fields, map to no field.
                    Field field = number >= 1 && number <= fields.length ? fields[number - 1] : null;
                    Class<?> type = field == null ? null : field.getType();
                    // A repeated field is checked against its element type. byte[] stays whole
                    // because it is a single bytes value.
                    Class<?> item = type != null && type.isArray() && type != byte[].class ? type.getComponentType() : type;
                    // An unknown number, or a wire type that does not match the field's type, is
                    // skipped and leaves the field unchanged.
                    if (field == null || wireType(item) != (tag & 7)) {
                        // skipField returns false on an end-group tag, which stops reading and
                        // returns what has been merged so far.
                        if (!input.skipField(tag)) {
                            return this;
                        }
                        continue;
                    }
                    // Each repeated element read copies the array into one that is a single slot
                    // longer, with the new element last, so elements keep their wire order. Three
                    // elements read into an empty array give lengths 1, 2 and then 3.
                    if (item != type) {
                        Object old = field.get(this);
                        int length = Array.getLength(old);
                        Object grown = Array.newInstance(item, length + 1);
                        System.arraycopy(old, 0, grown, 0, length);
                        Array.set(grown, length, read(input, item, null));
                        field.set(this, grown);
                    } else {
                        // A singular field has its value replaced, except a nested message, which
                        // read merges into the existing instance.
                        field.set(this, read(input, type, field.get(this)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }

        private static Object read(CodedInputByteBufferNano input, Class<?> type, Object current)
                throws IOException, ReflectiveOperationException {
            if (type == int.class) return input.readInt32();
            if (type == long.class) return input.readInt64();
            if (type == float.class) return input.readFloat();
            if (type == double.class) return input.readDouble();
            if (type == boolean.class) return input.readBool();
            if (type == String.class) return input.readString();
            if (type == byte[].class) return input.readBytes();
            // When current is null, a new message is built through its no-argument constructor,
            // which clears it. Reflective failures surface from mergeFrom as an IOException.
            MessageNano message = current != null ? (MessageNano) current
                    : (MessageNano) type.getDeclaredConstructor().newInstance();
            input.readMessage(message);
            return message;
        }
    }

    /**
     * duration is field 1 and start is field 2, and both are sent as fixed 64-bit values.
     */
    final class TimeRange extends Message {
        public double start;
        public double duration;
    }

    /**
     * den is field 1 and num is field 2. A zero den is not written, so it reads back as 0.
     */
    final class Rational extends Message {
        public long num;
        public long den;
    }

    /**
     * alpha is field 1, blue 2, green 3 and red 4, so an all-zero color writes nothing.
     */
    final class Color extends Message {
        public float red;
        public float green;
        public float blue;
        public float alpha;
    }

    /**
     * opacity is field 1, positionX 2, positionY 3, rotate 4, scaleX 5 and scaleY 6. A zero scale
     * cannot be told from an unset one after a round trip.
     */
    final class AssetTransform extends Message {
        public double opacity;
        public double positionX;
        public double positionY;
        public double scaleX;
        public double scaleY;
        public double rotate;

        /**
         * Merges data into a newly cleared instance. Malformed input surfaces as
         * InvalidProtocolBufferNanoException.
         */
        public static AssetTransform parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AssetTransform(), data);
        }
    }

    final class CropOptions extends Message {
        public int width;
        public int height;
        public AssetTransform transform;
    }

    final class BlurOptions extends Message {
        public int type;
        public double gaussianBlurRadius;

    }

    final class ProbedStream extends Message {
        public int width;
        public int height;
        public int rotation;
        public Rational avgFrameRate;
    }

    /**
     * audioStreamIndex sorts first as field 1, then duration, path, streams (repeated, field 4)
     * and videoStreamIndex (field 5). An index of 0 is not written but reads back as 0 anyway.
     */
    final class ProbedFile extends Message {
        public String path;
        public double duration;
        public ProbedStream[] streams;
        public int videoStreamIndex;
        public int audioStreamIndex;
    }

    final class PaddingAreaImageOptions extends Message {
        public String path;
        public BlurOptions blurOptions;
    }

    final class PaddingAreaOptions extends Message {
        public Color color;
        public boolean useCurrentFrame;
        public BlurOptions currentFrameBlurOptions;
        public PaddingAreaImageOptions image;
    }

    /**
     * Wire order differs from declared order: alphaInfo is field 1, and assetAudioPath is 2
     * because upper-case A sorts before the P of assetPath (3). volume is last, at 10.
     */
    final class TrackAsset extends Message {
        public int alphaInfo;
        public String assetPath;
        public String assetAudioPath;
        public AssetTransform assetTransform;
        public TimeRange clippedRange;
        public CropOptions cropOptions;
        public PaddingAreaOptions paddingAreaOptions;
        public int positioningMethod;
        public ProbedFile probedAssetFile;
        public double volume;
    }

    final class AudioAsset extends Message {
        public boolean isRepeat;
        public ProbedFile probedAssetFile;
        public long assetId;
        public String assetPath;
        public TimeRange clippedRange;
        public double volume;

        /**
         * Static, so fields() leaves it out and it takes no field number. Every caller shares this
         * one zero-length array.
         */
        private static final AudioAsset[] EMPTY = new AudioAsset[0];

        public static AudioAsset[] emptyArray() {
            return EMPTY;
        }
    }

    final class SubAssetAnimationKeyFrame extends Message {
        public AssetTransform assetTransformation;
        public double duration;
        public int timing;
    }

    final class AnimatedSubAsset extends Message {
        public ProbedFile probedAssetFile;
        public CropOptions cropOptions;
        public String externalAssetId;
        public int renderType;
        public String assetPath;
        public long dataId;
        public TimeRange displayRange;
        public int fileType;
        public SubAssetAnimationKeyFrame[] keyFrames;

        public static AnimatedSubAsset parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AnimatedSubAsset(), data);
        }
    }

    /**
     * With no public fields, this encodes to zero bytes and skips every field it reads.
     */
    final class SubAsset extends Message {

    }

    final class AnimatedSubAssetRenderData extends Message {

    }

    final class EnhanceFilterParam extends Message {
        public String[] resourceFiles;
    }

    final class ColorFilterParam extends Message {
        public int type;
        public float intensity;
        public String[] resourceFiles;
    }

    final class ProjectPrivateData extends Message {
        public int computedWidth;
        public int computedHeight;
        public double computedDuration;
    }

    /**
     * trackAssets is declared first but sorts last, making it field 14, while animatedSubAssets is
     * field 1.
     */
    final class VideoEditorProject extends Message {
        public TrackAsset[] trackAssets;
        public AudioAsset[] audioAssets;
        public AnimatedSubAsset[] animatedSubAssets;
        public ColorFilterParam colorFilter;
        public EnhanceFilterParam enhanceFilter;
        public int decoderTickMethod;
        public boolean isKwaiPhotoMovie;
        public Color marginColor;
        public int muteFlags;
        public Color paddingColor;
        public ProjectPrivateData privateData;
        public int projectFpsCalculateMethod;
        public int projectOutputWidth;
        public int projectOutputHeight;

        public static VideoEditorProject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoEditorProject(), data);
        }
    }

    final class ProtoSkipTranscodeConfig extends Message {
        public boolean enabled;
        public long maxBytes;
        public boolean supportAdvancedColorspace;

    }

    /**
     * comment is field 1, width 8, x264Params 9 and x264Preset 10.
     */
    final class ExportOptions extends Message {
        public int width;
        public int height;
        public String comment;
        public boolean discardVideoTrackInMediaFile;
        public boolean noFastStart;
        public int outputFormat;
        public ProtoSkipTranscodeConfig skipTranscodeConfig;
        public Rational videoFrameRate;
        public String x264Params;
        public String x264Preset;
    }

    final class InputFileOptions extends Message {
        public Rational frameRate;
    }

    final class AndroidDecoderConfig extends Message {
        public String tvdType;
        public String cvdType;
        public String cvdCacheOn;
    }

    final class ResourcePathConfig extends Message {

    }

    final class RenderRange extends Message {

    }

    /**
     * code is field 1, message 2 and type 3. Zero codes and an empty message are not written.
     */
    final class EditorSdkError extends Message {
        public int type;
        public int code;
        public String message;
    }

    final class PerfEntry extends Message {
        public double average;
        public double maxValue;
        public double minValue;
    }
}
