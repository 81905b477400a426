/*
 * Opens, configures and runs one legacy android.hardware.Camera device as an abstract camera
 * session. It either opens a fresh camera or takes over the camera, frame buffer pool and dummy
 * texture of an earlier session when facing and resolution request are unchanged. The constructor
 * runs selectCameraId and openCamera, which opens the camera, picks sizes through
 * PreviewSizeCalculator, loads fps ranges and queues three NV21 callback buffers. It then runs
 * startPreviewSession, which writes parameters through configureParameters and starts preview, and
 * reports readiness or failure to the SessionEventCallback. Sizes, fps ranges and the camera
 * handle live in fields shared across methods, so initResolution must run before
 * configureParameters, and loadFpsRanges must run before any fps selection, which works in the
 * camera's thousandths-of-fps units.
 */
package app.camera.session.camera1;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.SystemClock;

import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraSession;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import app.pool.Clock;
import app.pool.ObjectPool;
import app.pool.Size2;
import app.camera.control.Camera1Config;
import app.camera.control.FrameBufferFactory;
import app.camera.session.CameraUtils;
import app.camera.session.CameraUtils2;
import app.camera.session.CaptureParams;
import app.camera.session.PreviewSizeCalculator;
import camera.zsl.CameraZsl;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must supply configureCamera, which sees the parameters just before they are written,
 * and may override onCameraConfigured and installPreviewCallback.
 */
@SuppressWarnings("deprecation")
public abstract class Camera1Session implements CameraSession {
    private static final String TAG = "Camera1Session";
    /**
     * Static, so one value is shared by every session in the process. startPreviewSession sets it
     * to ImageFormat.JPEG when the camera lists JPEG, and configureParameters passes it to
     * setPictureFormat.
     */
    public static int pictureFormat;
    public final CameraSession.SessionEventCallback sessionCallback;
    /**
     * Bound to the Looper of the thread that runs the constructor. verifyCameraThread compares the
     * current thread against that Looper's thread, so construction needs a Looper thread and stop
     * or stopPreviewOnly must be called on that same thread.
     */
    public final Handler handler;
    public final Camera1Config config;
    public final Context context;
    public final CameraSession.SessionCallback eventListener;
    /**
     * Each controller receives this session at construction; getSettingsController,
     * getFlashController and getAFAEController hand out these instances.
     */
    public final Camera1ZoomController statusReporter;
    public final Camera1FlashController frameRouter;
    public final Camera1AFAEController extensionHelper;
    /**
     * Stays -1 until selectCameraId picks an index or a reused session's index is copied in.
     */
    public int cameraId = -1;
    public Camera camera = null;
    public Camera.CameraInfo cameraInfo = null;
    /**
     * Refreshed from the live parameters on every startPreviewSession.
     */
    public List<Integer> supportedPictureFormats = null;
    public int maxMeteringAreas = 0;
    public int maxFocusAreas = 0;
    /**
     * Copied from the PreviewSizeCalculator run in applyResolution, together with the four sizes
     * below.
     */
    public float previewScaleRatio = 1.0F;
    public float pictureScaleRatio = 1.0F;
    /**
     * The size actually written to the camera with setPreviewSize; the crop and picture sizes come
     * from the same calculator run.
     */
    public Size2 previewSize;
    public Size2 previewCropSize;
    /**
     * Byte count of one NV21 frame at activePreviewSize; it sizes both the queued callback buffers
     * and the FrameBufferFactory.
     */
    public int previewBufferSize = 0;
    public Size2 pictureSize;
    public Size2 pictureCropSize;
    /**
     * Records the size that the current callback buffers and pool were built for.
     * reconfigurePreview reallocates them only when previewSize no longer equals this value.
     */
    public Size2 activePreviewSize;
    public ObjectPool<FrameBuffer> frameBufferPool;
    /**
     * These three callbacks are created at the end of the constructor, so they stay null when
     * construction returned early on a failure.
     */
    public Camera.ShutterCallback shutterCallback = null;
    public Camera.PictureCallback rawCallback = null;
    public Camera.PictureCallback jpegCallback = null;
    /**
     * Each entry is {min, max} in thousandths of fps. loadFpsRanges fills it with the supported
     * ranges and appends the range current at load time as the last entry.
     */
    public List<int[]> fpsRanges = new ArrayList<int[]>();
    /**
     * Replaced with a new instance on each preview start when config.frameMonitorEnabled is set;
     * otherwise it keeps its previous value.
     */
    public FrameTimeSmoother frameMonitor;
    /**
     * Uptime in milliseconds taken just before Camera.open; the same value is passed to
     * onFrameTimestamp.
     */
    public long previewStartTime = 0L;
    public Deadline deadline;
    /**
     * Cached angle. A value of 0 or less means "not read yet", so getHorizontalViewAngle queries
     * the parameters again.
     */
    public float horizontalViewAngle = 0;
    /**
     * Created with texture name 0 only to give the camera a preview target; stop releases it.
     */
    public SurfaceTexture dummyTexture;
    public CameraController.PictureCallback captureListener;
    /**
     * Recomputed by every configureParameters run: true only when ZSL was requested, is supported
     * and CameraZsl accepted the setting.
     */
    public boolean zslEnabled = false;
    /**
     * Set by setZeroShutterLagIfSupportEnabled. The next applyOisSettings turns ZSL off once and
     * clears the flag.
     */
    public boolean pendingOisReset = false;
    public DaenerysCaptureStabilizationType stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
    public long captureStartTime = 0L;
    /**
     * Mutated in place by setPreviewSize and updateResolutionConfig. needsCameraReopen compares it
     * by reference, not by value.
     */
    public CaptureParams resolutionRequest;

