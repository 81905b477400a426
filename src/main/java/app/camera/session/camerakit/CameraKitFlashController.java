/*
 * Translates between the SDK's FlashMode values and the integers used by the camera kit mode.
 * reset must run once mode characteristics exist to fill the supported list, and setFlashMode
 * sends a value to the mode only when it differs from the one stored.
 */
package app.camera.session.camerakit;

import android.annotation.TargetApi;
import android.os.Build;

import com.kwai.camerasdk.videoCapture.cameras.FlashController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitFlashController implements FlashController {
    public final CameraKitSession session;
    /**
     * Starts as OFF, so a first setFlashMode(OFF) returns without any native call.
     */
    public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;

    public FlashMode[] supportedFlashModes = new FlashMode[0];

    public CameraKitFlashController(CameraKitSession session) {
        this.session = session;
    }

    @Override public FlashMode getFlashMode() {
        return flashMode;
    }

    @Override public void setFlashMode(FlashMode flashMode) {
        // Equal values return early, so repeated calls with the same mode reach the device once.
        if (this.flashMode == flashMode) {
            return;
        }

        this.flashMode = flashMode;
        session.mode.setFlashMode(toNativeFlashMode(this.flashMode));
    }

    @Override public FlashMode[] getSupportedFlashModes() {
        return supportedFlashModes;
    }

    /**
     * Rebuilds only the supported list; the current flashMode is left as it was.
     */
    @Override public void reset() {
        int[] nativeFlashModes = session.modeCharacteristics.getSupportedFlashMode();
        // A null or empty native list gives an empty array rather than null.
        if (nativeFlashModes == null || nativeFlashModes.length <= 0) {
            supportedFlashModes = new FlashMode[0];
        } else {
            supportedFlashModes = new FlashMode[nativeFlashModes.length];
            for (int i = 0; i < nativeFlashModes.length; ++i) {
                supportedFlashModes[i] = toFlashMode(nativeFlashModes[i]);
            }
        }
    }

    /**
     * Unknown native values fall back to OFF, so the supported list can hold OFF more than once.
     */
    public final FlashMode toFlashMode(int flashMode) {
        switch (flashMode)
        {
            case 0:
                return FlashMode.FLASH_MODE_AUTO;
            case 1:
                return FlashMode.FLASH_MODE_OFF;
            case 2:
                return FlashMode.FLASH_MODE_ON;
            case 3:
                return FlashMode.FLASH_MODE_TORCH;
            default:
                return FlashMode.FLASH_MODE_OFF;
        }
    }

    /**
     * OFF and any other value go through the default branch and become 1, the inverse of
     * toFlashMode for values 0 to 3.
     */
    public final int toNativeFlashMode(FlashMode flashMode) {
        switch (flashMode)
        {
            case FLASH_MODE_AUTO:
                return 0;
            case FLASH_MODE_ON:
                return 2;
            case FLASH_MODE_TORCH:
                return 3;
            default:
                return 1;
        }
    }
}
