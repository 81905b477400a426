/*
 * Nano protobuf message classes, grouped as nested types of one interface, that turn small records
 * into protobuf wire bytes and back. The first two classes hold only scalar, string and
 * repeated-string fields; each of the rest pairs one nested message from EditorSdk2 with an int
 * code. Every class follows the same cycle: the constructor calls clear() to set field defaults,
 * computeSerializedSize() and writeTo() emit only non-default fields in ascending field-number
 * order, and mergeFrom() reads tags until the input ends. Zero, empty and false values are never
 * written, so a decoded message gets them back from clear(). Each class lazily creates one shared
 * empty array for callers that need a typed zero-length array.
 */
package com.kwai.video.editorsdk2.model.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The interface has no methods of its own and only serves as the enclosing scope for the message
 * classes, so callers refer to them as EditorSdk2Jni.ClassName.
 */
public interface EditorSdk2Jni {

    /**
     * Message with field 1 width, 2 height, 3 quality (all int32), 4 filename (string) and 5
     * optimize (bool). These numbers must stay the same in computeSerializedSize, writeTo and the
     * tag constants in mergeFrom, or the encoded bytes will not decode.
     */
    public static final class CompressBitmapNativeParam extends
            MessageNano {
        /**
         * Shared by every caller and published through the volatile write in emptyArray(). A
         * zero-length array cannot be changed, so handing out the same instance everywhere is
         * harmless.
         */
        public static volatile CompressBitmapNativeParam[] _emptyArray;
        public int width;
        public int height;
        public int quality;
        public String filename;
        public boolean optimize;

        public CompressBitmapNativeParam() {
            clear();
        }

        public static CompressBitmapNativeParam[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked locking: the first null check skips the lock once the array
                // exists, and the second check inside the lock stops two threads that raced past
                // the first check from each creating an array. The lock object is shared by all
                // nano messages.
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CompressBitmapNativeParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * MessageNano.mergeFrom wraps the bytes in a CodedInputByteBufferNano, runs mergeFrom and
         * throws InvalidProtocolBufferNanoException when the data is malformed or does not end
         * cleanly. An empty array yields a message that holds only the clear() defaults.
         */
        public static CompressBitmapNativeParam parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            CompressBitmapNativeParam param = new CompressBitmapNativeParam();
            MessageNano.mergeFrom(param, data);
            return param;
        }

        /**
         * Returns this so a reset can be chained. filename is set to "" rather than null because
         * computeSerializedSize and writeTo call equals on it without a null check.
         */
        public CompressBitmapNativeParam clear() {
            width = 0;
            height = 0;
            quality = 0;
            filename = "";
            optimize = false;
            // -1 marks the cached size as unknown, so the next getSerializedSize() recomputes it
            // instead of reusing a length from before the fields changed.
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // The superclass's share is counted first so this total matches everything writeTo
            // emits, including the call to super.writeTo at its end.
            int size = super.computeSerializedSize();
            if (width != 0) {
                // Size is one tag byte plus the varint of the value. For example, width 720 needs
                // ten bits, which is two varint bytes, so the field adds 3 bytes; a negative int32
                // is sign-extended and always takes 10 value bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, height);
            }
            if (quality != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, quality);
            }
            if (!filename.equals("")) {
                // Counts the tag byte, a varint holding the UTF-8 byte length, and the UTF-8 bytes
                // themselves. "a.jpg" adds 1 + 1 + 5 = 7 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(4, filename);
            }
            if (optimize != false) {
                // A true bool always costs 2 bytes, one for the tag and one for the value 1; false
                // is skipped like every other default.
                size += CodedOutputByteBufferNano.computeBoolSize(5, optimize);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The skip conditions and the field order here must match computeSerializedSize
            // exactly, because callers size buffers from that method and a mismatch would overrun
            // or underfill the buffer.
            if (width != 0) {
                output.writeInt32(1, width);
            }
            if (height != 0) {
                output.writeInt32(2, height);
            }
            if (quality != 0) {
                output.writeInt32(3, quality);
            }
            if (!filename.equals("")) {
                output.writeString(4, filename);
            }
            if (optimize != false) {
                output.writeBool(5, optimize);
            }
            // Written last so any bytes the superclass adds follow the known fields, in the same
            // place the size computation counted them.
            super.writeTo(output);
        }

        /**
         * Unlike the byte[] overload, this version does not check that the last tag was zero. It
         * stops at end of input or at an end-group tag and leaves the stream positioned there.
         */
        public static CompressBitmapNativeParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CompressBitmapNativeParam().mergeFrom(input);
        }

