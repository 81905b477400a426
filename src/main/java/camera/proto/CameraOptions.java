package camera.proto;

import com.kwai.camerasdk.models.CameraApiVersion;

/**
 * Capture settings handed to the camera controller: camera API, preview size, capture option,
 * mode, flag and switch, and the largest preview size allowed.
 */
public final class CameraOptions {
    public CameraApiVersion apiVersion = CameraApiVersion.kAndroidCameraAuto;
    public int width;
    public int height;
    public int captureOption;
    public int captureMode;
    public int maxPreviewSize;
    public int captureFlag;
    public boolean captureSwitch;

    public static final class CaptureSettingsBuilder {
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

        /** A copy, so the builder can go on changing without touching what it built. */
        public CameraOptions build() {
            CameraOptions copy = new CameraOptions();
            copy.apiVersion = options.apiVersion;
            copy.width = options.width;
            copy.height = options.height;
            copy.captureOption = options.captureOption;
            copy.captureMode = options.captureMode;
            copy.maxPreviewSize = options.maxPreviewSize;
            copy.captureFlag = options.captureFlag;
            copy.captureSwitch = options.captureSwitch;
            return copy;
        }
    }
}
