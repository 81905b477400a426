/*
 * Holds camera capture settings in public mutable fields, with getters for most of them and a
 * nested builder for some. The builder writes into a private instance, and build() hands out a
 * field-by-field copy of it. toBuilder() and newBuilder() start a builder from an existing
 * object's values in the same way. copy() is the one place that lists every field, so a field left
 * out of it is lost in both directions.
 */
package camera.proto;

import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;

/**
 * Capture settings handed to the camera controller: camera API, preview size, capture option,
 * mode, flag and switch, and the largest preview size allowed; the first and third requested
 * sizes, orientation and facing, default camera, frame rates, per-facing stream preset and
 * stabilization, and the HDR, zero shutter lag, recording hint, face exposure and adaptive-fps
 * switches.
 */
public final class CameraOptions {
    /**
     * The non-zero defaults are the auto API version, 30 fps, the preview stream preset for both
     * facings and stabilization off. Every other field starts at 0 or false, and these values
     * carry into build() unless a setter changes them.
     */
    public CameraApiVersion apiVersion = CameraApiVersion.kAndroidCameraAuto;
    /**
     * Both setPreviewWidth and setWidth write this field, and both height setters write height, so
     * the last call wins. For example, setPreviewWidth(1280).setWidth(720) builds with width 720.
     */
    public int width;
    public int height;
    /**
     * captureOption, captureMode, captureFlag and captureSwitch have builder setters but no
     * getters, so readers use the public fields directly.
     */
    public int captureOption;
    public int captureMode;
    public int maxPreviewSize;
    public int captureFlag;
    public boolean captureSwitch;
    /**
     * The builder has no setters for firstWidth, firstHeight or thirdHeight. They reach a built
     * object only when they were assigned on a source object and carried over by toBuilder().
     */
    public int firstWidth;
    public int firstHeight;
    public int thirdWidth;
    public int thirdHeight;
    public int orientation;
    public int facing;
    public boolean useFrontCamera;
    /**
     * Read back through getTargetFps; minFps below stays 0 unless assigned directly, since the
     * builder has no setter for it.
     */
    public int targetFps = 30;
    public int minFps;
    public CameraStreamType frontCameraPreset = CameraStreamType.kCameraPreviewStream;
    public CameraStreamType backCameraPreset = CameraStreamType.kCameraPreviewStream;
    public DaenerysCaptureStabilizationMode frontStabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeOff;
    public DaenerysCaptureStabilizationMode backStabilizationMode = DaenerysCaptureStabilizationMode.kStabilizationModeOff;
    public boolean adaptMode;
    public boolean enableHdr;
    public boolean zeroShutterLag;
    public boolean recordingHintFront;
    public boolean recordingHintBack;
    public boolean faceDetectAutoExposure;
    public boolean adaptedFpsEnabled;

    /**
     * Same as from.toBuilder(); a null argument throws NullPointerException.
     */
    public static CaptureSettingsBuilder newBuilder(CameraOptions from) {
        return from.toBuilder();
    }

    /**
     * The builder gets its own copy of the current values, so later setter calls on it leave this
     * object unchanged.
     */
    public CaptureSettingsBuilder toBuilder() {
        CaptureSettingsBuilder builder = new CaptureSettingsBuilder();
        copy(this, builder.options);
        return builder;
    }

    /**
     * Copies all 28 fields by plain assignment. Each field is a primitive or an enum constant, so
     * nothing mutable is shared between the two objects afterwards.
     */
    private static void copy(CameraOptions from, CameraOptions to) {
        to.apiVersion = from.apiVersion;
        to.width = from.width;
        to.height = from.height;
        to.captureOption = from.captureOption;
        to.captureMode = from.captureMode;
        to.maxPreviewSize = from.maxPreviewSize;
        to.captureFlag = from.captureFlag;
        to.captureSwitch = from.captureSwitch;
        to.firstWidth = from.firstWidth;
        to.firstHeight = from.firstHeight;
        to.thirdWidth = from.thirdWidth;
        to.thirdHeight = from.thirdHeight;
        to.orientation = from.orientation;
        to.facing = from.facing;
        to.useFrontCamera = from.useFrontCamera;
        to.targetFps = from.targetFps;
        to.minFps = from.minFps;
        to.frontCameraPreset = from.frontCameraPreset;
        to.backCameraPreset = from.backCameraPreset;
        to.frontStabilizationMode = from.frontStabilizationMode;
        to.backStabilizationMode = from.backStabilizationMode;
        to.adaptMode = from.adaptMode;
        to.enableHdr = from.enableHdr;
        to.zeroShutterLag = from.zeroShutterLag;
        to.recordingHintFront = from.recordingHintFront;
        to.recordingHintBack = from.recordingHintBack;
        to.faceDetectAutoExposure = from.faceDetectAutoExposure;
        to.adaptedFpsEnabled = from.adaptedFpsEnabled;
    }