        @Override
        public CompressBitmapNativeParam mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 when the input is used up, which the case 0 branch turns into
                // a normal return. Each other tag packs field number and wire type as (number <<
                // 3) | type.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint). A repeated field simply overwrites
                    // the earlier value, so the last width in the input wins.
                    case 8: {
                        width = input.readInt32();
                        continue;
                    }
                    case 16: {
                        height = input.readInt32();
                        continue;
                    }
                    case 24: {
                        quality = input.readInt32();
                        continue;
                    }
                    // 34 is field 4 with wire type 2 (length-delimited): 4 << 3 = 32, plus 2.
                    case 34: {
                        filename = input.readString();
                        continue;
                    }
                    // 40 is field 5 as a varint; readBool treats any nonzero varint as true.
                    case 40: {
                        optimize = input.readBool();
                        continue;
                    }
                    default: {
                        // Unknown fields are skipped and dropped, so they are not kept for
                        // re-serialization. parseUnknownField returns false only for an end-group
                        // tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        // break leaves only the switch; the while loop then reads the next tag,
                        // just as continue does in the known-field cases.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Message with field 1 filelist (repeated string), 2 outFilename (string), 3 width and 4
     * quality (int32). Entries of filelist are written one by one under tag 10 and not packed.
     */
    public static final class BuildJpegNativeParam extends
            MessageNano {
        public static volatile BuildJpegNativeParam[] _emptyArray;
        public String[] filelist;
        public String outFilename;
        public int width;
        public int quality;

        public BuildJpegNativeParam() {
            clear();
        }

        public static BuildJpegNativeParam[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BuildJpegNativeParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static BuildJpegNativeParam parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            BuildJpegNativeParam param = new BuildJpegNativeParam();
            MessageNano.mergeFrom(param, data);
            return param;
        }

        public BuildJpegNativeParam clear() {
            // The library's shared zero-length array is used in place of null, so the encode paths
            // see an empty list without allocating. A decode that adds entries replaces the array
            // instead of writing into it.
            filelist = WireFormatNano.EMPTY_STRING_ARRAY;
            outFilename = "";
            width = 0;
            quality = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each string is sized without its tag, then one tag per non-null entry is added after
            // the loop. For ["a", "bc"] the data size is (1+1) + (1+2) = 5, plus 2 tag bytes,
            // giving 7.
            if (filelist != null && filelist.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < filelist.length; i++) {
                    String element = filelist[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Field 1 with wire type 2 has tag 10, which fits in a single varint byte, so each
                // counted entry costs exactly one tag byte.
                size += 1 * dataCount;
            }
            if (!outFilename.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, outFilename);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, width);
            }
            if (quality != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, quality);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (filelist != null && filelist.length > 0) {
                for (int i = 0; i < filelist.length; i++) {
                    String element = filelist[i];
                    // Null entries are skipped here and in computeSerializedSize alike, so the
                    // size and the written bytes stay in step; the nulls do not survive a round
                    // trip and a decoded list is shorter.
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (!outFilename.equals("")) {
                output.writeString(2, outFilename);
            }
            if (width != 0) {
                output.writeInt32(3, width);
            }
            if (quality != 0) {
                output.writeInt32(4, quality);
            }
            super.writeTo(output);
        }

        public static BuildJpegNativeParam parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new BuildJpegNativeParam().mergeFrom(input);
        }

        @Override
        public BuildJpegNativeParam mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts how many consecutive tag-10 fields follow, starting with the one
                        // just read, and then rewinds the input. This lets the whole run be read
                        // into one array of the right size.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // Entries already in filelist from an earlier merge are copied to the
                        // front of the new array, so repeated entries across merges are appended
                        // and not replaced.
                        int i = filelist == null ? 0 : filelist.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(filelist, 0, newArray, 0, i);
                        }
                        // Between strings, readTag consumes the next tag 10 that the count already
                        // saw. The last string is read after the loop without reading a tag, so
                        // the loop's top-level readTag gets the tag of whatever field comes next.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        filelist = newArray;
                        continue;
                    }
                    // 18 is field 2 as a length-delimited string; a later occurrence replaces the
                    // earlier value.
                    case 18:
                        outFilename = input.readString();
                        continue;
                    case 24:
                        width = input.readInt32();
                        continue;
                    // 32 is field 4 as a varint.
                    case 32:
                        quality = input.readInt32();
                        continue;
                    // No break is needed because the default case is the last in the switch;
                    // control falls out of the switch and the while loop reads the next tag.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Message with field 1 project (nested VideoEditorProject) and field 2 errorCode (int32). The
     * nested message is null until it is assigned or decoded, and null means field 1 is absent.
     */
    public static final class CreateProjectNativeReturnValue extends
            MessageNano {
        public static volatile CreateProjectNativeReturnValue[] _emptyArray;
        public EditorSdk2.VideoEditorProject project;
        public int errorCode;

        public CreateProjectNativeReturnValue() {
            clear();
        }

        public static CreateProjectNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CreateProjectNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CreateProjectNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            CreateProjectNativeReturnValue value = new CreateProjectNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public CreateProjectNativeReturnValue clear() {
            // Drops the reference rather than clearing the nested object, so a project handed out
            // before clear() is not changed by it.
            project = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (project != null) {
                // Counts the tag byte, a varint length and the nested message's own serialized
                // size. Getting that size also fills the nested message's cachedSize, which
                // writeMessage then reuses.
                size += CodedOutputByteBufferNano.computeMessageSize(1, project);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (project != null) {
                // Writes the tag, the nested length and then the nested fields. Changing project
                // between computing the size and writing can make the two disagree.
                output.writeMessage(1, project);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static CreateProjectNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreateProjectNativeReturnValue().mergeFrom(input);
        }

        @Override
        public CreateProjectNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing project is kept and decoded into, so two occurrences of
                        // field 1 merge field by field instead of the second replacing the first.
                        if (project == null) {
                            project = new EditorSdk2.VideoEditorProject();
                        }
                        // readMessage reads the length prefix, limits the input to that many bytes
                        // while the nested mergeFrom runs, then restores the outer limit.
                        input.readMessage(project);
                        continue;
                    }
                    case 16: {
                        // 16 is field 2 as a varint; an errorCode of 0 is never written, so a
                        // decoded 0 can mean either an explicit 0 or no field at all.
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same layout as CreateProjectNativeReturnValue with a ProbedFile in field 1; sizing, writing
     * and merging work the same way.
     */
    public static final class OpenFileNativeReturnValue extends
            MessageNano {
        public static volatile OpenFileNativeReturnValue[] _emptyArray;
        public EditorSdk2.ProbedFile file;
        public int errorCode;

        public OpenFileNativeReturnValue() {
            clear();
        }

        public static OpenFileNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenFileNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenFileNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            OpenFileNativeReturnValue value = new OpenFileNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public OpenFileNativeReturnValue clear() {
            // Resetting to null means computeSerializedSize and writeTo skip field 1 until a
            // ProbedFile is assigned again.
            file = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (file != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, file);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (file != null) {
                output.writeMessage(1, file);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static OpenFileNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenFileNativeReturnValue().mergeFrom(input);
        }

        @Override
        public OpenFileNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Created on first sight of field 1 and reused afterwards, so the result
                        // of several occurrences is one merged ProbedFile.
                        if (file == null) {
                            file = new EditorSdk2.ProbedFile();
                        }
                        input.readMessage(file);
                        continue;
                    }
                    case 16: {
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a TrackAsset in field 1 and an int32 errorCode in field 2, encoded like the other
     * return-value messages.
     */
    public static final class OpenTrackAssetNativeReturnValue extends
            MessageNano {
        public static volatile OpenTrackAssetNativeReturnValue[] _emptyArray;
        public EditorSdk2.TrackAsset asset;
        public int errorCode;

        public OpenTrackAssetNativeReturnValue() {
            clear();
        }

        public static OpenTrackAssetNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenTrackAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenTrackAssetNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            OpenTrackAssetNativeReturnValue value = new OpenTrackAssetNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public OpenTrackAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Skipped entirely when asset is null; a present but empty asset still costs 2 bytes,
            // the tag and a zero length.
            if (asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, asset);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (asset != null) {
                output.writeMessage(1, asset);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static OpenTrackAssetNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenTrackAssetNativeReturnValue().mergeFrom(input);
        }

        @Override
        public OpenTrackAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Merges into an existing asset when one is present, even one assigned by
                        // the caller before mergeFrom was called.
                        if (asset == null) {
                            asset = new EditorSdk2.TrackAsset();
                        }
                        input.readMessage(asset);
                        continue;
                    }
                    case 16: {
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a SubAsset in field 1 and an int32 errorCode in field 2; the field numbers and tag
     * constants match the other return-value classes.
     */
    public static final class OpenSubAssetNativeReturnValue extends
            MessageNano {
        public static volatile OpenSubAssetNativeReturnValue[] _emptyArray;
        public EditorSdk2.SubAsset asset;
        public int errorCode;

        public OpenSubAssetNativeReturnValue() {
            clear();
        }

        public static OpenSubAssetNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenSubAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenSubAssetNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            OpenSubAssetNativeReturnValue value = new OpenSubAssetNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public OpenSubAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, asset);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 comes before field 2 here, matching computeSerializedSize, which is the
            // order the size was counted in.
            if (asset != null) {
                output.writeMessage(1, asset);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static OpenSubAssetNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenSubAssetNativeReturnValue().mergeFrom(input);
        }

        @Override
        public OpenSubAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The nested SubAsset is created lazily so a message without field 1
                        // leaves asset null.
                        if (asset == null) {
                            asset = new EditorSdk2.SubAsset();
                        }
                        input.readMessage(asset);
                        continue;
                    }
                    case 16: {
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds an AudioAsset in field 1 and an int32 errorCode in field 2.
     */
    public static final class OpenAudioAssetNativeReturnValue extends
            MessageNano {
        public static volatile OpenAudioAssetNativeReturnValue[] _emptyArray;
        public EditorSdk2.AudioAsset asset;
        public int errorCode;

        public OpenAudioAssetNativeReturnValue() {
            clear();
        }

        public static OpenAudioAssetNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenAudioAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenAudioAssetNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            OpenAudioAssetNativeReturnValue value = new OpenAudioAssetNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public OpenAudioAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, asset);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null asset writes nothing, so the decoded side sees asset as null and not as an
            // empty object.
            if (asset != null) {
                output.writeMessage(1, asset);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static OpenAudioAssetNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenAudioAssetNativeReturnValue().mergeFrom(input);
        }

        @Override
        public OpenAudioAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing AudioAsset so that repeated field 1 data is merged
                        // into it.
                        if (asset == null) {
                            asset = new EditorSdk2.AudioAsset();
                        }
                        input.readMessage(asset);
                        continue;
                    }
                    case 16: {
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds an AnimatedSubAsset in field 1 and an int32 errorCode in field 2, with the same encode
     * and decode rules as its sibling classes.
     */
    public static final class OpenAnimatedSubAssetNativeReturnValue extends
            MessageNano {
        public static volatile OpenAnimatedSubAssetNativeReturnValue[] _emptyArray;
        public EditorSdk2.AnimatedSubAsset asset;
        public int errorCode;

        public OpenAnimatedSubAssetNativeReturnValue() {
            clear();
        }

        public static OpenAnimatedSubAssetNativeReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new OpenAnimatedSubAssetNativeReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static OpenAnimatedSubAssetNativeReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            OpenAnimatedSubAssetNativeReturnValue value = new OpenAnimatedSubAssetNativeReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public OpenAnimatedSubAssetNativeReturnValue clear() {
            asset = null;
            errorCode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (asset != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, asset);
            }
            if (errorCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Nested bytes are written length-prefixed, so a reader can skip the whole asset by
            // its length without decoding it.
            if (asset != null) {
                output.writeMessage(1, asset);
            }
            if (errorCode != 0) {
                output.writeInt32(2, errorCode);
            }
            super.writeTo(output);
        }

        public static OpenAnimatedSubAssetNativeReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new OpenAnimatedSubAssetNativeReturnValue().mergeFrom(input);
        }

        @Override
        public OpenAnimatedSubAssetNativeReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Lazily creates the AnimatedSubAsset the first time tag 10 is seen; later
                        // occurrences merge into the same object.
                        if (asset == null) {
                            asset = new EditorSdk2.AnimatedSubAsset();
                        }
                        input.readMessage(asset);
                        continue;
                    }
                    case 16: {
                        errorCode = input.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Holds a ProbedFile in field 1 and a status in field 2. Unlike the error codes in the other
     * classes, decoding only takes a status from a fixed set of values.
     */
    public static final class MediaInfoRetrieveReturnValue extends
            MessageNano {
        public static volatile MediaInfoRetrieveReturnValue[] _emptyArray;
        public EditorSdk2.ProbedFile file;
        public int status;

        public MediaInfoRetrieveReturnValue() {
            clear();
        }

        public static MediaInfoRetrieveReturnValue[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaInfoRetrieveReturnValue[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static MediaInfoRetrieveReturnValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            MediaInfoRetrieveReturnValue value = new MediaInfoRetrieveReturnValue();
            MessageNano.mergeFrom(value, data);
            return value;
        }

        public MediaInfoRetrieveReturnValue clear() {
            file = null;
            // 0 is one of the accepted status values, and being the default it is never written,
            // so a decoded message without field 2 also has status 0.
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (file != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, file);
            }
            // Encoding writes any nonzero status, including values that mergeFrom would reject, so
            // such a value does not survive a round trip.
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, status);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (file != null) {
                output.writeMessage(1, file);
            }
            if (status != 0) {
                output.writeInt32(2, status);
            }
            super.writeTo(output);
        }

        public static MediaInfoRetrieveReturnValue parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new MediaInfoRetrieveReturnValue().mergeFrom(input);
        }

        @Override
        public MediaInfoRetrieveReturnValue mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // The ProbedFile is created only when field 1 is present and is merged
                        // into when it appears again.
                        if (file == null) {
                            file = new EditorSdk2.ProbedFile();
                        }
                        input.readMessage(file);
                        continue;
                    }
                    case 16: {
                        // The varint is read into a local first so a rejected value never reaches
                        // the field.
                        int value = input.readInt32();
                        // Only known status values 0..4 are accepted
                        if (value != 0 && value != 1 && value != 2 && value != 3 && value != 4) {
                            // A rejected value is consumed and dropped: status keeps whatever it
                            // held before (0 after clear()), and the value is not kept as an
                            // unknown field. For example, input status 7 leaves status at 0, while
                            // input 3 sets it to 3.
                            continue;
                        }
                        status = value;
                        continue;
                    }
                    default: {
                        // Any tag other than 0, 10 and 16 is skipped here, so a status sent with a
                        // different wire type is ignored and does not become a status value.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }
    }
}
