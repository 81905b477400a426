/*
 * Drives one camera through the CameraKit library as an abstract CameraSession. The constructor
 * stops any previous session, picks a camera id for the requested facing, reads that camera's mode
 * characteristics and timestamp source, and sizes the preview and picture through
 * PreviewSizeCalculator. It then asks CameraKit to create the mode asynchronously. Results arrive
 * on callbackHandler through callback objects built from this instance, and those objects read and
 * write session state through the public static accessors. openCamera and stopInternal must run on
 * the looper thread of callbackHandler, which is the thread that constructed the session. Changes
 * that need a new preview go through reopenCamera, which releases everything stopInternal owns and
 * creates the mode again.
 */
package com.kwai.camerasdk.videoCapture.cameras.camerakit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;
import android.view.Surface;

import com.huawei.camera.camerakit.ActionDataCallback;
import com.huawei.camera.camerakit.ActionStateCallback;
import com.huawei.camera.camerakit.CameraDeviceCallback;
import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.huawei.camera.camerakit.RequestKey;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import camera.proto.TuningParams;
import app.pool.Clock;
import app.pool.ObjectPool;
import app.pool.Size2;
import app.camera.control.Camera1Config;
import app.camera.control.FrameBufferFactory;
import app.camera.session.CameraUtils2;
import app.camera.session.CaptureParams;
import app.camera.session.PreviewSizeCalculator;
import app.camera.session.camerakit.CameraKitActionDataCallback;
import app.camera.session.camerakit.CameraKitActionStateCallback;
import app.camera.session.camerakit.CameraKitAfaeController;
import app.camera.session.camerakit.CameraKitDeviceCallback;
import app.camera.session.camerakit.CameraKitFlashController;
import app.camera.session.camerakit.CameraKitImageListener;
import app.camera.session.camerakit.CameraKitMatrixHelper;
import app.camera.session.camerakit.CameraKitModeStateCallback;
import app.camera.session.camerakit.CameraKitPictureController;
import app.camera.session.CameraUtils;
import app.camera.session.camerakit.CameraKitZoomController;

import java.util.List;

@TargetApi(Build.VERSION_CODES.P)
public abstract class CameraKitSession implements CameraSession {

    /**
     * Holds the capture deadline as absolute milliseconds of Clock.nowMillis().
     */
    public class Deadline {
        /**
         * Starts at zero; setTimeout replaces the whole object rather than updating this field.
         */
        public long deadlineMillis = 0;
    }

    /**
     * Set by chooseCamera in the constructor; reopenCamera reuses it without calling chooseCamera
     * again.
     */
    public CameraKit cameraKit;
    public Mode mode;
    public ModeCharacteristics modeCharacteristics;
    /**
     * Stays null until chooseCamera assigns either a matching id or the first listed id.
     */
    public String cameraId;

    public final Context context;
    public CaptureParams resolutionRequest;
    public final Camera1Config cameraSettings;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * running the constructor; assertOnHandlerThread compares against that looper's thread.
     */
    public final Handler callbackHandler;

    public final SessionCallback sessionListener;
    public final SessionEventCallback failureListener;

    public final CameraKitFlashController flashController;
    public final CameraKitAfaeController exposureController;
    public final CameraKitPictureController photoController;
    public final CameraKitZoomController zoomController;

    public long openTimeMillis = 0;
    /**
     * Null until createFrameBufferPool runs, which callers reach through allocateFrameBuffers.
     */
    public ObjectPool<FrameBuffer> frameBufferPool;

    /**
     * Stays false unless readTimestampSource finds the timestamp-source key reporting the realtime
     * source.
     */
    public boolean useSensorTimestamp = false;
    public int frameIndex = 0;

    public boolean captureRunning = false;
    public Surface recordSurface;
    public float previewScaleRatio = 1f;
    public Size2 previewSize;
    public Size2 previewCropSize;

    public TuningParams.Builder outputBuilder = TuningParams.newBuilder();
    public Deadline deadline;

    public boolean hdrEnabled = false;
    public DaenerysCaptureStabilizationType stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;

    public boolean stopped = false;

