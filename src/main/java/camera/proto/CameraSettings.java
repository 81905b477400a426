/*
 * Defines a protobuf-lite message that carries camera, preview, audio and video encoding settings.
 * Each value is kept in a public field, and enum values are kept as their raw wire numbers.
 * Instance setters change fields directly, and static forms of the same setters let the nested
 * Builder, after copyOnWrite, apply a change to the instance it wraps. writeTo and
 * getSerializedSize walk the fields in ascending field-number order and skip any that equal their
 * default; both must test the same conditions, because the library sizes buffers and length
 * prefixes from the cached size. dynamicMethod answers the library's requests for new instances,
 * builders, field-by-field visiting and tag-by-tag decoding, and a static block builds the
 * immutable default instance that newBuilder, the Builder and the parser start from.
 */
package camera.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.kwai.camerasdk.models.AdaptiveResolution;
import com.kwai.camerasdk.models.AudioCodecType;
import com.kwai.camerasdk.models.AudioProfile;
import com.kwai.camerasdk.models.Business;
import com.kwai.camerasdk.models.GLSyncTestResult;

import java.io.IOException;

/**
 * A proto3-style message: a field equal to its default (zero, false, empty string, or the enum
 * constant compared in writeTo) is not written at all, so on the wire "unset" and "set to the
 * default" cannot be told apart.
 */
public final class CameraSettings extends GeneratedMessageLite<CameraSettings, CameraSettings.Builder> implements ConfigOrBuilder {
    /**
     * Enum-valued fields such as this one hold the wire number, not the enum object, so a number
     * the enum does not know still survives a parse and is written back unchanged by writeTo.
     */
    public int glSyncTestResult_;
    public int resolution_;
    public int cameraId_;
    public int previewWidth_;
    public int previewHeight_;
    public int captureWidth_;
    public int captureHeight_;
    /**
     * Written as a fixed 4-byte float under field 104, so its encoded size does not depend on the
     * value: a 2-byte tag plus 4 bytes, 6 in total.
     */
    public float zoomLevel_;
    public boolean enableEis_;
    public int videoRotation_;
    public int videoFrameRate_;
    public int audioProfile_;
    public boolean enableNoiseReduction_;
    public boolean enableAec_;
    public boolean enableAwb_;
    public boolean enableDenoise_;
    public int maxFrameRate_;
    public boolean enableMirror_;
    public boolean enableHdrPreview_;
    public int audioCodecType_;
    public int audioBitrate_;
    public int audioChannels_;
    public int audioSampleRate_;
    public int audioProfileLevel_;
    public boolean audioMuted_;

    /**
     * Returns the raw stored value; 0 also stands for "not present", since writeTo leaves field
     * 300 out when it is 0.
     */
    public int getVideoBitrate() {
        return videoBitrate_;
    }

    public boolean previewMirror_;
    public boolean enableAutoFocus_;

    /**
     * Returns the stored flag as is; false is the default and is not written to the stream.
     */
    public boolean isPreviewMirror() {
        return previewMirror_;
    }

    public boolean enableTorch_;
    public boolean enableSlowMotion_;
    public int business_;

    /**
     * Business.forNumber gives null for a number the enum does not define, for example one read
     * from a newer writer, and that case is reported as UNRECOGNIZED while business_ keeps the
     * original number.
     */
    public Business getBusiness() {
        Business result = Business.forNumber(business_);
        return result == null ? Business.UNRECOGNIZED : result;
    }

    public boolean enableHardwareEncode_;
    public int videoBitrate_;
    public boolean enableHdr_;
    public boolean enableStabilization_;
    public boolean enableBeauty_;
    public boolean enableFaceDetection_;
    /**
     * Both string fields start as "" rather than null, and writeTo, getSerializedSize and VISIT
     * call isEmpty on them, so they must stay non-null; setExtraInfo enforces this for extraInfo_.
     */
    public String outputPath_;
    public String extraInfo_;

    public String getOutputPath() {
        return outputPath_;
    }

    public String getExtraInfo() {
        return extraInfo_;
    }

    /**
     * Rejects null before assigning, so extraInfo_ is never left null by this setter; an empty
     * string is accepted and simply means field 500 is not written.
     */
    public final void setExtraInfo(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        extraInfo_ = value;
    }

    /**
     * Puts every field at the zero of its type and both strings at "", which is the state
     * NEW_MUTABLE_INSTANCE hands out and the state the default instance is frozen in.
     */
    public CameraSettings() {
        glSyncTestResult_ = 0;
        resolution_ = 0;
        cameraId_ = 0;
        previewWidth_ = 0;
        previewHeight_ = 0;
        captureWidth_ = 0;
        captureHeight_ = 0;
        zoomLevel_ = 0f;
        enableEis_ = false;
        videoRotation_ = 0;
        videoFrameRate_ = 0;
        audioProfile_ = 0;
        enableNoiseReduction_ = false;
        enableAec_ = false;
        enableAwb_ = false;
        enableDenoise_ = false;
        maxFrameRate_ = 0;
        enableMirror_ = false;
        enableHdrPreview_ = false;
        audioCodecType_ = 0;
        audioBitrate_ = 0;
        audioChannels_ = 0;
        audioSampleRate_ = 0;
        audioProfileLevel_ = 0;
        audioMuted_ = false;
        previewMirror_ = false;
        enableAutoFocus_ = false;
        enableTorch_ = false;
        enableSlowMotion_ = false;
        business_ = 0;
        enableHardwareEncode_ = false;
        videoBitrate_ = 0;
        enableHdr_ = false;
        enableStabilization_ = false;
        enableBeauty_ = false;
        enableFaceDetection_ = false;
        outputPath_ = "";
        extraInfo_ = "";
    }

