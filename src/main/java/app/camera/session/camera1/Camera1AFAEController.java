/*
 * Controls Camera1 focus, metering areas, face detection and exposure compensation for one
 * Camera1Session. Every change follows the same path: read Parameters from
 * session.getCameraParameters(), edit them, and push them back with session.applyParameters(),
 * returning early when the parameters are null. afaeMode tracks whether the caller is in Auto mode
 * or Tap mode. Auto mode uses continuous focus, default areas and optional face detection. Tap
 * mode uses FOCUS_MODE_AUTO with explicit areas set through setAFAEMeteringRegions. Exposure
 * limits and step are read from the camera on first use and cached in fields.
 */
package app.camera.session.camera1;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera.Area;
import android.hardware.Camera.Parameters;

import app.camera.session.CameraUtils;
import app.pool.Size2;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;

import java.util.Arrays;
import java.util.List;

public class Camera1AFAEController implements AFAEController
{

    public final Camera1Session session;

    /**
     * Records whether this controller last started or stopped face detection, so a repeated
     * request for the same state is skipped.
     */
    public boolean faceDetectionRunning = false;

    public float compensation = 0.0f;

    /**
     * Cached exposure limits and step. Zero means not yet read, so a camera whose real value is
     * zero is queried again on every call.
     */
    public int maxAECompensation = 0;
    public int minAECompensation = 0;
    public float exposureValueStep = 0.0f;

    /**
     * Last index sent by setAECompensation. It starts at Integer.MIN_VALUE so the first call is
     * not treated as a repeat.
     */
    public int lastCompensation = Integer.MIN_VALUE;

    public AFAEMode afaeMode = AFAEMode.Auto;

    public Camera1AFAEController(Camera1Session session)
    {
        this.session = session;
    }

    /**
     * Tap maps to FOCUS_MODE_AUTO. Auto maps to continuous-video focus for a Camera1VideoSession
     * and continuous-picture focus otherwise. Any other mode keeps the current focus mode, which
     * then matches and changes nothing. An unsupported mode is ignored, and parameters are applied
     * only when the mode actually changes.
     */
    public final void applyFocusMode(AFAEMode afaeMode)
    {
        Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }
        String focusMode = parameters.getFocusMode();
        switch (afaeMode)
        {
            case Tap:
                focusMode = Parameters.FOCUS_MODE_AUTO;
                break;
            case Auto:
                if (session instanceof Camera1VideoSession)
                {
                    focusMode = Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
                } else
                {
                    focusMode = Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
                break;
            default:
                break;
        }

        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (!supportedFocusModes.contains(focusMode))
        {
            return;
        }

        if (!focusMode.equals(parameters.getFocusMode()))
        {
            parameters.setFocusMode(focusMode);
            session.applyParameters(parameters);
        }
    }

    public final void clearAreas()
    {
        Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }
        // Each kind of area is cleared only when the camera reports support for it. A null list
        // hands area choice back to the camera.
        if (parameters.getMaxNumMeteringAreas() > 0)
        {
            parameters.setMeteringAreas(null);
        }

        if (parameters.getMaxNumFocusAreas() > 0)
        {
            parameters.setFocusAreas(null);
        }

