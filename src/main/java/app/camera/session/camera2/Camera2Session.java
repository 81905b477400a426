/*
 * Runs one camera2 capture pipeline. It picks a camera by facing, reads that camera's
 * characteristics, sizes a YUV preview reader and an optional picture stream, and builds a preview
 * request with noise reduction, exposure, focus, white balance, anti-banding, frame-rate and
 * stabilization settings. A new session either reopens the device or takes over the previous
 * session's open device. On reopen it stops the old session and waits for the open callback to
 * call startPreview; on takeover it moves the device, reader and buffer pool across and calls
 * startPreview at once. State sits in public fields that are shared with the helper controllers
 * built in the constructor and exposed through static getters and setters. Calls must run on the
 * thread whose Looper the constructor's Handler binds to, because checkThread rejects any other
 * thread and every camera callback is posted to that Handler.
 */
package app.camera.session.camera2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.KSCameraSDKException.CreateCaptureRequestFailedException;
import com.kwai.camerasdk.KSCameraSDKException.SetCaptureRequestFailedException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraStreamType;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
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
import app.camera.session.CameraUtils;
import app.camera.session.CameraUtils2;
import app.camera.session.CaptureParams;
import app.camera.session.PreviewSizeCalculator;
import app.camera.session.camera2.stabilization.StabilizationQuery;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class Camera2Session implements CameraSession {
    private static final String TAG = "Camera2Session";

    /**
     * Created with no Looper argument, so it binds to the constructing thread's Looper. Device,
     * session and capture callbacks are all posted to it, and checkThread compares the current
     * thread against its thread.
     */
    public final Handler handler;
    public final CameraManager cameraManager;
    public final Context context;
    /**
     * Loaded from cameraManager on reopen or copied from the previous session. Several getters
     * fall back to empty or default values while it is null, but getCameraId, updateExposure and
     * readTimestampSource read it without a check.
     */
    public CameraCharacteristics characteristics;
    public final SessionEventCallback sessionCallback;
    public final SessionCallback sessionListener;
    /**
     * Input to PreviewSizeCalculator. needsReopen compares it by identity, and setPreviewSize and
     * updateResolutionConfig write into it in place.
     */
    public CaptureParams cameraConfig;
    /**
     * Holds facing, frame-rate bounds and stabilization choices. isSizeSupported and setEnableHdr
     * change it in place, and startPreview reads it again on each restart.
     */
    public final Camera1Config cameraOptions;

    /**
     * Replaced wholesale by allocateFrameBuffers and handed over unchanged when a new session
     * reuses the device.
     */
    public ObjectPool<FrameBuffer> frameBuffers;

    /**
     * Size of the YUV reader stream, set by applySizes. getImageReader recreates the reader
     * whenever this differs from the reader's current size.
     */
    public Size2 previewSize;
    public ImageReader imageReader;
    public CameraDevice cameraDevice;

    public String cameraId;
    /**
     * Scale factor from the last PreviewSizeCalculator run. previewCropSize comes from the same
     * run, is returned by getPictureSize and is passed to the preview transform matrix.
     */
    public float previewScaleRatio = 1.0f;
    public Size2 previewCropSize;
    /**
     * Rebuilt on every startPreview. Frame-rate and stabilization methods write into it, and
     * applyRequest builds a fresh request from it on each call.
     */
    public CaptureRequest.Builder requestBuilder;
    public CameraCaptureSession captureSession;
    /**
     * Copied into the request only in startPreview, so changing it takes effect after the next
     * preview restart.
     */
    public int awbMode = CaptureRequest.CONTROL_AWB_MODE_AUTO;

    public StabilizationQuery stabilizationQuery;
    /**
     * One builder reused for every result; updateExposure and applyRequest clear it before use.
     */
    public TuningParams.Builder exposureStats = TuningParams.newBuilder();
    /**
     * Holds the device's listed target ranges plus the request's current range, refilled by
     * collectFpsRanges. setFpsRange, setFpsRangeUpper and getRotation search it.
     */
    public ArrayList<Range<Integer>> fpsRanges = new ArrayList<>();
    /**
     * SystemClock.uptimeMillis() value taken when openCamera starts.
     */
    public long openStartTime = 0;
    /**
     * Caches: focalLength keeps the last positive lens focal length, and horizontalViewAngle keeps
     * the last computed angle once it is positive.
     */
    public float focalLength = 0f;
    public float horizontalViewAngle = 0f;
    // true when the sensor timestamp source is the realtime clock
    public boolean timestampIsRealtime = true;
    /**
     * Written only through the static setLastFrameTime and setLastResultTime setters.
     */
    public long lastFrameTime = 0;
    public long lastResultTime = 0;
    public DaenerysCaptureStabilizationType stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    public final ImageReader.OnImageAvailableListener imageListener = new Camera2FrameListener(this);

    /**
     * Holds the single deadline written by setTimeout.
     */
    class TimestampHolder {
        public long deadline = 0;
    }

    /**
     * All four helpers receive this session in the constructor, and streamController also receives
     * stateCallback. getSettingsController, getFlashController and getAFAEController return the
     * first three.
     */
    public final PictureParameters stateCallback;
    public final Camera2FlashController deviceCallback;
    public final Camera2AFAEController captureCallback;
    /**
     * The most recent result stored through setCaptureResult. getFocalLength reads the lens focal
     * length from it.
     */
    public CaptureResult captureResult;
    public final Camera2PictureControl streamController;

    /**
     * Stays null until setTimeout is first called.
     */
    public TimestampHolder timestampHolder;


    /**
     * The previous session may be null. The Handler is created here, so the constructor must run
     * on a thread with a Looper, and that thread becomes the only one checkThread accepts.
     */
    public Camera2Session(Camera2Session session, Context context, SessionEventCallback sessionCallback, SessionCallback sessionListener, CaptureParams cameraConfig, Camera1Config cameraOptions) {
        this.context = context;
        this.sessionCallback = sessionCallback;
        this.sessionListener = sessionListener;
        this.cameraConfig = cameraConfig;
        this.cameraOptions = cameraOptions;

        handler = new Handler();
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        stabilizationQuery = new StabilizationQuery(context);

        stateCallback = new PictureParameters(this);
        deviceCallback = new Camera2FlashController(this);
        captureCallback = new Camera2AFAEController(this);
        streamController = new Camera2PictureControl(this, stateCallback);

        // Reopen when there is no previous session, the facing differs, or cameraConfig is a
        // different object. Otherwise the already open device is taken over.
        if (needsReopen(session)) {
            // the previous session is stopped before a new camera is opened
            if (session != null) {
                session.stop();
            }

            // selectCamera throws IllegalArgumentException when no camera is listed. That lands in
            // the second catch and is reported as a characteristics failure. In both failure cases
            // the constructor returns before openCamera, so no preview starts.
            try {
                selectCamera(cameraOptions.frontFacing);
                characteristics = cameraManager.getCameraCharacteristics(cameraId);
                readTimestampSource(characteristics);
                logCharacteristics(characteristics);
            } catch (CameraAccessException e) {
                sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            } catch (IllegalArgumentException e) {
                sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            }

            // Sizes must be settled before opening, because onOpened goes straight to
            // startPreview, which sizes the reader from previewSize.
            updateCaptureConfig();

            Log.d(TAG, "front: " + cameraOptions.frontFacing + "max ae region nums: " + characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));

            // Asynchronous. startPreview runs later from CameraStateListener.onOpened on the
            // handler thread.
            openCamera();
        } else {
            // Takeover path: the old session's device, reader and buffer pool move to this
            // session. The old capture session is closed and its picture reader released before
            // startPreview builds a new session on the same device.
            cameraId = session.cameraId;
            characteristics = session.characteristics;
            cameraDevice = session.cameraDevice;
            imageReader = session.imageReader;
            frameBuffers = session.frameBuffers;
            session.closeCaptureSession();
            session.streamController.releaseImageReader();
            logCharacteristics(characteristics);
            readTimestampSource(characteristics);
            updateCaptureConfig();
            startPreview();
        }
    }

    /**
     * Decides from the display rotation and sensor orientation whether dimensions are swapped,
     * then passes the YUV and JPEG size lists to PreviewSizeCalculator and applies its choices. It
     * does not restart anything; the new previewSize reaches the reader on the next startPreview.
     */
    public final void updateCaptureConfig() {
        int displayRotation = CameraUtils2.getDisplayRotation(context);
        // getCameraId returns the sensor orientation in degrees, and isRotated pairs it with the
        // display rotation.
        boolean shouldRotated = CameraUtils2.isRotated(displayRotation, getCameraId());
        Size2[] previewSizes = getPreviewSizes();
        Size2[] pictureSizes = getPictureSizes();
        PreviewSizeCalculator previewSizeCalculator = new PreviewSizeCalculator(cameraConfig, shouldRotated, previewSizes, pictureSizes);
        applySizes(previewSizeCalculator);
    }

    /**
     * Receives device open, close, disconnect and error events on the handler passed to
     * cameraManager.openCamera.
     */
    private class CameraStateListener extends CameraDevice.StateCallback {
        public CameraStateListener() {
        }

        @Override
        public void onOpened(CameraDevice device) {
            // The device is stored before startPreview runs, because startPreview needs it to
            // create the request and the session.
            assertOnThread(Camera2Session.this);
            Log.d(TAG, "Camera Opened");
            Camera2Session session = Camera2Session.this;
            session.cameraDevice = device;
            restartPreview(session);
        }
        @Override
        public void onClosed(CameraDevice device){Log.d(TAG,"Camera device is closed");}

        @Override
        public void onDisconnected(CameraDevice device) {
            assertOnThread(Camera2Session.this);
            Log.e(TAG, "Camera onDisconnected");
            // stop runs first so the session, reader and device are released before the failure is
            // reported; onError follows the same order.
            Camera2Session.this.stop();
            getSessionCallback(Camera2Session.this).onFailure(FailureType.DISCONNECTED, com.kwai.camerasdk.models.ErrorCode.CAMERA_DISCONNECTED, new Exception("Camera2 OnDisconnected"));
        }

        @Override
        public void onError(CameraDevice device, int error) {
            assertOnThread(Camera2Session.this);
            Log.e(TAG, "Camera onError errorCode = " + error);
            Camera2Session.this.stop();
            getSessionCallback(Camera2Session.this).onFailure(FailureType.ERROR, com.kwai.camerasdk.models.ErrorCode.CAMREA_2_ONERROR, new Exception("" + error));
        }
    }

    /**
     * Requires previewSize and cameraDevice. It builds a new request, configures it, then asks the
     * device for a capture session on the same surfaces. It is called from onOpened, from the
     * constructor's takeover path and from restartSession.
     */
    public final void startPreview() {
        Log.i(TAG, "previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        List<Surface> allSurfaces = new ArrayList<>();
        // getImageReader creates or resizes the reader here, so the surface always matches the
        // current previewSize.
        allSurfaces.add(getImageReader().getSurface());

        // The picture surface joins the session outputs, but only the preview surface is added
        // below as a target of this request.
        if (streamController.isEnabled()) {
            allSurfaces.add(streamController.getImageSurface());
        }

        try {
            // A failure is reported and the method returns, so no session is created and
            // requestBuilder keeps its old value.
            requestBuilder = createCaptureRequest(cameraDevice, allSurfaces);
        } catch (CreateCaptureRequestFailedException e) {
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED, e);
            return;
        }

        requestBuilder.addTarget(getImageReader().getSurface());
        // Must follow request creation: collectFpsRanges returns an empty list while
        // requestBuilder is null, and it also appends the template's current target range.
        refreshFpsRanges();
        Log.i(TAG, "start preview, seting denoise mode");
        // fast noise reduction when available
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES), CameraMetadata.NOISE_REDUCTION_MODE_FAST)) {
            requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_FAST);
        }
        // auto exposure
        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE_ON);
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
            // continuous video autofocus when available
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }

        // white balance mode from awbMode
        requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, awbMode);
        // auto anti-banding when available
        if (CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES), CaptureResult.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureResult.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        }

        // The null check comes first because get returns null when the template leaves the key
        // unset, and comparing that Integer with an int constant would unbox it.
        if (requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) != null
                && requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON
                && CameraUtils.containsValue(characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION), CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF)) {
            // turn off optical stabilization that the request template enabled
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        if (requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) != null
                && requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON
                && CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES), CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF)) {
            // turn off video stabilization that the request template enabled
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        }

        // Example: device ranges [15,30] and [30,30] with options min 0 and max 30. setFpsRange
        // delegates to setFpsRangeUpper, which picks [15,30] and requests 15 to 30.
        setFpsRange(cameraOptions.minFps, cameraOptions.maxFps);
        // Reset so a restart does not carry over the previous choice. Vendor modes are tried
        // first, then system EIS, then system OIS, and each later step runs only while the type is
        // still none.
        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        applyVendorStabilization();

        // System EIS is tried for Auto or EIS mode. hasVideoStabilization also requires the record
        // stream type, so preview-only streams skip this.
        if (cameraOptions.videoStabilization && stabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone &&
                (cameraOptions.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto ||
                        cameraOptions.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS)) {
            if (enableVideoStabilization()) {
                stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS;
            }
        }

        // System OIS is tried for Auto or OIS mode only after vendor and system EIS left the type
        // at none.
        if (cameraOptions.videoStabilization && stabilizationType == DaenerysCaptureStabilizationType.kStabilizationTypeNone &&
                (cameraOptions.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeAuto ||
                        cameraOptions.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOIS)) {
            if (enableOpticalStabilization()) {
                stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeSystemOIS;
            }
        }

        Log.d(TAG, "videoStabilizationEnabledIfSupport = " + cameraOptions.videoStabilization
                + " mode = " + cameraOptions.stabilizationMode
                + " type = " + stabilizationType );

        try {
            // A failure thrown by createCaptureSession is reported as a session creation failure.
            // No repeating request is submitted here; the session still has to be configured
            // first.
            createCaptureSession(allSurfaces, new Camera2StateCallback(this), handler);
        } catch (CreateCaptureRequestFailedException e) {
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_SESSION_FAILED, e);
        }
    }

    /**
     * Rebuilds fpsRanges from the characteristics and the current request builder.
     */
    public final void refreshFpsRanges() {
        collectFpsRanges();
    }


    /**
     * An access failure yields an empty array, which makes selectCamera fall through to its
     * exception.
     */
    public final String[] getCameraIds() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Log.d(TAG, "camera access exception: " + e);
            return new String[0];
        }
    }

    /**
     * Returns null on access or state failure, so isFrontCamera and isBackCamera then answer false
     * for that id.
     */
    public final CameraCharacteristics getCharacteristics(String cameraId) {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final boolean isFrontCamera(String cameraId) {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT;
    }

    public final boolean isBackCamera(String cameraId) {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK;
    }

    /**
     * Takes the first id whose lens faces the requested way. If none matches, it falls back to the
     * first listed id, so a front request on a device with only a back camera opens the back
     * camera. An empty list throws IllegalArgumentException.
     */
    public final void selectCamera(boolean isFront) {
        String[] cameras = getCameraIds();

        for (String cameraId : cameras) {
            if (isFront && isFrontCamera(cameraId)) {
                this.cameraId = cameraId;
                break;
            }
            if (!isFront && isBackCamera(cameraId)) {
                this.cameraId = cameraId;
                break;
            }
        }

        if (this.cameraId == null) {
            if (cameras.length > 0) {
                this.cameraId = cameras[0];
            } else {
                throw new IllegalArgumentException("Cannot find camera.");
            }
        }
    }

    /**
     * Must run on the handler thread. The open start time is recorded and reported through
     * onFrameTimestamp before the request is made. Each of the three synchronous failures is
     * reported as CAMERA_OPEN_FAILED, and success arrives later through CameraStateListener.
     */
    public final void openCamera() {
        checkThread();

        Log.d(TAG, "Opening camera");

        openStartTime = SystemClock.uptimeMillis();
        sessionCallback.onFrameTimestamp(openStartTime);

        try {
            cameraManager.openCamera(cameraId, new CameraStateListener(), handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (SecurityException e) {
            e.printStackTrace();
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
        }
    }

    /**
     * Keeps the open device: only the capture session is closed, then the request and session are
     * rebuilt and onStarted is reported. Resolution and stabilization changes use this path.
     */
    public final void restartSession() {
        this.closeCaptureSession();
        startPreview();
        if (sessionCallback != null) {
            sessionCallback.onStarted();
        }
    }

    /**
     * Throws when called off the Looper thread that the constructor's Handler is bound to.
     */
    public final void checkThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    /**
     * Any error from close is swallowed and the field is cleared in finally, so later applyRequest
     * calls see no session and return early.
     */
    public final void closeCaptureSession() {
        if (captureSession != null) {
            try {
                captureSession.close();
            } catch (Throwable e) {

            } finally {
                captureSession = null;
            }
        }
    }

    @Override
    public void stop() {
        // Releases the capture session first, then the preview reader, the device and the picture
        // reader. Each field is nulled, so a second stop skips those steps.
        checkThread();

        Log.d(TAG, "Camera2Session stopping...");

        closeCaptureSession();

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        streamController.releaseImageReader();

        Log.d(TAG, "Camera2Session stop done");
    }

    /**
     * cameraConfig is compared by reference, so an equal but distinct config object still forces a
     * reopen.
     */
    public boolean needsReopen(Camera2Session session) {
        return session == null || session.cameraOptions.frontFacing != cameraOptions.frontFacing
                || session.cameraConfig != cameraConfig;
    }

    /**
     * Computes 2·atan(sensor width / (2·focal)) in degrees and caches it once positive. Example: a
     * 6.4 mm wide sensor and 4.0 mm focal length give atan(0.8) = 38.66°, doubled to 77.3°. Until
     * a capture result supplies a focal length, the angle stays 0 and is recomputed on every call.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (horizontalViewAngle <= 0) {
            if (characteristics != null) {
                SizeF sizeF = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float focal = getFocalLength();
                if (sizeF != null && focal > 0) {
                    horizontalViewAngle = (float) Math.toDegrees((float) (Math.atan(sizeF.getWidth() / (focal * 2)) * 2));
                }
            } else {
                horizontalViewAngle = 0;
                Log.e(TAG, "getHorizontalViewAngle: characteristics is null ");
            }
        }
        // Any value above 100 degrees is logged and replaced by 65, and the replacement becomes
        // the cached value.
        if (horizontalViewAngle > 100){
            Log.e(TAG, "getHorizontalViewAngle error value : " + horizontalViewAngle);
            horizontalViewAngle = 65;
        }
        return horizontalViewAngle;
    }

    /**
     * Does nothing unless the picture stream is enabled. showCursor is not read.
     */
    @Override
    public void takePicture(CameraController.PictureCallback pictureCallback, boolean showCursor) {
        if (streamController.isEnabled()) {
            streamController.startCapture(pictureCallback);
        }
    }

    /**
     * Returns the highest upper bound in fpsRanges. For example, ranges [15,30] and [30,60] give
     * 60, and an empty list gives 0.
     */
    @Override
    public int getRotation() {
        if (this.fpsRanges == null) {
            return 0;
        }
        int maxFps = 0;
        for (Range<Integer> range : fpsRanges) {
            if (range.getUpper() > maxFps) {
                maxFps = range.getUpper();
            }
        }
        return maxFps;
    }

    /**
     * Returns the picture stream's size; the YUV stream size comes from getCameraCaptureSize.
     */
    @Override
    public Size2 getPreviewSize() {
        return streamController.getPictureSize();
    }

    /**
     * A missing or non-positive focal length in the latest result leaves the previous value in
     * place, so this returns 0 until some result has reported a positive length.
     */
    @Override
    public float getFocalLength() {
        if (captureResult != null) {
            Float val = captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
            float value = 0;
            if (val == null) {
                value = 0;
            } else {
                value = (float) val;
            }
            if (value > 0) {
                focalLength = value;
            }
            return focalLength;
        } else {
            Log.e(TAG, "getFocalLength: captureResult is null");
            return focalLength;
        }
    }

    /**
     * Returns the sensor orientation in degrees, unboxed from characteristics, which must already
     * be loaded.
     */
    @Override
    public int getCameraId() {
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }


    /**
     * Lists YUV_420_888 output sizes, the format of the preview reader. It returns an empty array
     * when characteristics or the stream map are missing.
     */
    @Override
    public Size2[] getPreviewSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                return new Size2[0];
            }
            android.util.Size[] imgSizes = streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888);
            return Size2.fromSizes(imgSizes);
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            return new Size2[0];
        }
    }

    /**
     * Lists JPEG output sizes, which are the picture candidates for PreviewSizeCalculator.
     */
    @Override
    public Size2[] getPictureSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (streamConfigurationMap == null) {
                return new Size2[0];
            }
            android.util.Size[] imgSizes = streamConfigurationMap.getOutputSizes(ImageFormat.JPEG);
            return Size2.fromSizes(imgSizes);
        } else {
            Log.e(TAG, "getPictureSizes in wrong state");
            return new Size2[0];
        }
    }

    /**
     * Returns the same YUV_420_888 list as getPreviewSizes.
     */
    @Override
    public Size2[] getRecordingSizes() {
        if (characteristics != null) {
            StreamConfigurationMap streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            android.util.Size[] imgSizes = streamConfigMap.getOutputSizes(ImageFormat.YUV_420_888);
            return Size2.fromSizes(imgSizes);
        } else {
            Log.e(TAG, "getRecordingSizes in wrong state");
            return new Size2[0];
        }
    }



    /**
     * Reports whether the camera lists the HDR scene mode, and false while characteristics are not
     * loaded.
     */
    @Override
    public boolean isFrontCamera() {
        return characteristics != null
                && CameraUtils.containsValue(characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES), CaptureRequest.CONTROL_SCENE_MODE_HDR);
    }

    /**
     * Returns the front-facing option stored in cameraOptions.
     */
    @Override
    public boolean isHdrEnabled() {
        return cameraOptions.frontFacing;
    }


    /**
     * Clamps the request to the configured bounds, writes the range into the builder and resubmits
     * the repeating request. Example: request 10–60 with options 15–30 becomes setFpsRange(15,
     * 30). The result reflects only startRepeatingRequest, not whether a matching range was found.
     */
    @Override
    public boolean isFpsSupported(int minFps, int maxFps) {
        int adjMaxFps = Math.min(maxFps, cameraOptions.maxFps);
        int adjMinFps = Math.max(minFps, cameraOptions.minFps);

        setFpsRange(adjMinFps, adjMaxFps);

        return startRepeatingRequest();
    }


    /**
     * Both answers come straight from fields or constants: isRecording mirrors whether the picture
     * stream is enabled, and isRunning always returns false.
     */
    @Override
    public boolean isRecording() {
        return streamController.isEnabled();
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public final PictureParameters getSettingsController() {
        return stateCallback;
    }

    @Override
    public final Camera2FlashController getFlashController() {
        return deviceCallback;
    }

    @Override
    public Camera2AFAEController getAFAEController() {
        return captureCallback;
    }

    /**
     * Stores the requested size and recomputes the sizes without restarting the session.
     */
    @Override
    public void setPreviewSize(Size2 previewSize) {
        cameraConfig.fourthSize = previewSize;
        updateCaptureConfig();
    }

    /**
     * The display size goes into secondSize and the maximum preview size into orientation. The
     * session restarts only when a previous previewSize exists and the new calculation differs.
     * For example, 1280x720 changing to 1920x1080 restarts it, while the first call, with
     * previewSize still null, does not.
     */
    @Override
    public void updateResolutionConfig(int displayWidth, int displayHeight, int maxPreviewSize) {

        cameraConfig.secondSize = new Size2(displayWidth, displayHeight);
        cameraConfig.orientation = maxPreviewSize;
        int displayRotation = CameraUtils2.getDisplayRotation(context);
        boolean shouldRotated = CameraUtils2.isRotated(displayRotation, getCameraId());

        PreviewSizeCalculator previewSizeCalculator = new PreviewSizeCalculator(cameraConfig, shouldRotated, getPreviewSizes(), getPictureSizes());

        boolean needVideoRestart = previewSize != null && previewSizeCalculator.getPreviewSize() != null
                && !previewSize.equals(previewSizeCalculator.getPreviewSize());

        applySizes(previewSizeCalculator);

        if (needVideoRestart) {
            restartSession();
        }
    }

    /**
     * Runs only when a session listener exists. Exposure time arrives in nanoseconds and is
     * divided by 10^9, so 33,333,333 ns is stored as about 0.0333 s. Sensitivity and maximum
     * analog sensitivity are divided by the lowest supported ISO: ISO 400 and 800 over a base of
     * 100 give 4.0 and 8.0.
     */
    public final void updateExposure(CaptureResult result) {
        if (sessionListener != null) {
            exposureStats.clear();
            exposureStats.setStartTime(Clock.nowMillis());
            if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
                exposureStats.setGain((result.get(CaptureResult.SENSOR_EXPOSURE_TIME) / 1000.0f) / 1000.0f / 1000.0f);
            }

            if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {

                int isoBaseValue = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getLower();
                exposureStats.setSaturation(result.get(CaptureResult.SENSOR_SENSITIVITY).intValue() / (float) isoBaseValue);

                if (characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) != null) {
                    exposureStats.setContrast(characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) / (float) isoBaseValue);
                }
            }
        }
    }

    /**
     * Failures are logged, reported as CAMERA_2_SET_CAPTURE_REQUEST_FAILED and turned into false.
     * When applyRequest returns early for lack of a session or device, this still returns true.
     */
    public boolean startRepeatingRequest() {
        try {
            applyRequest(true);
        } catch (SetCaptureRequestFailedException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_2_SET_CAPTURE_REQUEST_FAILED, e);
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new request from the builder and attaches a new capture callback on the
     * handler. A missing session or device only logs and returns. Each of the four failure types
     * is rethrown as SetCaptureRequestFailedException.
     */
    public void applyRequest(boolean repeating) {
        exposureStats.clear();
        Camera2CaptureCallback2 captureListener = new Camera2CaptureCallback2(this);

        if (captureSession == null) {
            Log.e(TAG, "setCaptureRequest captureSession == null");
            return;
        }

        if (cameraDevice == null) {
            Log.e(TAG, "setCaptureRequest cameraDevice == null");
            return;
        }

        try {
            if (repeating) {
                captureSession.setRepeatingRequest(requestBuilder.build(), captureListener, handler);
            } else {
                captureSession.capture(requestBuilder.build(), captureListener, handler);
            }
        } catch(CameraAccessException e){
            e.printStackTrace();
            throw new SetCaptureRequestFailedException(e.getMessage());
        } catch(SecurityException e){
            e.printStackTrace();
            throw new SetCaptureRequestFailedException(e.getMessage());
        } catch(IllegalStateException e){
            e.printStackTrace();
            throw new SetCaptureRequestFailedException(e.getMessage());
        } catch(IllegalArgumentException e){
            e.printStackTrace();
            throw new SetCaptureRequestFailedException(e.getMessage());
        }
    }

    /**
     * Subclasses build the request builder for the device and surfaces. startPreview catches
     * CreateCaptureRequestFailedException from it and reports that as a request creation failure.
     */
    public abstract CaptureRequest.Builder createCaptureRequest(CameraDevice cameraDevice, List<Surface> allSurfaces);

    /**
     * Each of the three failure types is rethrown as CreateCaptureRequestFailedException, which
     * startPreview reports as a session creation failure.
     */
    public void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler) {
        try {
            cameraDevice.createCaptureSession(outputs, callback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestFailedException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestFailedException(e.getMessage());
        }
    }

    /**
     * True only when the sensor reports the realtime timestamp source; any other reported source
     * sets it false.
     */
    public final void readTimestampSource(CameraCharacteristics characteristics) {
        timestampIsRealtime = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE) ==
                CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME;
    }

    /**
     * Logs the hardware level and the exposure, sensitivity, compensation and timestamp-source
     * capabilities.
     */
    public final void logCharacteristics(CameraCharacteristics characteristics) {
        Log.d(TAG, "INFO_SUPPORTED_HARDWARE_LEVEL : " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL));
        Log.d(TAG, "SENSOR_INFO_EXPOSURE_TIME_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE));
        Log.d(TAG, "SENSOR_INFO_SENSITIVITY_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE));
        Log.d(TAG, "SENSOR_MAX_ANALOG_SENSITIVITY : " + characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY));
        Log.d(TAG, "CONTROL_AE_COMPENSATION_STEP : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP));
        Log.d(TAG, "CONTROL_AE_COMPENSATION_RANGE : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE));
        Log.d(TAG, "SENSOR_INFO_TIMESTAMP_SOURCE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE));
    }

    @Override
    public Size2 getCameraCaptureSize() {
        return previewSize;
    }

    @Override
    public Size2 getPictureSize() {
        return previewCropSize;
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return stabilizationType;
    }

    /**
     * Created lazily with room for 2 images and the frame listener on the handler. A size mismatch
     * closes and recreates the reader; for example, a 1920x1080 reader with previewSize 1280x720
     * is replaced.
     */
    public ImageReader getImageReader() {
        if (imageReader == null) {
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, handler);
        } else if ((imageReader.getWidth() != previewSize.getWidth()) || (imageReader.getHeight() != previewSize.getHeight())) {
            imageReader.close();
            imageReader = ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, handler);
        }
        return imageReader;
    }


    /**
     * Buffer size is bits per pixel × width × height / 8. YUV_420_888 is 12 bits per pixel, so
     * 1280x720 gives 1,382,400 bytes. The previous pool is dropped.
     */
    public final void allocateFrameBuffers(int w, int h) {
        FrameBufferFactory factory = new FrameBufferFactory(ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) * w * h / 8);
        frameBuffers = new ObjectPool<>(factory);
    }

    /**
     * The list is cleared first, so it stays empty when characteristics or the builder are
     * missing. The current request range is appended after the device's ranges and may duplicate
     * one of them.
     */
    public final void collectFpsRanges() {
        fpsRanges.clear();
        if (characteristics == null || requestBuilder == null) {
            return;
        }
        Range<Integer>[] availableFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (availableFpsRanges != null) {
            for (Range<Integer> range : availableFpsRanges) {
                fpsRanges.add(range);
            }
        }
        Range<Integer> fpsRange = requestBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
        if (fpsRange != null) {
            fpsRanges.add(fpsRange);
        }
    }

    /**
     * System video stabilization is offered only for the record stream type and when the device
     * lists the ON mode.
     */
    public final boolean hasVideoStabilization() {
        if (cameraOptions.streamType != CameraStreamType.kCameraRecordStream) {
            return false;
        }
        if (characteristics == null)
            return false;

        if ((characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) != null)) {
            int[] arr = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            for (int val : arr) {
                if (val == CameraCharacteristics.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    // vendor mode 2 is EIS
    public final boolean hasVendorEisMode() {
        // The query is keyed by camera id and current preview size, and a null answer means no
        // vendor modes.
        ArrayList<Integer> availableModes = stabilizationQuery.query(cameraId, previewSize);
        if (availableModes == null)
            return false;
        return availableModes.contains(2);
    }

    // vendor mode 1 is OIS
    public final boolean hasVendorOisMode() {
        ArrayList<Integer> availableModes = stabilizationQuery.query(cameraId, previewSize);
        if (availableModes == null)
            return false;
        return availableModes.contains(1);
    }

    /**
     * True when the lens lists the ON optical stabilization mode.
     */
    public final boolean hasOpticalStabilization() {
        if (characteristics == null)
            return false;

        if ((characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null)) {
            int[] arr = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            for (int val : arr) {
                if (val == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires requestBuilder. The mode is written only when supported; otherwise the builder is
     * left unchanged and false is returned.
     */
    public final boolean enableVideoStabilization() {
        if (hasVideoStabilization()) {
            requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            return  true;
        } else {
            Log.w(TAG, "SystemVideoStabilization is not supported for camera " + cameraId);
        }
        return  false;
    }

    /**
     * Requires requestBuilder. Lens OIS is written only when the lens supports it, and false is
     * returned otherwise.
     */
    public final boolean enableOpticalStabilization() {
        if (hasOpticalStabilization()) {
            requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            return  true;
        }
        return  false;
    }

    /**
     * A null query result leaves stabilizationType at none, so the system EIS and OIS steps in
     * startPreview still get a chance.
     */
    public final void applyVendorStabilization() {
        ArrayList<Integer> availableModes = stabilizationQuery.query(cameraId, previewSize);

        if (availableModes == null) {
            return;
        }

        ArrayList<Integer> modesToSet = new ArrayList<>();

        if (cameraOptions.videoStabilization) {
            switch (cameraOptions.stabilizationMode) {
                case kStabilizationModeAuto:
                    // Auto prefers vendor mode 2 over mode 1. Every vendor branch also turns on
                    // lens OIS in the request when the lens supports it, regardless of which
                    // vendor mode was chosen.
                    if (availableModes.contains(2)) {
                        enableOpticalStabilization();
                        modesToSet.add(2);
                        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
                    } else if (availableModes.contains(1)) {
                        enableOpticalStabilization();
                        modesToSet.add(1);
                        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
                    }
                    break;
                case kStabilizationModeEIS:
                    if (availableModes.contains(2)) {
                        enableOpticalStabilization();
                        modesToSet.add(2);
                        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorEIS;
                    }
                    break;
                case kStabilizationModeOIS:
                    if (availableModes.contains(1)) {
                        enableOpticalStabilization();
                        modesToSet.add(1);
                        stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeVendorOIS;
                    }
                    break;
                default:
                    break;
            }
        }

        // Vendor modes are pushed to the query object only when a mode was chosen.
        if (!modesToSet.isEmpty()) {
            stabilizationQuery.applyModes(modesToSet, true);
        }
    }

    /**
     * Returns false when minFps exceeds maxFps. A minFps of 0 or less defers to setFpsRangeUpper.
     * Otherwise the first listed range that contains both bounds lets the exact requested pair be
     * set; for example, ranges [15,30] and [30,30] with a request of 20–30 set 20–30.
     */
    public final boolean setFpsRange(int minFps, int maxFps) {
        boolean isDone = false;
        if (minFps > maxFps) {
            Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
            return isDone;
        }
        if (minFps <= 0) {
            return setFpsRangeUpper(maxFps);
        }
        Range<Integer> recentFpsRange = null;
        for (Range<Integer> fpsRange : fpsRanges) {
            // A match keeps the requested bounds rather than the device range's bounds.
            if (fpsRange.getUpper() >= maxFps && minFps >= fpsRange.getLower()) {
                recentFpsRange = new Range<Integer>(minFps, maxFps);
                break;
            }
        }
        if (recentFpsRange != null) {
            Log.d(TAG, "setPreviewFpsRange : " + recentFpsRange.getLower() + " ~ " + recentFpsRange.getUpper());
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, recentFpsRange);
            isDone = true;
        } else {
            isDone = setFpsRangeUpper(maxFps);
        }
        return isDone;
    }

    /**
     * Among the ranges containing maxFps, picks the one with the lowest lower bound and requests
     * that bound up to maxFps. Example: [15,30] and [30,30] with maxFps 30 give 15–30. It returns
     * false when no range contains maxFps.
     */
    public final boolean setFpsRangeUpper(int maxFps) {
        boolean isDone = false;
        Range<Integer> recentFpsRange = null;
        for (Range<Integer> fpsRange : fpsRanges) {
            if (fpsRange.getUpper() >= maxFps && maxFps >= fpsRange.getLower()) {
                if (recentFpsRange == null || fpsRange.getLower() < recentFpsRange.getLower()) {
                    recentFpsRange = fpsRange;
                }
            }
        }

        if (recentFpsRange != null) {
            Range<Integer> initFPSRange = new Range<>(recentFpsRange.getLower(), maxFps);
            Log.d(TAG, "setPreviewFpsRange : " + initFPSRange.getLower() + " ~ " + initFPSRange.getUpper());
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, initFPSRange);
            isDone = true;
        }
        return isDone;
    }

    /**
     * Toggles cameraOptions.videoStabilization and does nothing when the value is unchanged. The
     * session restarts only when the chosen mode has some mechanism available, for example OIS
     * mode on a lens with OIS, so startPreview recomputes the stabilization choice.
     */
    @Override
    public void setEnableHdr(boolean enabled) {

        if (enabled == cameraOptions.videoStabilization) {
            return;
        }

        cameraOptions.videoStabilization = enabled;

        boolean needRestart = false;

        switch (cameraOptions.stabilizationMode) {
            case kStabilizationModeAuto:
                if (hasVideoStabilization() || hasVendorEisMode() || hasVendorOisMode())
                    needRestart = true;
                break;
            case kStabilizationModeOIS:
                if (hasOpticalStabilization() || hasVendorOisMode())
                    needRestart = true;
                break;
            case kStabilizationModeEIS:
                if (hasVideoStabilization() || hasVendorEisMode())
                    needRestart = true;
                break;
            default:
                break;
        }
        if (needRestart) {
            restartSession();
        }
    }

    /**
     * Stores the bounds into the options before checking, so the clamp in isFpsSupported passes
     * them through unchanged.
     */
    @Override
    public boolean isSizeSupported(int minFps, int maxFps) {
        cameraOptions.minFps = minFps;
        cameraOptions.maxFps = maxFps;
        return isFpsSupported(minFps, maxFps);
    }

    /**
     * Treats the display rotation as degrees and mirrors it for back cameras. The sensor
     * orientation defaults to 270 for front and 90 for back when characteristics are missing.
     * Example: a back camera at rotation 90 gives (90 + 270) % 360 = 0.
     */
    public int getDisplayOrientation() {
        int rotation = CameraUtils2.getDisplayRotation(context);
        int degree = rotation;
        int result;
        if (!cameraOptions.frontFacing) {
            degree = 360 - degree;
        }
        int orientation;
        if (characteristics == null) {
            orientation = cameraOptions.frontFacing ? 270 : 90;
        } else {
            orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        result = (orientation + degree) % 360;
        return result;
    }

    /**
     * Combines the sensor data, facing, display rotation, sizes and the settings controller's crop
     * region into one transform for the given layout.
     */
    public Matrix getPreviewMatrix(Size2 realVideoSize, DisplayLayout layout) {
        return Camera2Utils.buildTransformMatrix(characteristics, cameraOptions.frontFacing, CameraUtils2.getDisplayRotation(context), getCameraId(), realVideoSize, previewSize, previewCropSize, layout, getSettingsController().getCropRegion());
    }


    /**
     * Shared by updateCaptureConfig and updateResolutionConfig. It stores the calculator's
     * preview, crop and scale, configures the picture stream, then logs both.
     */
    public final void applySizes(PreviewSizeCalculator previewSizeCalculator) {
        previewSize = previewSizeCalculator.getPreviewSize();
        previewCropSize = previewSizeCalculator.getScaledSize();
        previewScaleRatio = previewSizeCalculator.getPreviewScale();

        // Must run before the logging below, which reads the picture sizes back from
        // streamController. cameraConfig.secondSize must be set, since the log reads it.
        streamController.configure(previewSizeCalculator.getPictureSize(), previewSizeCalculator.getOutputSize(), previewSizeCalculator.getDisplayScale());

        Log.i(TAG, "initResolution resolutionRequest previewSize = " + cameraConfig.secondSize.getWidth() + "x" + cameraConfig.secondSize.getHeight() + " MaxPreviewSize = " + cameraConfig.orientation + " CanCrop = " + cameraConfig.mirrored);
        if (cameraConfig.fourthSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + cameraConfig.fourthSize.getWidth() + "x" + cameraConfig.fourthSize.getHeight());
        }
        Log.i(TAG, "initResolution previewSize = " + previewSize.getWidth() + "x" + previewSize.getHeight());
        Log.i(TAG, "initResolution previewCropSize = " + previewCropSize.getWidth() + "x" + previewCropSize.getHeight());
        Log.i(TAG, "initResolution previewScaleRatio = " + previewScaleRatio);
        Log.i(TAG, "initResolution pictureSize = " + streamController.getPictureSize().getWidth() + "x" + streamController.getPictureSize().getHeight());
        Log.i(TAG, "initResolution pictureCropSize = " + streamController.getPictureSize().getWidth() + "x" + streamController.getPictureSize().getHeight());
        Log.i(TAG, "initResolution pictureScaleRatio = " + streamController.getScale());
    }

    /**
     * Left empty; stabilization follows cameraOptions and is applied in startPreview.
     */
    @Override
    public void setStabilizationEnabled(boolean enabled) {
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enabled) {
        Log.i(TAG, "Camera2 do not support ZSL currently.");
    }

    @Override
    public void setTimeout(long time) {
        timestampHolder = new TimestampHolder();
        // The deadline is on the Clock.nowMillis() scale, and each call replaces the previous holder.
        timestampHolder.deadline = Clock.nowMillis() + time;
    }

    /**
     * The static getters and setters below give other classes direct access to the session's
     * fields, and each setter returns the value it stored.
     */
    public static long getOpenTime(Camera2Session session) {
        return session.openStartTime;
    }

    public static boolean isRealtimeTimestamp(Camera2Session session) {
        return session.timestampIsRealtime;
    }

    public static long getLastFrameTime(Camera2Session session) {
        return session.lastFrameTime;
    }

    public static SessionEventCallback getSessionCallback(Camera2Session session) {
        return session.sessionCallback;
    }

    public static long getLastResultTime(Camera2Session session) {
        return session.lastResultTime;
    }

    public static ObjectPool getFrameBuffers(Camera2Session session) {
        return session.frameBuffers;
    }

    /**
     * Used by the state listener to require the handler thread.
     */
    public static void assertOnThread(Camera2Session camera2Session) {
        camera2Session.checkThread();
    }

    /**
     * Restarts only the request and session setup on the currently stored device.
     */
    public static void restartPreview(Camera2Session session) {
        session.startPreview();
    }

    /**
     * Feeds a capture result into updateExposure.
     */
    public static void dispatchResult(Camera2Session session, CaptureResult captureResult) {
        session.updateExposure(captureResult);
    }

    public static CaptureResult setCaptureResult(Camera2Session session, CaptureResult captureResult) {
        session.captureResult = captureResult;
        return captureResult;
    }

    public static boolean setRealtimeTimestamp(Camera2Session session, boolean realtime) {
        session.timestampIsRealtime = realtime;
        return realtime;
    }

    public static void allocateFrameBuffersFor(Camera2Session session, int width, int height) {
        session.allocateFrameBuffers(width, height);
    }

    public static long setOpenTime(Camera2Session session, long openStartTime) {
        session.openStartTime = openStartTime;
        return openStartTime;
    }

    public static long setLastFrameTime(Camera2Session session, long lastFrameTime) {
        session.lastFrameTime = lastFrameTime;
        return lastFrameTime;
    }
    public static long setLastResultTime(Camera2Session session, long lastResultTime) {
        session.lastResultTime = lastResultTime;
        return lastResultTime;
    }
    /**
     * Any failure while listing cameras is rethrown as the SDK's IllegalStateException.
     */
    public static int getCameraCount(Context context) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            return cameraManager.getCameraIdList().length;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new KSCameraSDKException.IllegalStateException(e.getMessage());
        }
    }
}