    /**
     * Each static setter takes the target message first and forwards to the instance setter, so
     * the Builder can apply a change to the instance it wraps in a single call.
     */
    public static void setGlSyncTestResult(CameraSettings camera_settings, GLSyncTestResult value) {
        camera_settings.setGlSyncTestResult(value);
    }

    /**
     * Stores the enum's wire number; a null enum throws before anything changes. Field 1 is
     * written only when this number differs from kGLSyncNotTested's number.
     */
    public final void setGlSyncTestResult(GLSyncTestResult value) {
        if (value == null) {
            throw new NullPointerException();
        }
        glSyncTestResult_ = value.getNumber();
    }

    public static void setResolution(CameraSettings camera_settings, AdaptiveResolution value) {
        camera_settings.setResolution(value);
    }

    /**
     * Stores the wire number of the chosen resolution. writeTo skips field 106 only when the
     * number equals k1080P's number, not when it is 0.
     */
    public final void setResolution(AdaptiveResolution value) {
        if (value == null) {
            throw new NullPointerException();
        }
        resolution_ = value.getNumber();
    }

    public static void setCameraId(CameraSettings camera_settings, int camera_id) {
        camera_settings.setCameraId(camera_id);
    }

    /**
     * Written as int32 under field 103. A negative id is sign-extended to a 10-byte varint, so -1
     * costs 12 bytes with its 2-byte tag, while 1 costs 3.
     */
    public final void setCameraId(int value) {
        cameraId_ = value;
    }

    public static void setPreviewWidth(CameraSettings camera_settings, int value) {
        camera_settings.setPreviewWidth(value);
    }

    /**
     * Written as uint32 under field 202, so 1920 costs 4 bytes: tag 1616 needs 2 varint bytes, and
     * 1920 is below 16384 so it needs 2 more.
     */
    public final void setPreviewWidth(int value) {
        previewWidth_ = value;
    }

    public static void setPreviewHeight(CameraSettings camera_settings, int value) {
        camera_settings.setPreviewHeight(value);
    }

    /**
     * Field 203, uint32; 0 is the default and is left out of the stream.
     */
    public final void setPreviewHeight(int value) {
        previewHeight_ = value;
    }

    public static void setCaptureWidth(CameraSettings camera_settings, int value) {
        camera_settings.setCaptureWidth(value);
    }

    /**
     * Field 204, uint32; a negative int is encoded as its unsigned 32-bit value in 5 varint bytes
     * rather than the 10 that int32 would use.
     */
    public final void setCaptureWidth(int value) {
        captureWidth_ = value;
    }

    public static void setCaptureHeight(CameraSettings camera_settings, int value) {
        camera_settings.setCaptureHeight(value);
    }

    /**
     * Field 205, uint32, with the same omission of 0 as the other dimensions.
     */
    public final void setCaptureHeight(int value) {
        captureHeight_ = value;
    }

    public static void setZoomLevel(CameraSettings camera_settings, float value) {
        camera_settings.setZoomLevel(value);
    }

    /**
     * writeTo tests zoomLevel_ != 0, and in Java -0.0f equals 0, so a zoom of -0.0 is not written
     * and reads back as 0.0.
     */
    public final void setZoomLevel(float value) {
        zoomLevel_ = value;
    }

    public static void setEnableEis(CameraSettings camera_settings, boolean enabled) {
        camera_settings.setEnableEis(enabled);
    }

    /**
     * Field 109; only true is ever written, as a 2-byte tag plus one byte.
     */
    public final void setEnableEis(boolean value) {
        enableEis_ = value;
    }

    public static void setVideoRotation(CameraSettings camera_settings, int video_rotation) {
        camera_settings.setVideoRotation(video_rotation);
    }

    /**
     * Field 220 as uint32; a rotation of 90 takes 3 bytes: 2 for tag 1760 and 1 for the value,
     * since 90 is below 128.
     */
    public final void setVideoRotation(int value) {
        videoRotation_ = value;
    }

    public static void setVideoFrameRate(CameraSettings camera_settings, int frame_rate) {
        camera_settings.setVideoFrameRate(frame_rate);
    }

    /**
     * Field 221 as int32, unlike maxFrameRate_, which is uint32; for non-negative values the two
     * encodings give the same bytes.
     */
    public final void setVideoFrameRate(int value) {
        videoFrameRate_ = value;
    }

    public static void setAudioProfile(CameraSettings camera_settings, AudioProfile value) {
        camera_settings.setAudioProfile(value);
    }

    /**
     * Stores the wire number; field 213 is omitted only when it equals kAacLow's number.
     */
    public final void setAudioProfile(AudioProfile value) {
        if (value == null) {
            throw new NullPointerException();
        }
        audioProfile_ = value.getNumber();
    }

    public static void setEnableAwb(CameraSettings camera_settings, boolean field_value) {
        camera_settings.setEnableAwb(field_value);
    }

    /**
     * Field 111; the default false is not written.
     */
    public final void setEnableAwb(boolean value) {
        enableAwb_ = value;
    }

    public static void setEnableDenoise(CameraSettings camera_settings, boolean value) {
        camera_settings.setEnableDenoise(value);
    }

    /**
     * Field 201; the default false is not written.
     */
    public final void setEnableDenoise(boolean value) {
        enableDenoise_ = value;
    }

    public static void setMaxFrameRate(CameraSettings camera_settings, int value) {
        camera_settings.setMaxFrameRate(value);
    }

    /**
     * Field 206 as uint32; 30 costs 3 bytes: a 2-byte tag and a 1-byte value.
     */
    public final void setMaxFrameRate(int value) {
        maxFrameRate_ = value;
    }

    public static void setEnableMirror(CameraSettings camera_settings, boolean field_value) {
        camera_settings.setEnableMirror(field_value);
    }

    /**
     * Field 207; the default false is not written.
     */
    public final void setEnableMirror(boolean value) {
        enableMirror_ = value;
    }