    /**
     * The session either reopens a camera or inherits an open one. It finishes by starting
     * preview, and creates its picture callbacks only after onSessionReady.
     */
    public Camera1Session(Camera1Session oldSession, Context context, CameraSession.SessionEventCallback sessionCallback, CameraSession.SessionCallback eventListener, CaptureParams resolutionRequest, Camera1Config config) {

        this.context = context;
        this.sessionCallback = sessionCallback;
        this.eventListener = eventListener;
        this.resolutionRequest = resolutionRequest;
        this.config = config;
        this.handler = new Handler();
        this.statusReporter = new Camera1ZoomController(this);
        this.frameRouter = new Camera1FlashController(this);
        this.extensionHelper = new Camera1AFAEController(this);

        // A new camera is opened when there is no old session, the facing changed or a different
        // CaptureParams object was passed. The old session is stopped first so its camera is
        // released before Camera.open.
        if (this.needsCameraReopen(oldSession)) {
            if (oldSession != null) {
                oldSession.stop();
            }

            try {
                this.selectCameraId(config.frontFacing);
                this.openCamera();
            } catch (Exception error) {
                error.printStackTrace();
                this.sessionCallback.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, error);
                return;
            }
        } else {
            // Reuse path: oldSession is non-null here because needsCameraReopen returns true for
            // null. Sizes and fps ranges are recomputed against the inherited camera, while the
            // pool, buffers and texture are taken over as they are.
            this.cameraId = oldSession.cameraId;
            this.camera = oldSession.camera;

            try {
                this.initResolution();
            } catch (KSCameraSDKException.IllegalStateException error) {
                if (this.camera != null) {
                    this.camera.release();
                    this.camera = null;
                }

                this.sessionCallback.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, error);
                return;
            }