    private enum ModeStatus {
        IDLE,
        INITIALIZING,
        INITIALIZED,
        RELEASING,
        RELEASED,
        ERROROCCURED,
    }
    /**
     * openCamera moves this to INITIALIZING, and reopenCamera refuses to restart while it holds
     * that value.
     */
    public ModeStatus modeStatus = ModeStatus.IDLE;
    public int modeType = 5;
    /**
     * Field initializers run before the constructor body, so these callbacks already exist when
     * chooseCamera registers deviceCallback and openCamera passes modeStateCallback.
     */
    public final CameraDeviceCallback deviceCallback = new CameraKitDeviceCallback(this);
    public final ActionStateCallback actionStateCallback = new CameraKitActionStateCallback(this);
    public final ActionDataCallback actionDataCallback = new CameraKitActionDataCallback(this);
    public final ModeStateCallback modeStateCallback = new CameraKitModeStateCallback(this);
    public ImageReader imageReader;
    public final ImageReader.OnImageAvailableListener imageAvailableListener = new CameraKitImageListener(this);
    public MediaRecorder mediaRecorder;

    public CameraKitSession(CameraKitSession oldSession, Context context, SessionEventCallback failureListener, SessionCallback sessionListener, CaptureParams resolution, Camera1Config cameraParam) {
        this.context = context;
        this.failureListener = failureListener;
        this.sessionListener = sessionListener;
        this.resolutionRequest = resolution;
        this.cameraSettings = cameraParam;

        this.callbackHandler = new Handler();
        this.exposureController = new CameraKitAfaeController(this);
        this.flashController = new CameraKitFlashController(this);
        this.photoController = new CameraKitPictureController(this);
        this.zoomController = new CameraKitZoomController(this);
        hdrEnabled = cameraParam.enableHdr;
        Log.d("CameraKitSession", "Create CameraKitSession");
        // The old session is stopped before the try block, so an exception thrown by its stop,
        // such as the wrong-thread check, leaves this constructor instead of reaching
        // failureListener.
        if (oldSession != null) {
            oldSession.stop();
        }
        // Order matters: chooseCamera sets cameraKit and cameraId, which the characteristics
        // lookup needs, and initResolution needs those characteristics before openCamera starts
        // the mode.
        try {
            Log.d("CameraKitSession", "start to open camera");
            chooseCamera(this.cameraSettings.frontFacing);
            modeCharacteristics = cameraKit.getModeCharacteristics(cameraId, modeType);
            readTimestampSource(modeCharacteristics);
            initResolution();
            Log.d("CameraKitSession", "Create sessionging....");
            openCamera();
        } catch (Exception ex) {
            Log.d("CameraKitSession", "Create camera failed: " + ex);
            this.failureListener.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_KIT_ERROR, ex);
        }
    }

    // Static accessors used by the CameraKit callbacks and controllers.

    public static boolean getUseSensorTimestamp(CameraKitSession session) {
        return session.useSensorTimestamp;
    }

    public static long getOpenTimeMillis(CameraKitSession session) {
        return session.openTimeMillis;
    }

    public static int getFrameIndex(CameraKitSession session) {
        return session.frameIndex;
    }

    public static ObjectPool getFrameBufferPool(CameraKitSession session) {
        return session.frameBufferPool;
    }

    public static Camera1Config getCameraSettings(CameraKitSession session) {
        return session.cameraSettings;
    }

    public static TuningParams.Builder getOutputBuilder(CameraKitSession session) {
        return session.outputBuilder;
    }

    public static boolean isCaptureRunning(CameraKitSession session) {
        return session.captureRunning;
    }

    public static float getPreviewScaleRatio(CameraKitSession session) {
        return session.previewScaleRatio;
    }

    public static Size2 getPreviewCropSize(CameraKitSession session) {
        return session.previewCropSize;
    }

    public static SessionEventCallback getFailureListener(CameraKitSession session) {
        return session.failureListener;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use the value in one
     * expression.
     */
    public static boolean setUseSensorTimestamp(CameraKitSession session, boolean useSensorTimestamp) {
        session.useSensorTimestamp = useSensorTimestamp;
        return useSensorTimestamp;
    }

    public static boolean setCaptureRunning(CameraKitSession session, boolean running) {
        session.captureRunning = running;
        return running;
    }

    public static long setOpenTimeMillis(CameraKitSession session, long openTimeMillis) {
        session.openTimeMillis = openTimeMillis;
        return openTimeMillis;
    }

    public static int setFrameIndex(CameraKitSession session, int frameIndex) {
        session.frameIndex = frameIndex;
        return frameIndex;
    }

    /**
     * Gives the callbacks a way to build the pool once frame dimensions are known.
     */
    public static void allocateFrameBuffers(CameraKitSession session, int width, int height) {
        session.createFrameBufferPool(width, height);
    }

    @Override
    public CameraKitZoomController getSettingsController() {
        return zoomController;
    }

    @Override
    public CameraKitFlashController getFlashController() {
        return flashController;
    }

    @Override
    public CameraKitAfaeController getAFAEController() {
        return exposureController;
    }

    @Override
    public boolean isFpsSupported(int framesPerSecond, int minFramesPerSecond) {
        // Reports every rate pair as supported, which also makes isSizeSupported return true for
        // any input.
        return true;
    }

    @Override
    public Size2[] getRecordingSizes() {
        // Recording sizes are the same list as the preview sizes, copied from the SurfaceTexture
        // preview sizes.
        return getPreviewSizes();
    }

    @Override
    public Size2 getCameraCaptureSize() {
        return previewSize;
    }

    @Override
    public float getFocalLength() {
        return 4.6f;
    }

    @Override
    public float getHorizontalViewAngle() {
        return 65;
    }

    @Override
    public int getRotation() {
        return 30;
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    public final boolean supportsVideoEis() {
        return false;
    }

    /**
     * Of the four capability checks only this one returns true, which decides which stabilization
     * modes setEnableHdr can act on.
     */
    public final boolean supportsAuxEis() {
        return true;
    }

    public final boolean supportsHybridStabilization() {
        return false;
    }

    public final boolean supportsOis() {
        return false;
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    public Matrix computePreviewMatrix(Size2 surfaceSize, DisplayLayout displayLayout) {
        // Passes the value of getCameraId, which is the SENSOR_ORIENTATION entry, along with the
        // current preview and crop sizes, so the result follows the latest applyResolution.
        return CameraKitMatrixHelper.createMatrix(modeCharacteristics, cameraSettings.frontFacing, CameraUtils2.getDisplayRotation(context), getCameraId(), surfaceSize, previewSize, previewCropSize, displayLayout, new Rect(-1000, -1000, 1000, 1000));
    }

    /**
     * Worked examples: back camera with display rotation 90 gives 360-90=270 and (90+270)%360=0.
     * With rotation 0, 360-0=360 and the modulo turns (90+360) into 90. Front camera with rotation
     * 90 and no characteristics gives (270+90)%360=0.
     */
    public int computeDisplayOrientation() {
        int flippedDisplayRotation = CameraUtils2.getDisplayRotation(context);
        if (!this.cameraSettings.frontFacing) {
            flippedDisplayRotation = 360 - flippedDisplayRotation;
        }
        // Without characteristics the orientation falls back to 270 for front facing and 90
        // otherwise; with them, the reported SENSOR_ORIENTATION is used.
        int sensorOrientation = 90;
        if (modeCharacteristics == null) {
            if (cameraSettings.frontFacing) {
                sensorOrientation = 270;
            } else {
                sensorOrientation = 90;
            }
        } else {
            sensorOrientation = modeCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        return (sensorOrientation + flippedDisplayRotation) % 360;
    }

    public final void readTimestampSource(ModeCharacteristics modeChar) {
        // Reads the modeCharacteristics field, which the constructor assigns just before this
        // call; if the key is not listed, useSensorTimestamp keeps its earlier value.
        if (modeCharacteristics.getSupportedParameters().contains(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE)) {
            useSensorTimestamp = modeCharacteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) ==
                    CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME;
        }
    }

    public final void createFrameBufferPool(int width, int height) {
        // Bytes per buffer are width times height times the YUV_420_888 bit depth over 8. For
        // 1280x720 that is 921600*12/8 = 1382400. Multiplying before dividing keeps the byte count
        // exact for odd sizes.
        FrameBufferFactory factory = new FrameBufferFactory(width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8);

        this.frameBufferPool = new ObjectPool<>(factory);
    }

    @Override
    public Size2[] getPictureSizes() {
        // Needs modeCharacteristics set, since unlike getPreviewSizes there is no null check here;
        // each JPEG capture size is copied into a Size2 in list order.
        List<Size> list = modeCharacteristics.getSupportedCaptureSizes(ImageFormat.JPEG);
        Size2[] pictureSizes = new Size2[list.size()];
        for (int i = 0; i < list.size(); i++) {
            pictureSizes[i] = new Size2(list.get(i).getWidth(), list.get(i).getHeight());
        }
        return pictureSizes;
    }

    @Override
    public Size2 getPreviewSize() {
        // Answers with the photo controller's preview size, which applyResolution set through
        // setSizes, not the previewSize field.
        return photoController.getPreviewSize();
    }

    @Override
    public Size2 getPictureSize() {
        // Returns the crop size chosen for preview, the same value getPreviewCropSize exposes.
        return previewCropSize;
    }

    public final void initResolution() {
        Log.d("CameraKitSession", "initResolution");
        // Whether the display is rotated relative to the sensor decides how PreviewSizeCalculator
        // matches the requested size against the supported lists.
        int rotation = CameraUtils2.getDisplayRotation(context);
        boolean rotated = CameraUtils2.isRotated(rotation, getCameraId());
        Size2[] previewSizes = this.getPreviewSizes();
        Size2[] pictureSizes = this.getPictureSizes();
        PreviewSizeCalculator psc = new PreviewSizeCalculator(this.resolutionRequest, rotated, previewSizes, pictureSizes);
        this.applyResolution(psc);
    }

    /**
     * Shared by initResolution and updateResolutionConfig; it only stores the calculator's results
     * and logs them, and never restarts the mode.
     */
    public final void applyResolution(PreviewSizeCalculator psc) {
        Log.d("CameraKitSession", "initResolution ResolutionSelector");
        this.previewSize = psc.getPreviewSize();
        this.previewCropSize = psc.getScaledSize();
        this.previewScaleRatio = psc.getPreviewScale();
        this.photoController.setSizes(psc.getPictureSize(), psc.getOutputSize(), psc.getDisplayScale());

        // The log dereferences secondSize, previewSize, previewCropSize and the photo controller
        // sizes, so all of them must be non-null by this point.
        Log.i("CameraKitSession", "initResolution resolutionRequest previewSize = " + resolutionRequest.secondSize.getWidth() + "x" + resolutionRequest.secondSize.getHeight()
                + " MaxPreviewSize = " + resolutionRequest.orientation + " CanCrop = " + resolutionRequest.mirrored);
        if (resolutionRequest.fourthSize != null) {
            Log.i("CameraKitSession", "initResolution requestChangePreviewSize = "
                    + resolutionRequest.fourthSize.getWidth() + "x" + resolutionRequest.fourthSize.getHeight());
        }
        Log.i("CameraKitSession", "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.i("CameraKitSession", "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.i("CameraKitSession", "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.i("CameraKitSession", "initResolution pictureSize = " + photoController.getPictureSize().getWidth() + "x" + photoController.getPictureSize().getHeight());
        Log.i("CameraKitSession", "initResolution pictureCropSize = " + photoController.getPreviewSize().getWidth() + "x" + photoController.getPreviewSize().getHeight());
        Log.i("CameraKitSession", "initResolution pictureScaleRatio = " + photoController.getScale());
    }

    @Override
    public Size2[] getPreviewSizes() {
        // Before characteristics exist this logs and returns an empty array instead of throwing.
        if (null != modeCharacteristics) {
            List<Size> list = modeCharacteristics.getSupportedPreviewSizes(SurfaceTexture.class);
            Size2[] previewSizes = new Size2[list.size()];
            for (int i = 0; i < list.size(); i++) {
                previewSizes[i] = new Size2(list.get(i).getWidth(), list.get(i).getHeight());
            }
            return previewSizes;
        }
        Log.e("CameraKitSession", "getPreviewSizes in wrong state");
        return (new Size2[0]);
    }

    @Override
    public int getCameraId() {
        // Returns the SENSOR_ORIENTATION entry of the mode characteristics, so modeCharacteristics
        // must be set before any call.
        return modeCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    public boolean isRunning() {
        // True only when characteristics exist and list HW_SENSOR_HDR among the supported
        // parameters; isFrontCamera returns this same result.
        return modeCharacteristics != null && modeCharacteristics.getSupportedParameters() != null &&
                modeCharacteristics.getSupportedParameters().contains(RequestKey.HW_SENSOR_HDR);
    }

    @Override
    public boolean isHdrEnabled() {
        return cameraSettings.frontFacing;
    }

    @Override
    public void setStabilizationEnabled(boolean enable) {
        // Stores the flag in hdrEnabled in every case, but pushes HW_SENSOR_HDR to the mode only
        // when the session is front facing.
        Log.d("CameraKitSession", "set enable hdr: " + enable);
        this.hdrEnabled = enable;
        if (cameraSettings.frontFacing) {
            mode.setParameter(RequestKey.HW_SENSOR_HDR, enable);
        }
    }

    @Override
    public void setEnableHdr(boolean enable) {
        // An unchanged value returns at once; a changed one is written to cameraSettings before
        // the mode checks, so it stays recorded even when no restart follows.
        if (enable == cameraSettings.videoStabilization) {
            return;
        }
        cameraSettings.videoStabilization = enable;
        // With the fixed capability answers above, Auto and EIS reach reopenCamera through
        // auxiliary EIS, while OIS and any other mode return without restarting.
        switch (cameraSettings.stabilizationMode) {
        case kStabilizationModeAuto:
            if (supportsVideoEis() || supportsAuxEis() || supportsHybridStabilization()) {
            } else {
                return;
            }
            break;
        case kStabilizationModeEIS:
            if (supportsVideoEis() || supportsAuxEis()) {
            } else {
                return;
            }
            break;
        case kStabilizationModeOIS:
            if (supportsOis() || supportsHybridStabilization()) {
            } else {
                return;
            }
            break;
        default:
            return;
        }
        Log.d("CameraKitSession", "Restart capture session due to stabilization changed: " + enable);
        reopenCamera();
    }

    public final void chooseCamera(boolean isFrontFacing) {
        Log.d("CameraKitSession", "choose camera");
        // A null instance means CameraKit is unavailable; the exception is caught by the
        // constructor and reported through failureListener.
        cameraKit = CameraKit.getInstance(this.context);
        if (null == cameraKit) {
            throw new IllegalArgumentException("This device does't not support camerakit");
        }
        // Registered before the id lookup so device events reach deviceCallback on
        // callbackHandler; stopInternal unregisters it and reopenCamera registers it again.
        cameraKit.registerCameraDeviceCallback(this.deviceCallback, this.callbackHandler);
        String [] cameraIds = cameraKit.getCameraIdList();
        if ((cameraIds == null) || cameraIds.length == 0) {
            throw new IllegalArgumentException("This device does't have avaiable camera!");
        }
        // Pick the first camera that supports the mode and has the requested facing
        Log.d("CameraKitSession", "Current mode: " + modeType);
        for (String id : cameraIds) {
            int [] supportModes = cameraKit.getSupportedModes(id);
            Log.d("CameraKitSession", "cameraId: " + cameraKit.getCameraInfo(id).getFacingType() + ", supportedModes: ");
            if (CameraUtils.containsValue(supportModes, modeType)) {
                // Facing type 0 is matched when front facing is requested and 1 otherwise; the
                // first id that also supports modeType wins.
                if (cameraKit.getCameraInfo(id).getFacingType() == 0 && isFrontFacing ||
                        cameraKit.getCameraInfo(id).getFacingType() == 1 && !isFrontFacing){
                    cameraId = id;
                    break;
                }
            }
        }
        // When no camera matches both mode and facing, the first listed id is used without
        // checking either.
        if (null == cameraId) {
            cameraId = cameraIds[0];
        }
    }

    public final void openCamera() {
        // Throws unless called on callbackHandler's thread; within the constructor this holds
        // because the handler was just built on the current thread.
        assertOnHandlerThread();
        Log.d("CameraKitSession", "Opening camera");
        setModeStatus(ModeStatus.INITIALIZING);
        // The open time is uptime in milliseconds and is handed to failureListener before the mode
        // request is made.
        openTimeMillis = SystemClock.uptimeMillis();
        this.failureListener.onFrameTimestamp(this.openTimeMillis);
        // Returns without waiting; the created mode and later state changes are delivered to
        // modeStateCallback on callbackHandler.
        cameraKit.createMode(cameraId, modeType, modeStateCallback, callbackHandler);
        Log.d("CameraKitSession", "Create mode cameraid: " + cameraId + " modetype:" + modeType + " statecallback: " + modeStateCallback + " threadhandler: " + callbackHandler);
    }

    public final void assertOnHandlerThread() {
        Thread threadA = Thread.currentThread();
        // Compares thread identity, so any thread other than the looper's own fails, including one
        // that shares the same Handler.
        Thread threadB = callbackHandler.getLooper().getThread();
        if (threadA != threadB) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enable) {
    }

    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean includingPreview) {
        // Nothing happens when the photo controller reports no support; a failed start sets the
        // deadline to the current time through setTimeout(0).
        if (photoController.isSupported()) {
            if (!photoController.takePicture(callback)) {
                setTimeout(0);
            }
        }
    }

    @Override
    public void setTimeout(long timeoutMillis) {
        // Each call replaces the deadline with a new object measured from Clock.nowMillis().
        deadline = new Deadline();
        deadline.deadlineMillis = Clock.nowMillis() + timeoutMillis;
    }

    @Override
    public boolean isSizeSupported(int width, int height) {
        // Writes width into minFps and height into maxFps before asking isFpsSupported, so every
        // call changes cameraSettings and then returns true.
        cameraSettings.minFps = width;
        cameraSettings.maxFps = height;
        return isFpsSupported(width, height);
    }

    @Override
    public void updateResolutionConfig(int width, int height, int maxSize) {
        // secondSize and orientation are the request fields that applyResolution logs as the
        // requested preview size and the maximum preview size.
        this.resolutionRequest.secondSize = new Size2(width, height);
        resolutionRequest.orientation = maxSize;
        int rotation = CameraUtils2.getDisplayRotation(context);
        boolean rotated = CameraUtils2.isRotated(rotation, getCameraId());
        Size2[] previewSizes = this.getPreviewSizes();
        Size2[] pictureSizes = this.getPictureSizes();
        PreviewSizeCalculator psc = new PreviewSizeCalculator(this.resolutionRequest, rotated, previewSizes, pictureSizes);
        // Computed before applyResolution overwrites previewSize. For example, 1280x720 moving to
        // 1920x1080 restarts, an unchanged size does not, and a null old or new size never
        // restarts.
        boolean needRestart = previewSize != null && psc.getPreviewSize() != null && !previewSize.equals(psc.getPreviewSize());
        this.applyResolution(psc);
        if (needRestart) {
            Log.d("CameraKitSession", "Restart capture sessoion due to resetRequestPreviewSize width: "
                    + width + ", height: " + height + ", maxSize: " + maxSize);
            reopenCamera();
        }
    }

    @Override
    public void setPreviewSize(Size2 previewSize) {
        Log.d("CameraKitSession", "update preview resolution: " + previewSize);
        // Stored as fourthSize and applied through initResolution only; unlike
        // updateResolutionConfig this never calls reopenCamera.
        this.resolutionRequest.fourthSize = previewSize;
        initResolution();
    }

    @Override
    public boolean isFrontCamera() {
        return isRunning();
    }

    @Override
    public void stop() {
        // The stopped flag is set before teardown, so it is already true while stopInternal runs.
        this.stopped = true;
        stopInternal();
    }

    public final void stopInternal() {
        assertOnHandlerThread();
        Log.d("CameraKitSession", "CameraKitSession stopping...");
        // The preview is stopped first, while the mode still exists, and then each resource is
        // released and set to null, so a repeated call skips what is already gone.
        stopPreview();
        if (cameraKit != null) {
            cameraKit.unregisterCameraDeviceCallback(this.deviceCallback);
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
        if (mode != null) {
            Log.d("CameraKitSession", "mode.release(): " + mode);
            mode.release();
            mode = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
            recordSurface = null;
        }
        // Runs on every call, with no null or state check around it.
        photoController.release();
        Log.d("CameraKitSession", "CameraKitSession stop done");
    }

    public final void reopenCamera() {
        Log.d("CameraKitSession", "ReopenCamera");
        // A request made while createMode is still pending is dropped, so a restart cannot overlap
        // an open already in progress.
        if (modeStatus != ModeStatus.INITIALIZING) {
            Log.d("CameraKitSession", "StopInternal");
            stopInternal();
            Log.d("CameraKitSession", "OpenCamra");
            // stopInternal unregistered the device callback, so it must be registered again before
            // the mode is recreated with the same cameraId.
            cameraKit.registerCameraDeviceCallback(this.deviceCallback, this.callbackHandler);
            openCamera();
        }
    }

    public final void stopPreview() {
        Log.d("CameraKitSession", "stopCaptureSession");
        // Does nothing before the mode has been created or after stopInternal has released it.
        if (mode != null) {
            mode.stopPreview();
        }
    }

    public final void setModeStatus(ModeStatus status) {
        Log.d("CameraKitSession", "set mode status: " + status);
        modeStatus = status;
    }

}