    public static void setEnableHdrPreview(CameraSettings camera_settings, boolean field_value) {
        camera_settings.setEnableHdrPreview(field_value);
    }

    /**
     * Field 209; the default false is not written.
     */
    public final void setEnableHdrPreview(boolean value) {
        enableHdrPreview_ = value;
    }

    public static void setAudioCodecType(CameraSettings camera_settings, AudioCodecType value) {
        camera_settings.setAudioCodecType(value);
    }

    /**
     * Stores the wire number; field 214 is omitted only when it equals kFdkAac's number.
     */
    public final void setAudioCodecType(AudioCodecType value) {
        if (value == null) {
            throw new NullPointerException();
        }
        audioCodecType_ = value.getNumber();
    }

    public static void setAudioBitrate(CameraSettings camera_settings, int field_value) {
        camera_settings.setAudioBitrate(field_value);
    }

    /**
     * Field 215 as int32; 128000 lies between 16384 and 2097152, so it needs 3 varint bytes, or 5
     * with the tag.
     */
    public final void setAudioBitrate(int value) {
        audioBitrate_ = value;
    }

    public static void setAudioChannels(CameraSettings camera_settings, int i) {
        camera_settings.setAudioChannels(i);
    }

    /**
     * Field 216 as int32; 2 costs 3 bytes with its tag.
     */
    public final void setAudioChannels(int value) {
        audioChannels_ = value;
    }

    public static void setAudioSampleRate(CameraSettings camera_settings, int value) {
        camera_settings.setAudioSampleRate(value);
    }

    /**
     * Field 217 as int32; 44100 is at least 16384, so it needs 3 varint bytes, or 5 with the tag.
     */
    public final void setAudioSampleRate(int value) {
        audioSampleRate_ = value;
    }

    public static void setAudioProfileLevel(CameraSettings camera_settings, int value) {
        camera_settings.setAudioProfileLevel(value);
    }

    /**
     * Field 218 as int32; 0 is treated as absent.
     */
    public final void setAudioProfileLevel(int value) {
        audioProfileLevel_ = value;
    }

    public static void setAudioMuted(CameraSettings camera_settings, boolean value) {
        camera_settings.setAudioMuted(value);
    }

    /**
     * Field 219; only true reaches the stream.
     */
    public final void setAudioMuted(boolean value) {
        audioMuted_ = value;
    }

    public static void setPreviewMirror(CameraSettings camera_settings, boolean value) {
        camera_settings.setPreviewMirror(value);
    }

    /**
     * Field 4; only true reaches the stream.
     */
    public final void setPreviewMirror(boolean value) {
        previewMirror_ = value;
    }

    public static void setEnableTorch(CameraSettings camera_settings, boolean value) {
        camera_settings.setEnableTorch(value);
    }

    /**
     * Field 105; only true reaches the stream.
     */
    public final void setEnableTorch(boolean value) {
        enableTorch_ = value;
    }

    public static void setEnableSlowMotion(CameraSettings camera_settings, boolean value) {
        camera_settings.setEnableSlowMotion(value);
    }

    /**
     * Field 108; only true reaches the stream.
     */
    public final void setEnableSlowMotion(boolean value) {
        enableSlowMotion_ = value;
    }

    public static void setEnableHardwareEncode(CameraSettings camera_settings, boolean value) {
        camera_settings.setEnableHardwareEncode(value);
    }

    /**
     * Field 2; only true reaches the stream.
     */
    public final void setEnableHardwareEncode(boolean value) {
        enableHardwareEncode_ = value;
    }

    public static void setVideoBitrate(CameraSettings camera_settings, int video_bitrate) {
        camera_settings.setVideoBitrate(video_bitrate);
    }

    /**
     * Field 300 as int32, whose tag 2400 needs 2 varint bytes; 4000000 needs 4 more, 6 in total.
     */
    public final void setVideoBitrate(int value) {
        videoBitrate_ = value;
    }

    public static void setEnableHdr(CameraSettings camera_settings, boolean v) {
        camera_settings.setEnableHdr(v);
    }

    /**
     * Field 224; only true reaches the stream.
     */
    public final void setEnableHdr(boolean value) {
        enableHdr_ = value;
    }

    public static void setEnableFaceDetection(CameraSettings camera_settings, boolean v) {
        camera_settings.setEnableFaceDetection(v);
    }

    /**
     * Field 222; only true reaches the stream.
     */
    public final void setEnableFaceDetection(boolean value) {
        enableFaceDetection_ = value;
    }

    public static void setExtraInfo(CameraSettings camera_settings, String value) {
        camera_settings.setExtraInfo(value);
    }

