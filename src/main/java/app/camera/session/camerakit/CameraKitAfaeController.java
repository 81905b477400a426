/*
 * Drives focus on the camera kit mode of a session for the auto and tap modes, and keeps the
 * chosen mode in a field that reset returns to Auto without touching the device. Each method that
 * reaches the device first checks hasSession, so calls before the session or its mode exist do
 * nothing. Metering regions arrive in frame coordinates and are mapped through the session's
 * preview matrix before one of them goes to setFocus. The exposure compensation methods report
 * zero and change nothing.
 */
package app.camera.session.camerakit;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.camerakit.CameraKitSession;

import app.camera.session.CameraUtils;
import app.pool.Size2;

@TargetApi(Build.VERSION_CODES.P)
public class CameraKitAfaeController implements AFAEController {

    public final CameraKitSession session;

    /**
     * Starts as Auto, so the first setAFAEAutoMode call returns early and only a switch away and
     * back reaches the device.
     */
    public AFAEMode afaeMode = AFAEMode.Auto;

    @Override
    public AFAEMode getAFAEMode() {
        return afaeMode;
    }

    public CameraKitAfaeController(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public void reset() {
        afaeMode = AFAEMode.Auto;
    }

    @Override
    public void setAFAEMeteringRegions(
            android.graphics.Rect[] areas,
            int[] weights,
            int frameWidth,
            int frameHeight,
            DisplayLayout frameLayout) {
        // Returns without focusing when there is no session or mode; weights must have at least as
        // many entries as areas.
        if (!hasSession()) {
            return ;
        }

        // focus on the area with the highest weight
        int bestIndex = -1;
        Rect bestArea = null;
        for (int i = 0; i < areas.length; ++i) {
            Matrix matrix = session.computePreviewMatrix(new Size2(frameWidth, frameHeight), frameLayout);
            RectF area = new RectF();
            matrix.mapRect(area, CameraUtils.toRectF(areas[i]));
            Rect nativeArea = CameraUtils.toRect(area);

            // The strict comparison keeps the first of equal weights: for weights {3, 5, 5} index
            // 1 wins; with no areas bestArea stays null and setFocus(2, null) is still sent.
            if (bestIndex < 0 || weights[i] > weights[bestIndex]) {
                bestIndex = i;
                bestArea = nativeArea;
            }
        }

        session.mode.setFocus(2, bestArea);
    }

    @Override
    public void setAFAEAutoMode(boolean enableAutoFace) {
        if (!hasSession()) {
            return ;
        }
        Log.d("CameraKitAFAEController", "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
        if (afaeMode == AFAEMode.Auto) {
            return ;
        }

        afaeMode = AFAEMode.Auto;
        // Sends setFocus(1, null) through resetFocus, then applyAfaeMode sends the value for Auto,
        // which is also 1 with a null area.
        resetFocus();
        applyAfaeMode(afaeMode);
    }

    @Override
    public void setAFAETapMode() {
        if (!hasSession()) {
            return ;
        }

        if (afaeMode == AFAEMode.Tap) {
            return ;
        }

        afaeMode = AFAEMode.Tap;
        applyAfaeMode(afaeMode);
    }

    /**
     * Auto keeps the default value 1 and Tap switches it to 2; either way no area is passed.
     */
    public final void applyAfaeMode(AFAEMode afaeMode) {
        int afaeModeNative = 1;
        switch (afaeMode) {
            case Auto:
                break;
            case Tap:
                afaeModeNative = 2;
                break;
        }

        session.mode.setFocus(afaeModeNative, null);
    }

    @Override
    public float getAECompensation() {
        return 0;
    }

    @Override
    public void setAECompensation(float aeCompensation) {
        return ;
    }

    @Override
    public float getExposureValueStep() {
        return 0;
    }

    @Override
    public int getMinAECompensation() {
        return 0;
    }

    @Override
    public int getMaxAECompensation() {
        return 0;
    }

    public final boolean hasSession() {
        return session != null && session.mode != null;
    }

    /**
     * Does not check hasSession itself, so callers must do that first, as setAFAEAutoMode does.
     */
    public final void resetFocus() {
        session.mode.setFocus(1, null);
    }
}