        session.applyParameters(parameters);
    }

    /**
     * Acts only when the requested state differs from the recorded one and the camera can detect
     * at least one face. Exceptions from the camera are swallowed, and the flag records the
     * requested state afterwards.
     */
    public final void setFaceDetectionEnabled(boolean enabled)
    {
        if (faceDetectionRunning == enabled)
        {
            return;
        }

        Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }

        int maxNumDetectedFaces = parameters.getMaxNumDetectedFaces();
        if (maxNumDetectedFaces <= 0) {
            return;
        }

        try {
            if (enabled) {
                session.camera.startFaceDetection();
            } else {
                session.camera.stopFaceDetection();
            }
        } catch (Exception ign) {
        }


        faceDetectionRunning = enabled;
    }

    /**
     * Methods that skip this check still stop early when session.getCameraParameters() returns
     * null.
     */
    public final boolean isCameraReady()
    {
        return session != null && session.camera != null;
    }

    @Override
    public float getAECompensation()
    {
        if (!isCameraReady())
        {
            return 0;
        }

        Parameters parameters = session.getCameraParameters();
        if (parameters  == null)
        {
            return 0;
        }


        int range = getMaxAECompensation() - getMinAECompensation();
        if (range == 0)
        {
            return 0;
        }
        // Worked example: with limits -12..12 the range is 24, so an index of 6 gives 6 / 24 * 2 =
        // 0.5, and 12 gives 1.
        int current = parameters.getExposureCompensation();

        // [minExposureCompensation,  maxExposureCompensation] ==> [-1,1]
        return 1.0f * current / range * 2;
    }

    @Override
    public AFAEMode getAFAEMode()
    {
        return afaeMode;
    }

    @Override
    public float getExposureValueStep()
    {
        if (!isCameraReady())
        {
            return 0.0f;
        }
        if (exposureValueStep == 0)
        {
            Parameters parameters = session.getCameraParameters();
            if (parameters == null)
            {
                return 0;
            }
            exposureValueStep = parameters.getExposureCompensationStep();
        }

        return exposureValueStep;
    }

    @Override
    public int getMaxAECompensation()
    {
        if (!isCameraReady())
        {
            return 0;
        }

        if (maxAECompensation == 0)
        {
            Parameters parameters = session.getCameraParameters();
            if (parameters == null)
            {
                return 0;
            }
            maxAECompensation = parameters.getMaxExposureCompensation();
        }
        return maxAECompensation;
    }

    @Override
    public int getMinAECompensation()
    {
        if (!isCameraReady())
        {
            return 0;
        }

        if (minAECompensation == 0)
        {
            Parameters parameters = session.getCameraParameters();
            if (parameters == null)
            {
                return 0;
            }
            minAECompensation = parameters.getMinExposureCompensation();
        }
        return minAECompensation;
    }

    /**
     * Only the fields are restored. Camera parameters, face detection and the cached limits are
     * left as they are.
     */
    @Override
    public void reset()
    {
        compensation = 0.0f;
        afaeMode = AFAEMode.Auto;
    }

    /**
     * Inverse of getAECompensation: scales the input by half the range using integer division,
     * then clamps it to the camera limits. With limits -12..12, an input of 0.55 becomes
     * (int)(0.55 * 12) = 6, and an input of 1.5 becomes 18, clamped to 12. A repeat of the last
     * applied index is skipped.
     */
    @Override
    public void setAECompensation(float compensation)
    {
        if (!isCameraReady())
        {
            return;
        }
        int max = getMaxAECompensation();
        int min = getMinAECompensation();

        // Equal or inverted limits mean no usable compensation range, which also covers limits
        // that could not be read and came back as zero.
        if (max <= min)
        {
            return ;
        }
        int range = max - min;
        int newCompensation = Math.max(min, (int) (compensation * (range / 2)));
        newCompensation = Math.min(newCompensation, max);
        if (lastCompensation == newCompensation)
        {
            return;
        }
        lastCompensation = newCompensation;

        Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }

        parameters.setExposureCompensation(newCompensation);
        session.applyParameters(parameters);
    }

    /**
     * If already in Auto mode, only face detection is toggled. Otherwise, switching out of Tap
     * first clears the tap areas and restores continuous focus before face detection is set.
     */
    @Override
    public void setAFAEAutoMode(boolean autoFaceMode)
    {
        if (!isCameraReady())
        {
            return;
        }

        Log.d("Camera1AFAEController",
                "setAFAEAutoMode enableAutoFace = " + autoFaceMode);

        if (afaeMode == AFAEMode.Auto)
        {
            setFaceDetectionEnabled(autoFaceMode);
            return;
        }

        afaeMode = AFAEMode.Auto;

        clearAreas();

        applyFocusMode(afaeMode);

        setFaceDetectionEnabled(autoFaceMode);
    }

    /**
     * Uses only the first rectangle and the first weight, so both arrays must be non-empty. Any
     * running focus pass is cancelled first, then the rectangle is mapped from the width x height
     * view through the session's metering matrix. A rectangle rejected by the bounds check leaves
     * the parameters unchanged, though the focus pass stays cancelled. Otherwise the same area is
     * set for metering and focus where supported, and autoFocus starts a new pass with no
     * callback.
     */
    @Override
    public void setAFAEMeteringRegions(Rect[] rects, int[] weights, int width, int height, DisplayLayout layout)
    {
        if (!isCameraReady())
        {
            return;
        }

        try {
            session.camera.cancelAutoFocus();
        } catch (RuntimeException ign) {
            Log.e("Camera1AFAEController", "cancelAutoFocus failed");
        }

        Parameters parameters = session.getCameraParameters();
        if (parameters == null)
        {
            return;
        }

        // Map the first region into Camera1's metering coordinates.
        Matrix matrix = session.getMeteringMatrix(new Size2(width, height), layout);

        RectF rectF = new RectF();
        matrix.mapRect(rectF, CameraUtils.toRectF(rects[0]));
        Rect newRect = CameraUtils.toRect(rectF);

        if (!Camera1MeteringUtils.isWithinMeteringBounds(newRect)) {
            return;
        }

        Log.d("Camera1AFAEController",
                "max metering regions: " + parameters.getMaxNumMeteringAreas());
        if (parameters.getMaxNumMeteringAreas() > 0)
        {
            parameters.setMeteringAreas(Arrays.asList(new Area(newRect, weights[0])));
        }

        if (parameters.getMaxNumFocusAreas() > 0)
        {
            parameters.setFocusAreas(Arrays.asList(new Area(newRect, weights[0])));
        }

        session.applyParameters(parameters);

        try {
            session.camera.autoFocus(null);
        } catch (RuntimeException ign) {
            Log.e("Camera1AFAEController", "autoFocus failed");
        }

    }

    /**
     * Stops face detection before switching to FOCUS_MODE_AUTO, the Camera1 mode in which an
     * autoFocus call performs the single focus pass that setAFAEMeteringRegions starts.
     */
    @Override
    public void setAFAETapMode()
    {
        if (!isCameraReady())
        {
            return;
        }
        if (afaeMode == AFAEMode.Tap)
        {
            return;
        }

        afaeMode = AFAEMode.Tap;
        setFaceDetectionEnabled(false);
        applyFocusMode(afaeMode);
    }
}