    /**
     * Emits each non-default field as tag plus value in ascending field-number order, and uses the
     * same skip conditions as getSerializedSize, so a new field must be added to both with an
     * identical test or the cached size will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Compared against the named constant's number rather than 0, so whichever number that
        // constant has is the one left off the wire.
        if (glSyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
            output.writeEnum(1, glSyncTestResult_);
        }
        if (enableHardwareEncode_ != false) {
            output.writeBool(2, enableHardwareEncode_);
        }
        if (business_ != Business.kBusinessUnknown.getNumber()) {
            output.writeEnum(3, business_);
        }
        if (previewMirror_ != false) {
            output.writeBool(4, previewMirror_);
        }
        if (enableAutoFocus_ != false) {
            output.writeBool(5, enableAutoFocus_);
        }
        if (enableNoiseReduction_ != false) {
            output.writeBool(6, enableNoiseReduction_);
        }
        // Fields jump from 6 to 103 here; the number only affects the tag size, and tags from 16
        // up to 2047 take 2 bytes instead of 1.
        if (cameraId_ != 0) {
            output.writeInt32(103, cameraId_);
        }
        // A float field is present when non-zero, and NaN counts as non-zero, so NaN is written.
        if (zoomLevel_ != 0) {
            output.writeFloat(104, zoomLevel_);
        }
        if (enableTorch_ != false) {
            output.writeBool(105, enableTorch_);
        }
        // A stored 0 is written here unless k1080P's number is 0, because only that constant's
        // number counts as the default.
        if (resolution_ != AdaptiveResolution.k1080P.getNumber()) {
            output.writeEnum(106, resolution_);
        }
        if (enableSlowMotion_ != false) {
            output.writeBool(108, enableSlowMotion_);
        }
        if (enableEis_ != false) {
            output.writeBool(109, enableEis_);
        }
        if (enableAec_ != false) {
            output.writeBool(110, enableAec_);
        }
        if (enableAwb_ != false) {
            output.writeBool(111, enableAwb_);
        }
        if (enableDenoise_ != false) {
            output.writeBool(201, enableDenoise_);
        }
        // The uint32 writer treats the int bits as unsigned, so previewWidth_ = -1 goes out as
        // 4294967295.
        if (previewWidth_ != 0) {
            output.writeUInt32(202, previewWidth_);
        }
        if (previewHeight_ != 0) {
            output.writeUInt32(203, previewHeight_);
        }
        if (captureWidth_ != 0) {
            output.writeUInt32(204, captureWidth_);
        }
        if (captureHeight_ != 0) {
            output.writeUInt32(205, captureHeight_);
        }
        if (maxFrameRate_ != 0) {
            output.writeUInt32(206, maxFrameRate_);
        }
        if (enableMirror_ != false) {
            output.writeBool(207, enableMirror_);
        }
        // Strings are written as a length prefix plus UTF-8 bytes, and an empty path is left out
        // entirely.
        if (!outputPath_.isEmpty()) {
            output.writeString(208, getOutputPath());
        }
        if (enableHdrPreview_ != false) {
            output.writeBool(209, enableHdrPreview_);
        }
        // Enum fields are written as varints of the stored number, including numbers the enum type
        // does not define.
        if (audioProfile_ != AudioProfile.kAacLow.getNumber()) {
            output.writeEnum(213, audioProfile_);
        }
        if (audioCodecType_ != AudioCodecType.kFdkAac.getNumber()) {
            output.writeEnum(214, audioCodecType_);
        }
        if (audioBitrate_ != 0) {
            output.writeInt32(215, audioBitrate_);
        }
        if (audioChannels_ != 0) {
            output.writeInt32(216, audioChannels_);
        }
        if (audioSampleRate_ != 0) {
            output.writeInt32(217, audioSampleRate_);
        }
        if (audioProfileLevel_ != 0) {
            output.writeInt32(218, audioProfileLevel_);
        }
        if (audioMuted_ != false) {
            output.writeBool(219, audioMuted_);
        }
        if (videoRotation_ != 0) {
            output.writeUInt32(220, videoRotation_);
        }
        if (videoFrameRate_ != 0) {
            output.writeInt32(221, videoFrameRate_);
        }
        if (enableFaceDetection_ != false) {
            output.writeBool(222, enableFaceDetection_);
        }
        if (enableBeauty_ != false) {
            output.writeBool(223, enableBeauty_);
        }
        if (enableHdr_ != false) {
            output.writeBool(224, enableHdr_);
        }
        // Field 300 sits on its own between 224 and 401, and keeping the calls in ascending field
        // order here keeps the output in canonical order.
        if (videoBitrate_ != 0) {
            output.writeInt32(300, videoBitrate_);
        }
        if (enableStabilization_ != false) {
            output.writeBool(401, enableStabilization_);
        }
        // Last and highest field; "abc" would take 6 bytes: 2 for tag 4002, 1 for the length, and
        // 3 for the text.
        if (!extraInfo_.isEmpty()) {
            output.writeString(500, getExtraInfo());
        }
    }

    /**
     * Adds up the encoded size of each field that writeTo would emit, then stores the total in
     * memoizedSerializedSize so later calls return at once.
     */
    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other value is returned without looking at the
        // fields again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // The skip conditions below mirror writeTo one for one; for example, enableHardwareEncode_
        // = true alone gives computeBoolSize(2, true) = 2 bytes.
        size = 0;
        // Must use the same default constant as writeTo, or a message would be sized for a field
        // it never writes.
        if (glSyncTestResult_ != GLSyncTestResult.kGLSyncNotTested.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, glSyncTestResult_);
        }
        if (enableHardwareEncode_ != false) {
            size += CodedOutputStream.computeBoolSize(2, enableHardwareEncode_);
        }
        if (business_ != Business.kBusinessUnknown.getNumber()) {
            size += CodedOutputStream.computeEnumSize(3, business_);
        }
        if (previewMirror_ != false) {
            size += CodedOutputStream.computeBoolSize(4, previewMirror_);
        }
        if (enableAutoFocus_ != false) {
            size += CodedOutputStream.computeBoolSize(5, enableAutoFocus_);
        }
        if (enableNoiseReduction_ != false) {
            size += CodedOutputStream.computeBoolSize(6, enableNoiseReduction_);
        }
        if (cameraId_ != 0) {
            size += CodedOutputStream.computeInt32Size(103, cameraId_);
        }
        if (zoomLevel_ != 0) {
            size += CodedOutputStream.computeFloatSize(104, zoomLevel_);
        }
        if (enableTorch_ != false) {
            size += CodedOutputStream.computeBoolSize(105, enableTorch_);
        }
        if (resolution_ != AdaptiveResolution.k1080P.getNumber()) {
            size += CodedOutputStream.computeEnumSize(106, resolution_);
        }
        if (enableSlowMotion_ != false) {
            size += CodedOutputStream.computeBoolSize(108, enableSlowMotion_);
        }
        if (enableEis_ != false) {
            size += CodedOutputStream.computeBoolSize(109, enableEis_);
        }
        if (enableAec_ != false) {
            size += CodedOutputStream.computeBoolSize(110, enableAec_);
        }
        if (enableAwb_ != false) {
            size += CodedOutputStream.computeBoolSize(111, enableAwb_);
        }
        if (enableDenoise_ != false) {
            size += CodedOutputStream.computeBoolSize(201, enableDenoise_);
        }
        // A uint32 is sized by its unsigned value, so 1920 adds 4 bytes with the tag and -1 adds
        // 7: 2 for the tag and 5 for the value.
        if (previewWidth_ != 0) {
            size += CodedOutputStream.computeUInt32Size(202, previewWidth_);
        }
        if (previewHeight_ != 0) {
            size += CodedOutputStream.computeUInt32Size(203, previewHeight_);
        }
        if (captureWidth_ != 0) {
            size += CodedOutputStream.computeUInt32Size(204, captureWidth_);
        }
        if (captureHeight_ != 0) {
            size += CodedOutputStream.computeUInt32Size(205, captureHeight_);
        }
        if (maxFrameRate_ != 0) {
            size += CodedOutputStream.computeUInt32Size(206, maxFrameRate_);
        }
        if (enableMirror_ != false) {
            size += CodedOutputStream.computeBoolSize(207, enableMirror_);
        }
        // computeStringSize counts the tag, the varint length and the UTF-8 byte length, which can
        // exceed the char count for non-ASCII paths.
        if (!outputPath_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(208, getOutputPath());
        }
        if (enableHdrPreview_ != false) {
            size += CodedOutputStream.computeBoolSize(209, enableHdrPreview_);
        }
        if (audioProfile_ != AudioProfile.kAacLow.getNumber()) {
            size += CodedOutputStream.computeEnumSize(213, audioProfile_);
        }
        if (audioCodecType_ != AudioCodecType.kFdkAac.getNumber()) {
            size += CodedOutputStream.computeEnumSize(214, audioCodecType_);
        }
        if (audioBitrate_ != 0) {
            size += CodedOutputStream.computeInt32Size(215, audioBitrate_);
        }
        if (audioChannels_ != 0) {
            size += CodedOutputStream.computeInt32Size(216, audioChannels_);
        }
        if (audioSampleRate_ != 0) {
            size += CodedOutputStream.computeInt32Size(217, audioSampleRate_);
        }
        if (audioProfileLevel_ != 0) {
            size += CodedOutputStream.computeInt32Size(218, audioProfileLevel_);
        }
        if (audioMuted_ != false) {
            size += CodedOutputStream.computeBoolSize(219, audioMuted_);
        }
        if (videoRotation_ != 0) {
            size += CodedOutputStream.computeUInt32Size(220, videoRotation_);
        }
        if (videoFrameRate_ != 0) {
            size += CodedOutputStream.computeInt32Size(221, videoFrameRate_);
        }
        if (enableFaceDetection_ != false) {
            size += CodedOutputStream.computeBoolSize(222, enableFaceDetection_);
        }
        if (enableBeauty_ != false) {
            size += CodedOutputStream.computeBoolSize(223, enableBeauty_);
        }
        if (enableHdr_ != false) {
            size += CodedOutputStream.computeBoolSize(224, enableHdr_);
        }
        if (videoBitrate_ != 0) {
            size += CodedOutputStream.computeInt32Size(300, videoBitrate_);
        }
        if (enableStabilization_ != false) {
            size += CodedOutputStream.computeBoolSize(401, enableStabilization_);
        }
        if (!extraInfo_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(500, getExtraInfo());
        }

        // The cached total is what later callers get; nothing in this class sets
        // memoizedSerializedSize back to -1 after a setter runs.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Assigned once in the static block at the end of the class and frozen with makeImmutable;
     * shared by newBuilder, the Builder constructor, GET_DEFAULT_INSTANCE and the parser.
     */
    public static final CameraSettings defaultInstance;

    /**
     * Starts from the frozen default instance, so a fresh builder holds the all-zero state the
     * constructor sets up.
     */
    public static CameraSettings.Builder newBuilder() {
        return defaultInstance.toBuilder();
    }

    /**
     * Builder whose setters each call copyOnWrite and then hand the change to the matching static
     * setter on the wrapped instance, returning this so calls can be chained.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CameraSettings, CameraSettings.Builder> implements ConfigOrBuilder {
        /**
         * Passing the default instance gives the library the prototype from which the builder's
         * working instance is made.
         */
        public Builder() {
            super(defaultInstance);
        }


        /**
         * copyOnWrite must come first, so the write lands on an instance this builder owns rather
         * than one already returned from build().
         */
        public Builder setGlSyncTestResult(GLSyncTestResult value) {
            copyOnWrite();
            CameraSettings.setGlSyncTestResult(instance, value);
            return this;
        }

        /**
         * A null resolution throws NullPointerException from the instance setter after copyOnWrite
         * has run, and the builder's values stay as they were.
         */
        public Builder setResolution(AdaptiveResolution value) {
            copyOnWrite();
            CameraSettings.setResolution(instance, value);
            return this;
        }

        /**
         * Any int is accepted; no range is checked here or in the instance setter.
         */
        public Builder setCameraId(int camera_id) {
            copyOnWrite();
            CameraSettings.setCameraId(instance, camera_id);
            return this;
        }

        public Builder setPreviewWidth(int value) {
            copyOnWrite();
            CameraSettings.setPreviewWidth(instance, value);
            return this;
        }

        public Builder setPreviewHeight(int value) {
            copyOnWrite();
            CameraSettings.setPreviewHeight(instance, value);
            return this;
        }

        public Builder setCaptureWidth(int value) {
            copyOnWrite();
            CameraSettings.setCaptureWidth(instance, value);
            return this;
        }

        public Builder setCaptureHeight(int value) {
            copyOnWrite();
            CameraSettings.setCaptureHeight(instance, value);
            return this;
        }

        /**
         * No range check on the zoom factor; the value is stored as given.
         */
        public Builder setZoomLevel(float value) {
            copyOnWrite();
            CameraSettings.setZoomLevel(instance, value);
            return this;
        }

        public Builder setEnableEis(boolean enabled) {
            copyOnWrite();
            CameraSettings.setEnableEis(instance, enabled);
            return this;
        }

        public Builder setVideoRotation(int video_rotation) {
            copyOnWrite();
            CameraSettings.setVideoRotation(instance, video_rotation);
            return this;
        }

        public Builder setVideoFrameRate(int frame_rate) {
            copyOnWrite();
            CameraSettings.setVideoFrameRate(instance, frame_rate);
            return this;
        }

        /**
         * Enum setters on the builder throw on null, as the message setters do.
         */
        public Builder setAudioProfile(AudioProfile value) {
            copyOnWrite();
            CameraSettings.setAudioProfile(instance, value);
            return this;
        }

        public Builder setEnableAwb(boolean value) {
            copyOnWrite();
            CameraSettings.setEnableAwb(instance, value);
            return this;
        }

        public Builder setEnableDenoise(boolean value) {
            copyOnWrite();
            CameraSettings.setEnableDenoise(instance, value);
            return this;
        }

        public Builder setMaxFrameRate(int value) {
            copyOnWrite();
            CameraSettings.setMaxFrameRate(instance, value);
            return this;
        }

        public Builder setEnableMirror(boolean field_value) {
            copyOnWrite();
            CameraSettings.setEnableMirror(instance, field_value);
            return this;
        }

        public Builder setEnableHdrPreview(boolean field_value) {
            copyOnWrite();
            CameraSettings.setEnableHdrPreview(instance, field_value);
            return this;
        }

        /**
         * Stores only the codec's wire number in the wrapped instance.
         */
        public Builder setAudioCodecType(AudioCodecType value) {
            copyOnWrite();
            CameraSettings.setAudioCodecType(instance, value);
            return this;
        }

        public Builder setAudioBitrate(int field_value) {
            copyOnWrite();
            CameraSettings.setAudioBitrate(instance, field_value);
            return this;
        }

        /**
         * The channel count is stored as given; writeTo emits it as int32 field 216 when it is
         * non-zero.
         */
        public Builder setAudioChannels(int i) {
            copyOnWrite();
            CameraSettings.setAudioChannels(instance, i);
            return this;
        }

        public Builder setAudioSampleRate(int value) {
            copyOnWrite();
            CameraSettings.setAudioSampleRate(instance, value);
            return this;
        }

        public Builder setAudioProfileLevel(int value) {
            copyOnWrite();
            CameraSettings.setAudioProfileLevel(instance, value);
            return this;
        }

        public Builder setAudioMuted(boolean value) {
            copyOnWrite();
            CameraSettings.setAudioMuted(instance, value);
            return this;
        }

        public Builder setPreviewMirror(boolean value) {
            copyOnWrite();
            CameraSettings.setPreviewMirror(instance, value);
            return this;
        }

        public Builder setEnableTorch(boolean value) {
            copyOnWrite();
            CameraSettings.setEnableTorch(instance, value);
            return this;
        }

        public Builder setEnableSlowMotion(boolean value) {
            copyOnWrite();
            CameraSettings.setEnableSlowMotion(instance, value);
            return this;
        }

        public Builder setEnableHardwareEncode(boolean value) {
            copyOnWrite();
            CameraSettings.setEnableHardwareEncode(instance, value);
            return this;
        }

        /**
         * Forwards to setVideoBitrate on the wrapped instance, which is what getVideoBitrate later
         * returns.
         */
        public Builder setVideoBitrate(int video_bitrate) {
            copyOnWrite();
            CameraSettings.setVideoBitrate(instance, video_bitrate);
            return this;
        }

        public Builder setEnableHdr(boolean v) {
            copyOnWrite();
            CameraSettings.setEnableHdr(instance, v);
            return this;
        }

        public Builder setEnableFaceDetection(boolean v) {
            copyOnWrite();
            CameraSettings.setEnableFaceDetection(instance, v);
            return this;
        }

        /**
         * Rejects null through the message setter; an empty string is allowed and clears field 500
         * from the output.
         */
        public Builder setExtraInfo(String value) {
            copyOnWrite();
            CameraSettings.setExtraInfo(instance, value);
            return this;
        }
    }

    /**
     * Single entry point through which the protobuf-lite runtime asks for instances, builders,
     * visiting, stream decoding, the default instance and the parser; any request not handled here
     * throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // A fresh instance with every field at its constructor default, used as the mutable
            // copy the runtime fills in.
            case NEW_MUTABLE_INSTANCE: {
                return new CameraSettings();
            }
            // Answers with a non-null object without checking any field.
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            // Nothing to freeze: every field is a primitive or a String, so there are no lists or
            // maps to lock.
            case MAKE_IMMUTABLE: {
                return null;
            }
            // A new builder, wrapping a working copy made from the default instance.
            case NEW_BUILDER: {
                return new Builder();
            }
            // Runs the visitor over every field, passing for each side whether it holds a
            // non-default value, and stores what the visitor returns back into this message.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                CameraSettings other = (CameraSettings) arg1;
                // For ints and enums, presence means non-zero, so an enum whose default constant
                // has another number is still seen as present when set to that default.
                glSyncTestResult_ = visitor.visitInt((glSyncTestResult_ != 0), glSyncTestResult_, (other.glSyncTestResult_ != 0), other.glSyncTestResult_);
                // A boolean serves as its own presence flag, since false is both the default and
                // "absent".
                enableHardwareEncode_ = visitor.visitBoolean(enableHardwareEncode_, enableHardwareEncode_, other.enableHardwareEncode_, other.enableHardwareEncode_);
                business_ = visitor.visitInt((business_ != 0), business_,
                        (other.business_ != 0), other.business_);
                previewMirror_ = visitor.visitBoolean(previewMirror_, previewMirror_, other.previewMirror_, other.previewMirror_);
                enableAutoFocus_ = visitor.visitBoolean(enableAutoFocus_, enableAutoFocus_, other.enableAutoFocus_, other.enableAutoFocus_);
                enableNoiseReduction_ = visitor.visitBoolean(enableNoiseReduction_, enableNoiseReduction_, other.enableNoiseReduction_, other.enableNoiseReduction_);
                cameraId_ = visitor.visitInt((cameraId_ != 0), cameraId_,
                        (other.cameraId_ != 0), other.cameraId_);
                zoomLevel_ = visitor.visitFloat((zoomLevel_ != 0), zoomLevel_,
                        (other.zoomLevel_ != 0), other.zoomLevel_);
                enableTorch_ = visitor.visitBoolean(enableTorch_, enableTorch_,
                        other.enableTorch_, other.enableTorch_);
                resolution_ = visitor.visitInt((resolution_ != 0), resolution_,
                        (other.resolution_ != 0), other.resolution_);
                enableSlowMotion_ = visitor.visitBoolean(enableSlowMotion_, enableSlowMotion_, other.enableSlowMotion_, other.enableSlowMotion_);
                enableEis_ = visitor.visitBoolean(enableEis_, enableEis_, other.enableEis_, other.enableEis_);
                enableAec_ = visitor.visitBoolean(enableAec_, enableAec_, other.enableAec_, other.enableAec_);
                enableAwb_ = visitor.visitBoolean(enableAwb_, enableAwb_, other.enableAwb_, other.enableAwb_);
                enableDenoise_ = visitor.visitBoolean(enableDenoise_, enableDenoise_, other.enableDenoise_, other.enableDenoise_);
                previewWidth_ = visitor.visitInt((previewWidth_ != 0), previewWidth_,
                        (other.previewWidth_ != 0), other.previewWidth_);
                previewHeight_ = visitor.visitInt((previewHeight_ != 0), previewHeight_,
                        (other.previewHeight_ != 0), other.previewHeight_);
                captureWidth_ = visitor.visitInt((captureWidth_ != 0), captureWidth_,
                        (other.captureWidth_ != 0), other.captureWidth_);
                captureHeight_ = visitor.visitInt((captureHeight_ != 0), captureHeight_,
                        (other.captureHeight_ != 0), other.captureHeight_);
                maxFrameRate_ = visitor.visitInt((maxFrameRate_ != 0), maxFrameRate_,
                        (other.maxFrameRate_ != 0), other.maxFrameRate_);
                enableMirror_ = visitor.visitBoolean(enableMirror_, enableMirror_, other.enableMirror_, other.enableMirror_);
                // For strings, presence means non-empty, matching the isEmpty tests in writeTo.
                outputPath_ = visitor.visitString(!outputPath_.isEmpty(), outputPath_,
                        !other.outputPath_.isEmpty(), other.outputPath_);
                enableHdrPreview_ = visitor.visitBoolean(enableHdrPreview_, enableHdrPreview_, other.enableHdrPreview_, other.enableHdrPreview_);
                audioProfile_ = visitor.visitInt((audioProfile_ != 0), audioProfile_,
                        (other.audioProfile_ != 0), other.audioProfile_);
                audioCodecType_ = visitor.visitInt((audioCodecType_ != 0), audioCodecType_,
                        (other.audioCodecType_ != 0), other.audioCodecType_);
                audioBitrate_ = visitor.visitInt((audioBitrate_ != 0), audioBitrate_,
                        (other.audioBitrate_ != 0), other.audioBitrate_);
                audioChannels_ = visitor.visitInt((audioChannels_ != 0), audioChannels_,
                        (other.audioChannels_ != 0), other.audioChannels_);
                audioSampleRate_ = visitor.visitInt((audioSampleRate_ != 0), audioSampleRate_,
                        (other.audioSampleRate_ != 0), other.audioSampleRate_);
                audioProfileLevel_ = visitor.visitInt((audioProfileLevel_ != 0), audioProfileLevel_,
                        (other.audioProfileLevel_ != 0), other.audioProfileLevel_);
                audioMuted_ = visitor.visitBoolean(audioMuted_, audioMuted_, other.audioMuted_, other.audioMuted_);
                videoRotation_ = visitor.visitInt((videoRotation_ != 0), videoRotation_,
                        (other.videoRotation_ != 0), other.videoRotation_);
                videoFrameRate_ = visitor.visitInt((videoFrameRate_ != 0), videoFrameRate_,
                        (other.videoFrameRate_ != 0), other.videoFrameRate_);
                enableFaceDetection_ = visitor.visitBoolean(enableFaceDetection_, enableFaceDetection_,
                        other.enableFaceDetection_, other.enableFaceDetection_);
                enableBeauty_ = visitor.visitBoolean(enableBeauty_, enableBeauty_,
                        other.enableBeauty_, other.enableBeauty_);
                enableHdr_ = visitor.visitBoolean(enableHdr_, enableHdr_,
                        other.enableHdr_, other.enableHdr_);
                videoBitrate_ = visitor.visitInt((videoBitrate_ != 0), videoBitrate_,
                        (other.videoBitrate_ != 0), other.videoBitrate_);
                enableStabilization_ = visitor.visitBoolean(enableStabilization_, enableStabilization_, other.enableStabilization_, other.enableStabilization_);
                extraInfo_ = visitor.visitString(!extraInfo_.isEmpty(), extraInfo_,
                        !other.extraInfo_.isEmpty(), other.extraInfo_);
                // The shared merge visitor is read here but not otherwise used.
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                // Returns this message, now holding the visited values.
                return this;
            }
            // Reads tags until the stream ends or an end-group tag appears; each known tag is
            // decoded straight into its field, so a repeated field number overwrites the earlier
            // value.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extension_registry = (ExtensionRegistryLite) arg1;
                // Cleared by tag 0, which readTag returns at end of input, or by skipField
                // returning false.
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type, so field 1 as a varint is 8
                        // and field 103 is 824.
                        int tag = input.readTag();
                        switch (tag) {
                            // 0 is not a valid tag and signals the end of the input.
                            case 0:
                                done = true;
                                break;
                            // Field 1, wire type 0 (varint): 1 << 3 = 8. The enum number is stored
                            // even if GLSyncTestResult does not define it.
                            case 8: {
                                glSyncTestResult_ = input.readEnum();
                                break;
                            }
                            case 16: {
                                enableHardwareEncode_ = input.readBool();
                                break;
                            }
                            case 24: {
                                business_ = input.readEnum();
                                break;
                            }
                            case 32: {
                                previewMirror_ = input.readBool();
                                break;
                            }
                            case 40: {
                                enableAutoFocus_ = input.readBool();
                                break;
                            }
                            case 48: {
                                enableNoiseReduction_ = input.readBool();
                                break;
                            }
                            // Field 103 varint: 103 << 3 = 824.
                            case 824: {
                                cameraId_ = input.readInt32();
                                break;
                            }
                            // Field 104 with wire type 5 (fixed 32-bit): 104 << 3 | 5 = 837.
                            case 837: {
                                zoomLevel_ = input.readFloat();
                                break;
                            }
                            case 840: {
                                enableTorch_ = input.readBool();
                                break;
                            }
                            case 848: {
                                resolution_ = input.readEnum();
                                break;
                            }
                            case 864: {
                                enableSlowMotion_ = input.readBool();
                                break;
                            }
                            case 872: {
                                enableEis_ = input.readBool();
                                break;
                            }
                            case 880: {
                                enableAec_ = input.readBool();
                                break;
                            }
                            case 888: {
                                enableAwb_ = input.readBool();
                                break;
                            }
                            // Field 201 varint: 201 << 3 = 1608.
                            case 1608: {
                                enableDenoise_ = input.readBool();
                                break;
                            }
                            case 1616: {
                                previewWidth_ = input.readUInt32();
                                break;
                            }
                            case 1624: {
                                previewHeight_ = input.readUInt32();
                                break;
                            }
                            case 1632: {
                                captureWidth_ = input.readUInt32();
                                break;
                            }
                            case 1640: {
                                captureHeight_ = input.readUInt32();
                                break;
                            }
                            case 1648: {
                                maxFrameRate_ = input.readUInt32();
                                break;
                            }
                            case 1656: {
                                enableMirror_ = input.readBool();
                                break;
                            }
                            // Field 208 with wire type 2 (length-delimited): 208 << 3 | 2 = 1666.
                            case 1666: {
                                // Requires valid UTF-8 and throws InvalidProtocolBufferException
                                // otherwise, which the catch below wraps.
                                outputPath_ = input.readStringRequireUtf8();
                                break;
                            }
                            case 1672: {
                                enableHdrPreview_ = input.readBool();
                                break;
                            }
                            case 1704: {
                                audioProfile_ = input.readEnum();
                                break;
                            }
                            case 1712: {
                                audioCodecType_ = input.readEnum();
                                break;
                            }
                            case 1720: {
                                audioBitrate_ = input.readInt32();
                                break;
                            }
                            case 1728: {
                                audioChannels_ = input.readInt32();
                                break;
                            }
                            case 1736: {
                                audioSampleRate_ = input.readInt32();
                                break;
                            }
                            case 1744: {
                                audioProfileLevel_ = input.readInt32();
                                break;
                            }
                            case 1752: {
                                audioMuted_ = input.readBool();
                                break;
                            }
                            case 1760: {
                                videoRotation_ = input.readUInt32();
                                break;
                            }
                            case 1768: {
                                videoFrameRate_ = input.readInt32();
                                break;
                            }
                            case 1776: {
                                enableFaceDetection_ = input.readBool();
                                break;
                            }
                            case 1784: {
                                enableBeauty_ = input.readBool();
                                break;
                            }
                            case 1792: {
                                enableHdr_ = input.readBool();
                                break;
                            }
                            // Field 300 varint: 300 << 3 = 2400.
                            case 2400: {
                                videoBitrate_ = input.readInt32();
                                break;
                            }
                            // Field 401 varint: 401 << 3 = 3208.
                            case 3208: {
                                enableStabilization_ = input.readBool();
                                break;
                            }
                            // Field 500 length-delimited: 500 << 3 | 2 = 4002.
                            case 4002: {
                                extraInfo_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Unknown tags, and known field numbers arriving with an unexpected
                            // wire type, are skipped and not kept, so writing the message again
                            // drops them.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the parse error and rethrows it
                        // unchecked, because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O failure is first turned into InvalidProtocolBufferException
                        // with the same message, so callers see one exception type carrying the
                        // partial message.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Returns the shared frozen default, the same object the Builder starts from.
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            // Creates the parser on first request with double-checked locking on the class; the
            // volatile field makes the fully built parser visible to other threads.
            case GET_PARSER: {
                // This first check skips the lock once a parser exists; the second one inside the
                // lock stops two threads from each creating one.
                if (parser == null) {
                    synchronized (CameraSettings.class) {
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Volatile so the unlocked read in GET_PARSER sees either null or a fully constructed parser.
     */
    public static volatile Parser<CameraSettings> parser;

    static {
        // Runs after the static fields are set up and before newBuilder or a Builder can be used,
        // so defaultInstance is in place for them.
        defaultInstance = new CameraSettings();
        // Freezes the shared default so code holding it cannot change the base that builders and
        // the parser start from.
        defaultInstance.makeImmutable();
    }
}