    public CameraApiVersion getApiVersion() {
        return apiVersion;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getMaxPreviewSize() {
        return maxPreviewSize;
    }

    public int getFirstWidth() {
        return firstWidth;
    }

    public int getFirstHeight() {
        return firstHeight;
    }

    public int getThirdWidth() {
        return thirdWidth;
    }

    public int getThirdHeight() {
        return thirdHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getFacing() {
        return facing;
    }

    /**
     * Returns the useFrontCamera field, which setUseFrontCamera sets.
     */
    public boolean isFrontCameraDefault() {
        return useFrontCamera;
    }

    public int getTargetFps() {
        return targetFps;
    }

    public int getMinFps() {
        return minFps;
    }

    public CameraStreamType getFrontCameraPreset() {
        return frontCameraPreset;
    }

    public CameraStreamType getBackCameraPreset() {
        return backCameraPreset;
    }

    public DaenerysCaptureStabilizationMode getFrontStabilizationMode() {
        return frontStabilizationMode;
    }

    public DaenerysCaptureStabilizationMode getBackStabilizationMode() {
        return backStabilizationMode;
    }

    public boolean getAdaptMode() {
        return adaptMode;
    }

    public boolean isEnableHdr() {
        return enableHdr;
    }

    public boolean isZeroShutterLag() {
        return zeroShutterLag;
    }

    public boolean isRecordingHintFront() {
        return recordingHintFront;
    }

    public boolean isRecordingHintBack() {
        return recordingHintBack;
    }

    public boolean isFaceDetectAutoExposure() {
        return faceDetectAutoExposure;
    }

    public boolean isAdaptedFpsEnabled() {
        return adaptedFpsEnabled;
    }

    /**
     * Each setter writes into the builder's private options and returns the builder, so calls can
     * be chained; only build() produces an object callers can hold.
     */
    public static final class CaptureSettingsBuilder {
        /**
         * Never handed out directly; build() copies it, so one builder can produce several
         * independent objects.
         */
        private final CameraOptions options = new CameraOptions();

        public CaptureSettingsBuilder setCameraApiVersion(CameraApiVersion version) {
            options.apiVersion = version;
            return this;
        }

        public CaptureSettingsBuilder setPreviewWidth(int width) {
            options.width = width;
            return this;
        }

        public CaptureSettingsBuilder setPreviewHeight(int height) {
            options.height = height;
            return this;
        }

        public CaptureSettingsBuilder setCaptureOption(int option) {
            options.captureOption = option;
            return this;
        }

        public CaptureSettingsBuilder setCaptureMode(int mode) {
            options.captureMode = mode;
            return this;
        }

        public CaptureSettingsBuilder setMaxPreviewSize(int size) {
            options.maxPreviewSize = size;
            return this;
        }

        public CaptureSettingsBuilder setCaptureFlag(int flag) {
            options.captureFlag = flag;
            return this;
        }

        public CaptureSettingsBuilder setCaptureSwitch(boolean on) {
            options.captureSwitch = on;
            return this;
        }

        public CaptureSettingsBuilder setWidth(int width) {
            options.width = width;
            return this;
        }

        public CaptureSettingsBuilder setHeight(int height) {
            options.height = height;
            return this;
        }

        public CaptureSettingsBuilder setThirdWidth(int width) {
            options.thirdWidth = width;
            return this;
        }

        public CaptureSettingsBuilder setUseFrontCamera(boolean front) {
            options.useFrontCamera = front;
            return this;
        }

        /** A copy, so the builder can go on changing without touching what it built. */
        public CameraOptions build() {
            // Two build() calls return distinct objects, and a setter called after build() does
            // not reach objects already returned.
            CameraOptions copy = new CameraOptions();
            copy(options, copy);
            return copy;
        }
    }
}