            this.updateFpsRanges();
            this.activePreviewSize = oldSession.activePreviewSize;
            this.frameBufferPool = oldSession.frameBufferPool;
            this.dummyTexture = oldSession.dummyTexture;
        }

        // Read after both paths so cameraInfo matches whichever cameraId is now in use;
        // getDisplayOrientation falls back to 270 or 90 when this is null.
        this.cameraInfo = this.getCameraInfo(this.cameraId);

        try {
            this.startPreviewSession();
        } catch (Exception error) {
            error.printStackTrace();
            this.sessionCallback.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_START_PREVIEW_FAILED, error);
            return;
        }

        // onSessionReady is invoked before the picture callbacks exist, so a takePicture issued
        // from inside it passes null callbacks to the camera.
        this.sessionCallback.onSessionReady(this);
        this.jpegCallback = new TakePictureCallback(this, eventListener);
        this.rawCallback = new RawPictureCallback(this);
        this.shutterCallback = new Camera1ShutterCallback(this);
    }

    /**
     * Static accessors like this one take the session as an argument and read or write a single
     * field, or forward to an instance method.
     */
    public static CameraController.PictureCallback getCaptureListener(Camera1Session session) {
        return session.captureListener;

    }

    public static long getCaptureStartTime(Camera1Session session) {
        return session.captureStartTime;
    }

    public static boolean isZslEnabled(Camera1Session session) {
        return session.zslEnabled;
    }

    public static CameraSession.SessionEventCallback getSessionCallback(Camera1Session session) {
        return session.sessionCallback;
    }

    public static FrameTimeSmoother getFrameMonitor(Camera1Session session) {
        return session.frameMonitor;
    }

    public static long getPreviewStartTime(Camera1Session session) {
        return session.previewStartTime;
    }

    public static void assertCameraThread(Camera1Session session) {
        session.verifyCameraThread();
    }

    public static boolean canRecoverPreview(Camera1Session session) {
        return session.recoverPreviewCallback();
    }

    public static ObjectPool<FrameBuffer> getFrameBufferPool(Camera1Session session) {
        return session.frameBufferPool;
    }

    /**
     * Device-wide count from Camera.getNumberOfCameras; it does not depend on any session.
     */
    public static int getCameraCount() {
        return android.hardware.Camera.getNumberOfCameras();
    }

    /**
     * Always false while the config sets recordingHint or when parameters cannot be read;
     * otherwise CameraZsl judges the live parameters.
     */
    public final boolean isZslSupported() {
        if (this.config.recordingHint) {
            return false;
        }
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            return false;
        }
        return CameraZsl.isZslSupported(parameters);
    }

    /**
     * Each failing step releases the camera and rethrows. Callers treat any exception as
     * CAMERA_OPEN_FAILED.
     */
    public final void openCamera() throws IOException {
        this.previewStartTime = SystemClock.uptimeMillis();
        this.sessionCallback.onFrameTimestamp(this.previewStartTime);
        try {
            this.camera = Camera.open(this.cameraId);
        } catch (RuntimeException error) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
            throw error;
        }

        // Sizes must be chosen before the buffers below are allocated, because they are sized from
        // previewSize.
        try {
            this.initResolution();
        } catch (KSCameraSDKException.IllegalStateException error) {
            this.camera.release();
            this.camera = null;
            throw error;
        }

        this.updateFpsRanges();
        // setPreviewTexture needs a target before preview can start; the session later takes
        // frames through buffer callbacks.
        this.dummyTexture = new SurfaceTexture(0);

        try {
            this.camera.setPreviewTexture(this.dummyTexture);
        } catch (IOException error1) {
            this.camera.release();
            this.camera = null;
            throw error1;
        } catch (RuntimeException error1) {
            error1.printStackTrace();
            this.camera.release();
            this.camera = null;
            throw error1;
        }

        // getBitsPerPixel(NV21) is 12, so a 1280x720 preview gives 1280*720*12/8 = 1382400 bytes
        // per buffer.
        this.activePreviewSize = this.previewSize;
        int bitPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
        this.previewBufferSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * bitPerPixel / 8;
        int cacheSize = 3;

        // Three buffers are queued so the camera can fill one while others are still being
        // processed by the preview callback.
        for (int i = 0; i < cacheSize; ++i) {
            ByteBuffer buffer = ByteBuffer.allocate(this.previewBufferSize);
            this.camera.addCallbackBuffer(buffer.array());
        }

        // The pool produces FrameBuffers of the same byte size as the callback buffers.
        this.frameBufferPool = new ObjectPool<FrameBuffer>(new FrameBufferFactory(this.previewBufferSize));
        this.camera.setErrorCallback(new Camera1ErrorCallback(this));
    }

    /**
     * Full cycle on the same cameraId: stop releases the camera and texture, then openCamera and
     * startPreviewSession rebuild them. A failure in either step is reported as
     * CAMERA_OPEN_FAILED.
     */
    public final void restartCamera() {
        this.stop();

        try {
            this.openCamera();
            this.startPreviewSession();
        } catch (Exception error) {
            error.printStackTrace();
            this.sessionCallback.onFailure(FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, error);
            return;
        }

        this.sessionCallback.onSessionReady(this);
    }

    /**
     * Rebuilds preview on the open camera without releasing it. New buffers and pool are made only
     * if previewSize changed since the buffers were allocated, for example after setPreviewSize.
     * startPreviewSession then writes all parameters again.
     */
    public final void reconfigurePreview() {
        this.stopPreviewOnly();
        if (this.activePreviewSize != null && !this.activePreviewSize.equals(this.previewSize)) {
            this.activePreviewSize = this.previewSize;
            int bitPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
            this.previewBufferSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * bitPerPixel / 8;
            int cacheSize = 3;

            for (int i = 0; i < cacheSize; ++i) {
                ByteBuffer buffer = ByteBuffer.allocate(this.previewBufferSize);
                this.camera.addCallbackBuffer(buffer.array());
            }

            this.frameBufferPool = new ObjectPool<FrameBuffer>(new FrameBufferFactory(this.previewBufferSize));
        }

        this.startPreviewSession();
        if (this.sessionCallback != null) {
            this.sessionCallback.onStarted();
        }
    }

    /**
     * Alternative hook that installs a Camera1BufferPreviewCallback; startPreviewSession installs
     * its own Camera1PreviewCallback.
     */
    public void installPreviewCallback() {
        this.camera.setPreviewCallbackWithBuffer(new Camera1BufferPreviewCallback(this));
    }

    /**
     * Reads the live parameters, records capabilities, configures and starts preview. Any failure
     * calls stop, which releases the camera, before the exception propagates, so the session
     * cannot be reused afterwards.
     */
    public void startPreviewSession() {
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            this.stop();
            throw new KSCameraSDKException.IllegalStateException("error startPreview getCameraParameters");
        }

        // Runs before configureParameters so a pending ZSL reset is cleared before
        // configureParameters may turn ZSL back on.
        this.applyOisSettings(parameters);
        this.supportedPictureFormats = parameters.getSupportedPictureFormats();
        this.maxMeteringAreas = parameters.getMaxNumMeteringAreas();
        this.maxFocusAreas = parameters.getMaxNumFocusAreas();
        Log.d(TAG, "meter " + this.maxMeteringAreas + ", focus " + this.maxFocusAreas);

        // Finds the highest listed preview frame rate; only the individual rates are logged.
        int maxFR = 0;
        for (Integer frame : parameters.getSupportedPreviewFrameRates()) {
            Log.d(TAG, "supported frame rate: " + frame);
            if (maxFR < frame.intValue()) {
                maxFR = frame;
            }
        }

        // The loop variable shadows the static field, so the static field is assigned through the
        // class name.
        for (int pictureFormat : this.supportedPictureFormats) {
            Log.i(TAG, String.format("Picture format: %x", pictureFormat));
            if (pictureFormat == ImageFormat.JPEG) {
                Camera1Session.pictureFormat = ImageFormat.JPEG;
            }
        }

        // configureParameters writes the parameters to the camera; a RuntimeException from it
        // releases the camera before rethrowing.
        try {
            this.configureParameters(this.camera, parameters);
        } catch (RuntimeException e) {
            this.stop();
            throw e;
        }

        // Callback is installed before startPreview so the first frames already reach it.
        try {
            this.camera.setPreviewCallbackWithBuffer(new Camera1PreviewCallback(this));
            this.camera.startPreview();
            if (this.config.frameMonitorEnabled) {
                this.frameMonitor = new FrameTimeSmoother();
            }
        } catch (Exception e) {
            Log.e(TAG, "start capture error.");
            this.stop();
            throw e;
        }
    }

    /**
     * Stops frames but keeps the camera open and its parameters intact; stopPreview errors are
     * only logged.
     */
    public final void stopPreviewOnly() {
        this.verifyCameraThread();
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (RuntimeException error) {
                Log.e(TAG, "stopPreview error.");
            }
        }
    }

    /**
     * Returns true only when the camera's current preview size differs from previewSize. In that
     * case it adopts the camera's size and rebuilds buffers and pool to match; otherwise nothing
     * changes and it returns false.
     */
    public final boolean recoverPreviewCallback() {
        Log.e(TAG, "tryRecoveryPreviewCallBack");
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters == null");
            return false;
        }

        Camera.Size cameraPreviewSize = parameters.getPreviewSize();
        if (cameraPreviewSize == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == null");
            return false;
        }

        // For example, if previewSize is 1280x720 but the camera reports 640x480, new 460800-byte
        // buffers (640*480*12/8) are queued.
        if (cameraPreviewSize.width != this.previewSize.getWidth() || cameraPreviewSize.height != this.previewSize.getHeight()) {
            this.previewSize = new Size2(cameraPreviewSize.width, cameraPreviewSize.height);
            this.activePreviewSize = this.previewSize;
            int bitPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
            this.previewBufferSize = activePreviewSize.getWidth() * activePreviewSize.getHeight() * bitPerPixel / 8;
            int cacheSize = 3;

            for (int i = 0; i < cacheSize; ++i) {
                ByteBuffer buffer = ByteBuffer.allocate(this.previewBufferSize);
                this.camera.addCallbackBuffer(buffer.array());
            }

            this.frameBufferPool = new ObjectPool<FrameBuffer>(new FrameBufferFactory(this.previewBufferSize));
            Log.e(TAG, "tryRecoveryPreviewCallBack end");
            return true;
        }

        Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == previewSize");
        return false;
    }

    /**
     * CaptureParams is compared by identity, so an equal but distinct request object still forces
     * a reopen.
     */
    public final boolean needsCameraReopen(Camera1Session oldSession) {
        return oldSession == null || oldSession.config.frontFacing != this.config.frontFacing || oldSession.resolutionRequest != this.resolutionRequest;
    }

    /**
     * Returns previewCropSize, the scaled size from PreviewSizeCalculator.
     */
    @Override
    public Size2 getPictureSize() {
        return this.previewCropSize;
    }

    /**
     * The camera's supported video sizes sorted by CameraUtils2; an empty array when parameters
     * cannot be read.
     */
    @Override
    public Size2[] getRecordingSizes() {
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters != null) {
            return CameraUtils2.toSortedSizes(parameters.getSupportedVideoSizes(), true);
        }
        Log.e(TAG, "getRecordingSizes in wrong state");
        return new Size2[0];
    }

    @Override
    public DaenerysCaptureStabilizationType getStabilizationType() {
        return this.stabilizationType;
    }

    /**
     * The raw size written to the camera with setPreviewSize.
     */
    @Override
    public Size2 getCameraCaptureSize() {
        return this.previewSize;
    }

    /**
     * Reads the angle from parameters only while the cached value is 0 or less, so a failed read
     * is retried on the next call. Any value above 100 is replaced by 65 and stays cached.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (this.horizontalViewAngle <= 0.0F) {
            Camera.Parameters parameters = this.getCameraParameters();
            if (parameters == null) {
                Log.e(TAG, "getHorizontalViewAngle: camera is null");
                this.horizontalViewAngle = 0.0F;
            } else {
                try {
                    this.horizontalViewAngle = parameters.getHorizontalViewAngle();
                } catch (Exception error) {
                    this.horizontalViewAngle = 0.0F;
                }

            }
        }
        if (this.horizontalViewAngle > 100) {
            Log.e(TAG, "getHorizontalViewAngle error value : " + this.horizontalViewAngle);
            this.horizontalViewAngle = 65;
        }
        return this.horizontalViewAngle;
    }

    /**
     * Throws IllegalStateException on any thread other than the Handler's Looper thread.
     */
    public final void verifyCameraThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Releases the camera even if stopPreview threw. Afterwards camera and dummyTexture are null,
     * so a second call only logs.
     */
    @Override
    public void stop() {
        Log.d(TAG, "camera 1 stopping.");
        this.verifyCameraThread();
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
            } catch (RuntimeException error) {
                error.printStackTrace();
            }

            this.camera.release();
            this.camera = null;
        }

        if (this.dummyTexture != null) {
            this.dummyTexture.release();
            this.dummyTexture = null;
        }

        Log.d(TAG, "camera 1 stop done.");
    }

    public Camera getCamera() {
        return this.camera;
    }

    /**
     * Returns null when no camera is open or getParameters throws, which is the signal many
     * callers use to skip work.
     */
    public Camera.Parameters getCameraParameters() {
        Camera.Parameters parameters = null;
        if (this.camera == null) {
            return null;
        }
        try {
            parameters = this.camera.getParameters();
        } catch (Exception error) {
            Log.e(TAG, "getParameters error : " + error.toString());
        }
        return parameters;
    }

    /**
     * Combines the display rotation with the sensor orientation. For a back camera with sensor
     * orientation 90 and rotation 90, degrees is 360-90 = 270 and the result is (90+270)%360 = 0.
     */
    public int getDisplayOrientation() {
        int rotation = CameraUtils2.getDisplayRotation(this.context);
        int degrees = rotation;
        if (!this.config.frontFacing) {
            degrees = 360 - rotation;
        }
        int result;
        if (this.cameraInfo == null) {
            result = this.config.frontFacing ? 270 : 90;
        } else {
            result = this.cameraInfo.orientation;
        }
        result = (result + degrees) % 360;
        return result;
    }

    public final void updateFpsRanges() {
        loadFpsRanges();
    }

    /**
     * Throws when parameters cannot be read. Otherwise it builds a PreviewSizeCalculator from the
     * request, the rotation state and the supported preview and picture sizes, then stores the
     * results through applyResolution.
     */
    public final void initResolution() {
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            throw new KSCameraSDKException.IllegalStateException("error initResolution getCameraParameters");
        }

        // getCameraId returns the sensor orientation, which is what CameraUtils2.isRotated
        // receives here.
        boolean isRotated = CameraUtils2.isRotated(CameraUtils2.getDisplayRotation(this.context), this.getCameraId());
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Size2[] previewSize2s = Size2.fromCameraSizeArray(supportedPreviewSizes);
        Size2[] pictureSize2s = Size2.fromCameraSizeArray(supportedPictureSizes);
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.resolutionRequest, isRotated, previewSize2s, pictureSize2s);
        this.applyResolution(calculator);
    }

    /**
     * Clears first, so when parameters are missing the list is left empty and every fps selection
     * finds no range.
     */
    public final void loadFpsRanges() {
        Camera.Parameters parameters = this.getCameraParameters();
        this.fpsRanges.clear();

        if (parameters == null) {
            return;
        }

        List<int[]> camera1Ranges = parameters.getSupportedPreviewFpsRange();
        if (camera1Ranges != null) {
            fpsRanges.addAll(camera1Ranges);
        }
        // The current range is appended even if it already appears among the supported ranges.
        int[] currentFpsRange = new int[2];
        parameters.getPreviewFpsRange(currentFpsRange);
        fpsRanges.add(currentFpsRange);
    }

    public static CameraController.PictureCallback setCaptureListener(Camera1Session session, CameraController.PictureCallback listener) {
        return session.captureListener = listener;
    }

    // Clamps the requested range to the configured one and writes it to the camera.
    @Override
    public boolean isFpsSupported(int minFps, int maxFps) {
        // With config 15..30 and a request of 10..60, the range applied is 15..30.
        int clampedMax = Math.min(maxFps, this.config.maxFps);
        int clampedMin = Math.max(minFps, this.config.minFps);
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            return true;
        }
        this.applyFpsSettings(clampedMin, clampedMax, parameters);
        return this.applyParameters(parameters);
    }

    /**
     * 向摄像头设置所允许的最小 FPS 和最大 FPS
     *
     * @return 如果当前手机的Camera硬件设备不支持, 则返回 false, 如果支持, 返回true.
     */
    @Override
    public boolean isSizeSupported(int minFps, int maxFps) {
        // The config limits are overwritten before isFpsSupported runs, so its clamping leaves the
        // request unchanged.
        this.config.minFps = minFps;
        this.config.maxFps = maxFps;
        return isFpsSupported(minFps, maxFps);
    }

    /**
     * Accepts the first range whose max reaches maxFps and whose min is at or below minFps, then
     * applies the requested bounds rather than the device's. For example, min 20 and max 25
     * against {15000, 30000} set 20000..25000. When no range qualifies, or minFps is 0 or less, it
     * falls back to selectBestFpsRange.
     */
    public final boolean selectCustomFpsRange(int minFps, int maxFps, Camera.Parameters camParams) {

        if (minFps > maxFps) {
            Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
            return false;
        }
        if (minFps <= 0) {
            return selectBestFpsRange(maxFps, camParams);
        }

        int[] bestRange = null;
        for (int[] fpsRange : fpsRanges) {
            if (null == fpsRange || fpsRange.length != 2) {
                continue;
            }

            if (fpsRange[1] < maxFps * 1000) {
                continue;
            }

            if (fpsRange[0] <= minFps * 1000) {
                bestRange = new int[]{minFps * 1000, maxFps * 1000};
                break;
            }
        }

        if (bestRange != null) {
            return applyPreviewFpsRange(bestRange[0], bestRange[1], camParams);

        } else {
            return selectBestFpsRange(maxFps, camParams);
        }

    }

    /**
     * Among ranges whose max is at least maxFps and whose min is at most minFps, it picks the
     * smallest max, and the largest min on ties. For min 20 and max 30 with {15000,30000},
     * {30000,30000} and {7500,60000}, the second is skipped (30000 > 20000) and 15000..30000 wins
     * over 7500..60000.
     */
    public final boolean selectFpsRange(int minFps, int maxFps, Camera.Parameters camParams) {
        if (minFps <= 0) {
            return selectFpsRangeContaining(maxFps, camParams);
        }

        int boundMinFps = Integer.MIN_VALUE; //最低fps
        int boundMaxFps = Integer.MAX_VALUE; //最高fps
        int threshold = 1000;
        for (int[] fpsRange : fpsRanges) {
            if (fpsRange == null || fpsRange.length != 2) {
                continue;
            }

            if (fpsRange[1] < maxFps * threshold) {
                continue;
            }

            if (fpsRange[0] > minFps * threshold) {
                continue;
            }

            if (fpsRange[1] < boundMaxFps) {
                boundMinFps = fpsRange[0];
                boundMaxFps = fpsRange[1];
            } else if (fpsRange[1] == boundMaxFps) {
                boundMinFps = Math.max(boundMinFps, fpsRange[0]);
            }
        }

        // The sentinels stay untouched only when nothing qualified; then the range containing
        // maxFps is chosen instead.
        if (boundMinFps != Integer.MIN_VALUE && boundMaxFps != Integer.MAX_VALUE) {
            return applyPreviewFpsRange(boundMinFps, boundMaxFps, camParams);
        } else {
            return selectFpsRangeContaining(maxFps, camParams);
        }
    }

    /**
     * Returns pictureCropSize, the output size from PreviewSizeCalculator.
     */
    @Override
    public Size2 getPreviewSize() {
        return this.pictureCropSize;
    }

    /**
     * Returns 0 when parameters cannot be read and 4.6 when reading the focal length throws.
     */
    @Override
    public float getFocalLength() {
        Camera.Parameters camParams = this.getCameraParameters();
        if (camParams == null) {
            Log.e(TAG, "getFocalLength: camera is null");
            return 0.0F;
        }
        try {
            return camParams.getFocalLength();
        } catch (Exception error) {
            return 4.6F;
        }
    }

    /**
     * Returns the sensor orientation of the current camera, or 0 when its info cannot be read.
     */
    @Override
    public int getCameraId() {
        Camera.CameraInfo cameraInfo = this.getCameraInfo(this.cameraId);
        return cameraInfo != null ? cameraInfo.orientation : 0;
    }

    @Override
    public void setStabilizationEnabled(boolean enabled) {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    /**
     * True once applyResolution has stored a pictureSize with positive width and height.
     */
    @Override
    public boolean isRecording() {
        return this.pictureSize != null && this.pictureSize.getWidth() > 0 && this.pictureSize.getHeight() > 0;
    }

    /**
     * True when the camera lists "hdr" among its supported scene modes.
     */
    @Override
    public boolean isFrontCamera() {
        Camera.Parameters camParams = this.getCameraParameters();
        if (camParams != null) {
            List<String> sceneModes = camParams.getSupportedSceneModes();
            return sceneModes != null && sceneModes.contains("hdr");
        } else {
            return false;
        }
    }

    /**
     * Returns config.frontFacing.
     */
    @Override
    public boolean isHdrEnabled() {
        return this.config.frontFacing;
    }

    /**
     * The camera's supported preview sizes, sorted through CameraUtils2.
     */
    @Override
    public Size2[] getPictureSizes() {
        Camera.Parameters camParams = this.getCameraParameters();
        if (camParams != null) {
            return CameraUtils2.toSortedSizes(camParams.getSupportedPreviewSizes(), true);
        }
        Log.e(TAG, "getPreviewSizes in wrong state");
        return new Size2[0];
    }

    @Override
    public final Camera1ZoomController getSettingsController() {
        return this.statusReporter;
    }

    @Override
    public final Camera1FlashController getFlashController() {
        return this.frameRouter;
    }

    @Override
    public final Camera1AFAEController getAFAEController() {
        return this.extensionHelper;
    }

    public static long setPreviewStartTime(Camera1Session session, long previewStartTime) {
        return session.previewStartTime = previewStartTime;
    }

    /**
     * Hook called after the parameters have been applied; empty here.
     */
    public void onCameraConfigured(Camera camera) {
    }

    /**
     * Subclass hook that gets the fully built parameters before configureParameters applies them,
     * so changes made here are written to the camera.
     */
    public abstract void configureCamera(Camera camera, Camera.Parameters parameters);

    /**
     * Edits only the parameters object: an "ois" value of "on" or "still" becomes "off", and a
     * pending ZSL reset disables ZSL once. The caller writes the parameters later.
     */
    public final void applyOisSettings(Camera.Parameters parameters) {
        if ("on".equals(parameters.get("ois")) || "still".equals(parameters.get("ois"))) {
            parameters.set("ois", "off");
        }

        if (this.pendingOisReset) {
            CameraZsl.setZslEnabled(parameters, false);
            this.pendingOisReset = false;
        }

    }

    /**
     * The choice between custom and standard selection comes from config.customFpsRange. Both
     * paths only edit the parameters object.
     */
    public final void applyFpsSettings(int minFps, int maxFps, Camera.Parameters customPicturSize) {
        if (this.config.customFpsRange) {
            this.selectCustomFpsRange(minFps, maxFps, customPicturSize);
        } else {
            this.selectFpsRange(minFps, maxFps, customPicturSize);
        }
    }

    // Picks the supported range containing fps with the lowest minimum, then the lowest maximum.
    public final boolean selectFpsRangeContaining(int fps, Camera.Parameters camParams) {
        // For fps 30 with {15000,30000}, {15000,60000} and {30000,30000}, the lowest min is 15000
        // and the smaller max on that tie is 30000, so 15000..30000 is set.
        int boundMinFps = Integer.MAX_VALUE;
        int boundMaxFps = Integer.MIN_VALUE;
        for (int[] fpsRange : fpsRanges) {
            if (fpsRange != null && fpsRange.length == 2) {
                if (fpsRange[1] >= fps * 1000 && fpsRange[0] <= fps * 1000) {
                    if (fpsRange[0] < boundMinFps) {
                        boundMinFps = fpsRange[0];
                        boundMaxFps = fpsRange[1];
                    } else if (fpsRange[0] == boundMinFps) {
                        boundMaxFps = Math.min(boundMaxFps, fpsRange[1]);
                    }
                }
            }
        }

        if (boundMinFps != Integer.MAX_VALUE && boundMaxFps != Integer.MIN_VALUE) {
            return applyPreviewFpsRange(boundMinFps, boundMaxFps, camParams);
        }
        return false;
    }

    /**
     * False when the camera info cannot be read for this id.
     */
    public final boolean isFrontCamera(int id) {
        Camera.CameraInfo cameraInfo = this.getCameraInfo(id);
        return cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    // Uses the lowest supported minimum among ranges containing fps, capped at fps.
    public final boolean selectBestFpsRange(int fps, Camera.Parameters camParams) {
        // For fps 24 with {15000,30000} and {10000,30000}, the second has the lower minimum, so
        // 10000..24000 is set.
        int[] bestRange = null;
        for (int[] fpsRange : fpsRanges) {
            if (fpsRange != null && fpsRange.length == 2) {
                if (fpsRange[1] >= fps * 1000 && fpsRange[0] <= fps * 1000 && (bestRange == null || fpsRange[0] < bestRange[0])) {
                    bestRange = fpsRange;
                }
            }
        }

        if (bestRange != null) {
            return applyPreviewFpsRange(bestRange[0], fps * 1000, camParams);
        }
        return false;
    }

    /**
     * The camera's supported picture sizes, sorted through CameraUtils2.
     */
    @Override
    public Size2[] getPreviewSizes() {
        Camera.Parameters camParams = this.getCameraParameters();
        if (camParams != null) {
            return CameraUtils2.toSortedSizes(camParams.getSupportedPictureSizes(), true);
        }
        Log.e(TAG, "getPictureSizes in wrong state");
        return new Size2[0];
    }

    /**
     * Changes the parameters object only when the range differs from its current one; the camera
     * sees it only once a caller passes these parameters to setParameters.
     */
    public final boolean applyPreviewFpsRange(int minFps, int maxFps, Camera.Parameters camParams) {
        Log.d(TAG, "setPreviewFpsRange : selectFpsRange : " + minFps + " ~ " + maxFps);
        int[] fpsRange = new int[2];
        camParams.getPreviewFpsRange(fpsRange);
        Log.d(TAG, "setPreviewFpsRange : getPreviewFpsRange = " + fpsRange[0] + "~" + fpsRange[1]);
        if (fpsRange[0] != minFps || fpsRange[1] != maxFps) {
            camParams.setPreviewFpsRange(minFps, maxFps);
            Log.d(TAG, "setPreviewFpsRange : setPreviewFpsRange : " + minFps + " ~ " + maxFps);
        }
        return true;
    }

    /**
     * Takes the first camera whose facing matches. If none matches, index 0 is used, and with no
     * cameras at all it throws.
     */
    public final void selectCameraId(boolean isFrontCamera) {
        boolean found = false;

        for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
            if (isFrontCamera && this.isFrontCamera(i)) {
                found = true;
                this.cameraId = i;
                break;
            }

            if (!isFrontCamera && this.isBackCamera(i)) {
                found = true;
                this.cameraId = i;
                break;
            }
        }

        if (!found) {
            if (Camera.getNumberOfCameras() <= 0) {
                throw new IllegalArgumentException("Cannot find camera.");
            }

            this.cameraId = 0;
        }

    }

    /**
     * Returns the largest value in any fps range, divided by 1000. For {15000,30000} and
     * {30000,60000} that is 60.
     */
    @Override
    public int getRotation() {
        int maxFps = 0;
        if (this.fpsRanges == null) {
            return 0;
        }
        for (int[] fps : this.fpsRanges) {
            if (fps == null) {
                continue;
            }
            for (int element : fps) {
                if (element > maxFps) {
                    maxFps = element;
                }
            }
        }
        return maxFps / 1000;
    }

    /**
     * False when the camera info cannot be read for this id.
     */
    public final boolean isBackCamera(int id) {
        Camera.CameraInfo cameraInfo = this.getCameraInfo(id);
        return cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Records the start time and listener before the capture so the picture callbacks can read
     * them through the static accessors.
     */
    @Override
    public void takePicture(CameraController.PictureCallback callback, boolean playShutterSound) {
        this.captureStartTime = SystemClock.uptimeMillis();
        this.captureListener = callback;
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters != null) {
            // JPEG rotation is reset to 0 and applied before the shot; a failure here does not
            // stop the capture.
            parameters.setRotation(0);
            this.applyParameters(parameters);
        }
        try {
            // With playShutterSound true no shutter callback is passed; otherwise the session's
            // Camera1ShutterCallback is. A RuntimeException from takePicture is only logged, so
            // the listener is not called.
            if (playShutterSound) {
                this.camera.takePicture(null, this.rawCallback, this.jpegCallback);
            } else {
                this.camera.takePicture(this.shutterCallback, this.rawCallback, this.jpegCallback);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Take picture failed!");
        }
    }

    /**
     * Stores all six results of one calculator run so the sizes and ratios stay consistent with
     * each other. It does not touch the camera.
     */
    public final void applyResolution(PreviewSizeCalculator calculator) {
        this.previewSize = calculator.getPreviewSize();
        this.previewCropSize = calculator.getScaledSize();

        this.previewScaleRatio = calculator.getPreviewScale();
        this.pictureSize = calculator.getPictureSize();
        this.pictureCropSize = calculator.getOutputSize();
        this.pictureScaleRatio = calculator.getDisplayScale();

        // Dereferences resolutionRequest.secondSize and every calculator size, so these must be
        // non-null when this runs.
        Log.i(TAG, "initResolution resolutionRequest previewSize = " + this.resolutionRequest.secondSize.getWidth() + "x" + this.resolutionRequest.secondSize.getHeight() + " MaxPreviewSize = " + this.resolutionRequest.orientation + " CanCrop = " + this.resolutionRequest.mirrored);
        if (this.resolutionRequest.fourthSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + this.resolutionRequest.fourthSize.getWidth() + "x" + this.resolutionRequest.fourthSize.getHeight());
        }

        Log.i(TAG, "initResolution previewSize = " + this.previewSize.getWidth() + "x" + this.previewSize.getHeight());
        Log.i(TAG, "initResolution previewCropSize = " + this.previewCropSize.getWidth() + "x" + this.previewCropSize.getHeight());
        Log.i(TAG, "initResolution previewScaleRatio = " + this.previewScaleRatio);
        Log.i(TAG, "initResolution pictureSize = " + this.pictureSize.getWidth() + "x" + this.pictureSize.getHeight());
        Log.i(TAG, "initResolution pictureCropSize = " + this.pictureCropSize.getWidth() + "x" + this.pictureCropSize.getHeight());
        Log.i(TAG, "initResolution pictureScaleRatio = " + this.pictureScaleRatio);
    }

    /**
     * Builds the full parameter set from the chosen sizes and config. The ordered steps are sizes
     * and NV21 format, JPEG quality, fps, antibanding, focus, picture format, ZSL and
     * stabilization, then the subclass hook, a final applyParameters and onCameraConfigured.
     */
    public final void configureParameters(Camera camera, Camera.Parameters parameters) {
        Log.d(TAG, "previewSize : " + this.previewSize.getWidth() + "x" + this.previewSize.getHeight());
        Log.d(TAG, "pictureSize : " + this.pictureSize.getWidth() + "x" + this.pictureSize.getHeight());
        parameters.setPreviewSize(this.previewSize.getWidth(), this.previewSize.getHeight());
        parameters.setPictureSize(this.pictureSize.getWidth(), this.pictureSize.getHeight());
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setJpegQuality(100);
        // Uses the config limits, so the range set here follows the last values written by
        // isSizeSupported.
        this.applyFpsSettings(this.config.minFps, this.config.maxFps, parameters);
        String antibanding = parameters.getAntibanding();
        if (antibanding != null && !"auto".equals(antibanding)) {
            Log.d(TAG, "getAntibanding = " + antibanding);
            parameters.setAntibanding("auto");
        }
        // The parameters are first written here; a rejection is only logged.
        if (camera != null) {
            try {
                camera.setParameters(parameters);
            } catch (Exception error) {
                Log.e(TAG, "setParameters error : " + error.toString());
                Log.e(TAG, "try fallback fps");
                // A non-null range from CameraUtils.findSmallestSize is put into the parameters,
                // which reach the camera at the applyParameters call below.
                int[] fallbackRange = CameraUtils.findSmallestSize(parameters.getSupportedPreviewFpsRange());
                if (fallbackRange != null) {
                    parameters.setPreviewFpsRange(fallbackRange[0], fallbackRange[1]);
                }
            }
        }
        if (parameters.getSupportedFocusModes().contains("continuous-video")) {
            parameters.setFocusMode("continuous-video");
        }
        // Takes the static pictureFormat, which startPreviewSession updated just before this call.
        parameters.setPictureFormat(pictureFormat);
        this.zslEnabled = false;
        // ZSL is re-evaluated from scratch each time, so turning off config.zslRequested leaves
        // zslEnabled false after the next configuration.
        if (this.config.zslRequested && this.isZslSupported() && CameraZsl.setZslEnabled(parameters, true)) {
            this.zslEnabled = true;
        }
        Log.i(TAG, "request ZSL : " + this.config.zslRequested + " ZSLEnabled : " + this.zslEnabled);
        Log.i(TAG, "recordingHint : " + this.config.recordingHint);
        // Reset before the check so a configuration without stabilization support reports none.
        this.stabilizationType = DaenerysCaptureStabilizationType.kStabilizationTypeNone;
        if (this.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(this.config.videoStabilization);
            this.stabilizationType = this.config.videoStabilization ? DaenerysCaptureStabilizationType.kStabilizationTypeSystemEIS
                    : DaenerysCaptureStabilizationType.kStabilizationTypeNone;
            Log.e(TAG, "setVideoStabilization : " + this.config.videoStabilization);
        }
        // The hook runs after all base settings, so it can override any of them before they are
        // written.
        this.configureCamera(camera, parameters);
        this.applyParameters(parameters);
        this.onCameraConfigured(camera);
    }

    /**
     * Replaces any earlier deadline with one due millis from Clock.nowMillis().
     */
    @Override
    public void setTimeout(long millis) {
        (this.deadline = this.new Deadline()).timeoutAt = Clock.nowMillis() + millis;
    }

    @Override
    public void setPreviewSize(Size2 size) {
        // The new size takes effect on the camera only when configureParameters runs again, for
        // example through reconfigurePreview or restartCamera.
        this.resolutionRequest.fourthSize = size;

        // Sizes are recomputed without restarting preview. If parameters can't be read, preview
        // is stopped, the camera is released and the failure is reported.
        try {
            this.initResolution();
        } catch (KSCameraSDKException.IllegalStateException error) {
            if (this.camera != null) {
                try {
                    this.camera.stopPreview();
                } catch (RuntimeException stopError) {
                    stopError.printStackTrace();
                }
                this.camera.release();
                this.camera = null;
            }
            this.sessionCallback.onFailure(CameraSession.FailureType.ERROR, ErrorCode.CAMERA_OPEN_FAILED, error);
        }
    }

    /**
     * An unchanged request returns at once. A new request is stored even when ZSL is unsupported,
     * and only a supported camera has its preview rebuilt.
     */
    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean zslRequested) {
        if (zslRequested == this.config.zslRequested) {
            return;
        }

        this.config.zslRequested = zslRequested;
        if (!this.isZslSupported()) {
            return;
        }

        // Must be set before reconfigurePreview, whose applyOisSettings step clears ZSL so that
        // configureParameters re-enables it only if requested.
        this.pendingOisReset = true;
        this.reconfigurePreview();
    }

    /**
     * Writes width and height into secondSize and mirror into orientation, then recomputes sizes.
     * The camera is restarted only when the chosen preview size changed.
     */
    @Override
    public void updateResolutionConfig(int width, int height, int mirror) {
        this.resolutionRequest.secondSize = new Size2(width, height);
        this.resolutionRequest.orientation = mirror;
        Camera.Parameters parameters = this.getCameraParameters();
        if (parameters == null) {
            Log.e(TAG, "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }

        boolean isRotated = CameraUtils2.isRotated(CameraUtils2.getDisplayRotation(this.context), this.getCameraId());
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Size2[] previewSize2s = Size2.fromCameraSizeArray(supportedPreviewSizes);
        Size2[] pictureSize2s = Size2.fromCameraSizeArray(supportedPictureSizes);
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.resolutionRequest, isRotated, previewSize2s, pictureSize2s);
        // True only when both sizes are known and differ. For example, 1280x720 before and
        // 1920x1080 after leads to restartCamera.
        boolean result = this.previewSize != null && calculator.getPreviewSize() != null && !this.previewSize.equals(calculator.getPreviewSize());

        try {
            this.applyResolution(calculator);
        } catch (KSCameraSDKException.IllegalStateException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }

        if (result) {
            this.restartCamera();
        }
    }

    /**
     * Returns false when there is no camera, the parameters are null or setParameters throws; the
     * exception is logged.
     */
    public boolean applyParameters(Camera.Parameters parameters) {
        if (this.camera != null && parameters != null) {
            try {
                this.camera.setParameters(parameters);
                return true;
            } catch (Exception error) {
                Log.e(TAG, "setParameters error : " + error.toString());
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Returns null when the id is out of range or the query throws.
     */
    public final Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (Exception error) {
            Log.d(TAG, "getCamerainfo failed on index " + cameraId, error);
            return null;
        }

        return info;
    }

    public final boolean isVideoStabilizationSupported() {
        return false;
    }

    /**
     * Stores the flag in config.videoStabilization. Preview is rebuilt only when the value
     * changed, the mode is EIS and video stabilization is supported.
     */
    @Override
    public void setEnableHdr(boolean hdr) {
        if (hdr != this.config.videoStabilization) {
            this.config.videoStabilization = hdr;
            if (this.config.stabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeEIS) {
                if (this.isVideoStabilizationSupported()) {
                    this.reconfigurePreview();
                }
            }
        }
    }

    /**
     * Passes facing, display rotation, sensor orientation and both preview sizes to
     * Camera1MeteringUtils, so the matrix follows the current size selection.
     */
    public Matrix getMeteringMatrix(Size2 point, DisplayLayout layout) {
        return Camera1MeteringUtils.computeMeteringMatrix(this.config.frontFacing, CameraUtils2.getDisplayRotation(this.context), this.getCameraId(), point, this.previewSize, this.previewCropSize, layout);
    }

    /**
     * Holds the due time set by setTimeout; it stays 0 until then.
     */
    class Deadline {
        public long timeoutAt;

        private Deadline() {
            this.timeoutAt = 0L;
        }

    }
}
