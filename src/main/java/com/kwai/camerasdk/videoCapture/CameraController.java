/*
 * Base class for a camera controller: it dispatches captured frames as a MediaFrameDispatcher and
 * takes on the zoom, flash and focus/exposure control interfaces. Subclasses provide the lifecycle
 * (switching cameras, stopping and resuming preview, disposing), the size queries, still capture,
 * HDR, stabilization, white balance and fps settings. The nested enums and callbacks carry state
 * changes, errors, init timings and picture results back to callers.
 */
package com.kwai.camerasdk.videoCapture;

import android.app.Activity;
import android.media.ExifInterface;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import camera.bridge.media.MediaFrameDispatcher;
import camera.proto.CameraOptions;
import app.camera.session.ZoomControl;
import app.pool.Size2;

public abstract class CameraController extends MediaFrameDispatcher implements ZoomControl, FlashController, AFAEController {

    /**
     * Values returned by getState and passed in pairs to StateCallback.onStateChanged.
     */
    public static enum CameraState {
        IdleState, OpeningState, PreviewState, RecordingState, CapturingState, ClosingState
    }

    public static enum WhiteBalanceMode {
        Off, Auto, CloudyDaylight, Daylight, Fluorescent, Incandescent, Shade, Twilight, WarmFluorescent
    }

    /**
     * Receives every state change as a from/to pair, and errors as an ErrorCode with the exception
     * behind it.
     */
    public interface StateCallback {
        void onStateChanged(CameraState from, CameraState to);

        void onError(ErrorCode ec, Exception e);
    }

    /**
     * Registered through setOnCameraInitTimeCallback; it gets either one time value or a start and
     * finish pair.
     */
    public interface InitTimeCallback {
        void onInitTime(long time);

        void onInitTimes(long start, long finish);
    }

    /**
     * Passed to PictureCallback.onPictureResult, telling whether the shot used zero shutter lag
     * and its timestamp.
     */
    public static class CaptureInfo {
        public boolean zeroShutterLag;
        public long timestamp;
    }

    /**
     * Given to takePicture; it receives the capture info and, separately, the picture's EXIF data.
     */
    public interface PictureCallback {
        void onPictureResult(CaptureInfo info);

        void onPictureTaken(ExifInterface exif);
    }

    public abstract int getCameraOrientation();

    public abstract Size2[] getPreviewSizes();

    public abstract Size2 getPreviewSize();

    public abstract Size2 getCameraCaptureSize();

    public abstract Size2[] getPictureSizes();

    public abstract Size2 getPictureSize();

    public abstract Size2[] getRecordingSizes();


    /**
     * Turns zero shutter lag on only where the camera supports it.
     */
    public abstract void setZeroShutterLagIfSupportEnabled(boolean enable);

    public abstract void updatePreviewResolution(Size2 previewResolution);

    public abstract void takePicture(PictureCallback cb);

    /**
     * Lets each call choose zero shutter lag, while the one-argument overload leaves that choice
     * to the subclass.
     */
    public abstract void takePicture(PictureCallback cb, boolean zeroShutterLag);

    public abstract boolean setLowLightStrategyEnabled(Activity activity, boolean enabled);

    public abstract void setEnableHdr(boolean enableHdr);

    public abstract boolean getEnableHdr();

    /**
     * releaseCurrent tells whether the camera in use is released while switching.
     */
    public abstract void switchCamera(boolean releaseCurrent);

    public abstract void stopPreview();

    public abstract void resumePreview();
    /**
     * The fastPreview flag selects a faster resume of the preview.
     */
    public abstract void resumePreview(boolean fastPreview);

    public abstract CameraOptions getConfig();

    public abstract void dispose();

    public abstract float getFocalLength();

    public abstract float getHorizontalViewAngle();

    public abstract void setOnCameraInitTimeCallback(InitTimeCallback callback);

    public abstract void setDisableStabilization(boolean disableStabilization);

    public abstract boolean isFrontCamera();

    public abstract void updateDaenerysCaptureConfig(CameraOptions config);

    public abstract void setAWBMode(WhiteBalanceMode whiteBalanceMode);

    public abstract CameraState getState();

    public abstract void updateResolutionCaptureConfig(int width, int height, int fps);

    public abstract void updateFps(int minFps, int maxFps);
}
