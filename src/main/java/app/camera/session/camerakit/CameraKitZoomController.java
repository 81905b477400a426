/*
 * Maps zoom requests onto the session's camera kit mode, limiting them to 1 through the largest
 * supported zoom. Integer progress from 1 to 51 is converted to a factor, and each applied factor
 * is turned back into a step from 0 to 51 and reported to the listener. reset must run after mode
 * characteristics exist to set the supported flag and the maximum.
 */
package app.camera.session.camerakit;

import android.annotation.TargetApi;
import android.os.Build;

import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.session.ZoomControl;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitZoomController implements ZoomControl {

    public final CameraKitSession session;

    public boolean zoomSupported = true;
    public float maxZoom = 0;
    public float zoom = 0;
    public OnZoomListener zoomListener;
    public int zoomStep = 0;

    public CameraKitZoomController(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public boolean isZoomSupported() {
        return zoomSupported;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public float getZoom() {
        return zoom;
    }

    @Override
    public int getMaxZoomSteps() {
        // Progress runs over 51 steps, values 1 to 51.
        return 51;
    }

    @Override
    public void setZoom(int progress) {
        if (session.modeCharacteristics == null) {
            return;
        }
        Float maxZoom = findMaxSupportedZoom();
        if (maxZoom == null || maxZoom < 1.0f) {
            return;
        }
        // With a maximum of 10, progress 1 gives 1.0, 26 gives 6.0, and 51 gives 11.0, which the
        // float overload clamps to 10.
        setZoom((float)(progress - 1) * maxZoom / (float)(50) + 1.0f);
    }

    @Override
    public void setZoom(float value) {
        if (session.modeCharacteristics == null) {
            return;
        }

        Float maxZoom = findMaxSupportedZoom();
        if (maxZoom == null || maxZoom < 1.0f) {
            return;
        }

        float requestedValue = value;
        // Values are clamped to 1 through maxZoom; the listener receives both the clamped and the
        // requested value.
        if (value > maxZoom) {
            value = maxZoom;
        } else if (value < 1.0f) {
            value = 1.0f;
        }

        zoom = value;

        session.mode.setZoom(value);
        // With a maximum of 10 and zoom 6, (6 − 1) × 51 / 9 = 28.3 truncates to 28; when the
        // maximum is exactly 1 the division gives NaN, which the int cast turns into 0.
        zoomStep = (int)((zoom  - 1.0f) * 51 / (maxZoom - 1.0f));
        zoomStep = Math.max(Math.min(51, zoomStep), 0);
        if (zoomListener != null) {
            zoomListener.onZoomChanged(value, requestedValue);
        }
    }

    @Override
    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    @Override
    public void reset() {
        Float maxZoom = findMaxSupportedZoom();
        // Zoom counts as supported only when the largest supported value is above 1.
        zoomSupported = maxZoom != null && maxZoom > 1.f;

        maxZoom = findMaxSupportedZoom();
        if (maxZoom == null || maxZoom <= 1.0f) {
            // The stored maximum never drops below 1, even when characteristics give nothing.
            this.maxZoom = 1.0f;
        } else {
            this.maxZoom = maxZoom;
        }
        zoom = 1.0f;
        zoomStep = 0;
    }

    /**
     * Takes the last entry of the supported zoom list as the maximum; returns null without a
     * session, without characteristics, or for an empty list.
     */
    public final Float findMaxSupportedZoom() {
        if (session != null && session.modeCharacteristics != null) {
            float[] zoomSizes = session.modeCharacteristics.getSupportedZoom();
            if (zoomSizes.length > 0) {
                return zoomSizes[zoomSizes.length - 1];
            }
        }
        return null;
    }

}
