/*
 * Controls an Android camera by keeping one current session and forwarding settings, preview and
 * capture requests to it as task objects run on a dedicated camera HandlerThread. The constructor
 * starts that thread and a frame thread, creates a native controller handle and applies the
 * initial CameraOptions. openCameraSession builds a Camera1Config and asks CameraSessionFactory
 * for a session, and the result comes back through the inner SessionCallback, which stores the
 * session, refreshes cached sizes and parameters, and moves the CameraStateHolder forward. Closing
 * and disposal requests made while a session is still opening are held in volatile flags and
 * finished when that session succeeds or fails. Statistics go to a StatsHolder held only weakly,
 * so every report first checks that it is still alive.
 */
package com.kwai.camerasdk.videoCapture;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.KSCameraSDKException;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationMode;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.cameras.AFAEController;
import com.kwai.camerasdk.videoCapture.cameras.FlashController;

import camera.bridge.recorder.RecorderStateListener;
import camera.proto.ProcessorOptions;
import camera.proto.CameraOptions;
import camera.proto.CaptureInfo;
import camera.zsl.device.DeviceModelMatcher;
import camera.zsl.device.EmptyDeviceList;
import app.pool.RetryStartPreviewHelper;
import app.pool.Size2;
import app.camera.control.Camera1Config;
import app.camera.control.CameraSessionFactory;
import app.camera.control.CameraStateHolder;
import app.camera.control.ApplySizeTask;
import app.camera.control.ConfigureCaptureTask;
import app.camera.control.DestroyTask;
import app.camera.control.DisposeTask;
import app.camera.control.ForwardingStateCallback;
import app.camera.control.InitConfigTask;
import app.camera.control.OpenCameraCallback;
import app.camera.control.QuitLoopersTask;
import app.camera.control.RestartPreviewTask;
import app.camera.control.ResizeTask;
import app.camera.control.SessionCallbackImpl;
import app.camera.control.SetAdaptedFpsTask;
import app.camera.control.SetAutoExposureTask;
import app.camera.control.SetExposureCompensationTask;
import app.camera.control.SetFlashModeTask;
import app.camera.control.SetFrontCameraTask;
import app.camera.control.SetHdrTask;
import app.camera.control.SetMeteringRegionsTask;
import app.camera.control.SetSessionLongTask;
import app.camera.control.SetTapExposureTask;
import app.camera.control.SetThreadPriorityTask;
import app.camera.control.SetZoomFloatTask;
import app.camera.control.SetZoomTask;
import app.camera.control.ShutterLagTask;
import app.camera.control.StabilizationTask;
import app.camera.control.StartPreviewTask;
import app.camera.control.StopPreviewTask;
import app.camera.control.SwitchCameraTask;
import app.camera.control.UpdateFpsTask;
import app.camera.control.UpdateStatsTask;
import app.camera.session.CameraUtils;
import app.camera.session.CaptureParams;
import app.camera.session.ZoomControl;
import app.camera.session.camera1.Camera1Session;
import app.camera.session.camera2.Camera2Session;
import app.camera.core.control.session.camera2.device.FpsRangeDeviceList;
import app.camera.session.camerakit.CameraKitVideoMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@Keep
public class CameraControllerImpl extends CameraController implements RecorderStateListener {
    public static final String TAG = "CameraControllerImpl";

    /**
     * Cached camera count shared by all instances; 0 means not counted yet, so a device that
     * reports 0 cameras is recounted on every call.
     */
    public static int sCameraNumbers = 0;

    // When set, setAdaptedCameraFps is ignored
    public static volatile boolean disableSetAdaptedCameraFps = false;

    public static final int FPS_MIN_THRESHOLD = 20;

    public static final boolean SYNC_OPEN_CLOSE_CAMERA = false;

    public int adaptedFrameRate = 30;

    public LinkedList<VideoFrame> frameList;

    /* current camera session */
    public CameraSession currentSession = null;

    /* camera angle, focal length, orientation */
    public float horizontalViewAngle;
    public float focalLength;
    public int cameraOrientation;
    public  float defaultAECompensation;
    public  int  maxPreviewFps;
    public  boolean  isPictureHdrSupported;
    public  boolean  isPreviewHdrSupported;

    /**
     * Tracks the lifecycle (idle, opening, preview, recording, closing) that the open, close and
     * recording methods check before changing anything.
     */
    public CameraStateHolder stateHolder;

    /**
     * Never a null reference itself; it starts as a WeakReference to null, so callers only need to
     * null-check the result of get().
     */
    public WeakReference<StatsHolder> stats;

    /* camera thread handler for camera control apis */
    public final Handler cameraThreadHandler;

    public CameraApiVersion cameraApiVersion;

    /**
     * Handler on the separate "CameraFrameThread", guarded by frameHandlerLock, created in the
     * constructor.
     */
    public Handler frameHandler;
    public Lock frameHandlerLock;

    /* device capture configs use to reset session options */
    public CaptureParams resolutionRequest;
    public CameraOptions config;

    public boolean enableFaceDetectAutoExposure;

    public boolean recordingHintEnabledForBackCamera;
    public boolean recordingHintEnabledForFrontCamera;
    public int targetFps;
    public int targetMinFps;
    public boolean enableHdr;
    public boolean zeroShutterLagIfSupportEnabled;
    public boolean disableStabilization = false;

    // camera source size cache
    public Size2 previewCropSize;
    public Size2 cameraCaptureSize;
    public Size2 pictureCropSize;
    public Size2[] previewSizes;
    public Size2[] recordingSizes;
    public Size2[] pictureSizes;

    public CameraSession.SessionCallback dataListener;

    public float defaultScreenBrightness;

    public InitTimeCallback onCameraInitTimeCallback;

    /**
     * Handle returned by nativeCreateCameraController and passed back to every native call; it is
     * set before initWithDaenerysCaptureConfig runs because that method calls
     * nativeUpdateTargetFps with it.
     */
    public long nativeCameraController;

    public boolean useFrontCamera;

    /**
     * Checked by both session outcomes in SessionCallback, so a dispose that arrives while a
     * session is opening is completed once that session reports back.
     */
    public volatile boolean disposed;

    public RetryStartPreviewHelper mRetryStartPreviewHelper;
    /**
     * Set by closeCameraSession when a close arrives mid-open; onSessionReady clears it and then
     * performs the close.
     */
    public volatile boolean waitForCloseSession;

    /**
     * Runs the task inline when already on the camera thread and posts it otherwise. Only dispose,
     * disposeInternal and the two resolution updates use this; the other setters always post, so
     * even from the camera thread they queue behind tasks already waiting.
     */
    private void executeOnCameraThread(Runnable runnable) {
        if (Thread.currentThread() == cameraThreadHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            cameraThreadHandler.post(runnable);
        }
    }

    /**
     * Counts cameras once and caches the result in sCameraNumbers. On API 22 and above it asks the
     * Camera2 path and falls back to the Camera1 count if that throws IllegalStateException; older
     * releases use Camera1 directly.
     */
    public static int getNumberOfCameras(Context context) {
        if (sCameraNumbers > 0) {
            return sCameraNumbers;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                sCameraNumbers = Camera2Session.getCameraCount(context);
            } catch (KSCameraSDKException.IllegalStateException e) {
                e.printStackTrace();
                sCameraNumbers = Camera1Session.getCameraCount();
            }
        } else {
            sCameraNumbers = Camera1Session.getCameraCount();
        }

        return sCameraNumbers;
    }

    /**
     * The order of setup matters: threads and handlers first, so later steps can post to them; the
     * native controller before initWithDaenerysCaptureConfig, which uses its handle; and
     * SetThreadPriorityTask is the first task posted, so it runs before any other camera work.
     */
    public CameraControllerImpl(Context context, CameraOptions config, StateCallback stateCallback) {
        frameList = new LinkedList<VideoFrame>();
        cameraOrientation = 0;
        horizontalViewAngle = 0.0f;
        focalLength = 0.0f;
        useFrontCamera = false;
        enableHdr = false;
        maxPreviewFps = 0;
        previewSizes = null;
        isPictureHdrSupported = false;
        isPreviewHdrSupported = false;
        currentSession = null;

        defaultAECompensation = 0.f;
        recordingHintEnabledForBackCamera = false;
        onCameraInitTimeCallback = null;
        enableFaceDetectAutoExposure = false;
        this.context = context;

        HandlerThread frameHandlerThread = new HandlerThread("CameraFrameThread");
        frameHandlerThread.start();
        frameHandler = new Handler(frameHandlerThread.getLooper());
        frameHandlerLock = new ReentrantLock();

        HandlerThread cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraThreadHandler = new Handler(cameraThread.getLooper());
        cameraThreadHandler.post(new SetThreadPriorityTask(this));

        dataListener = new SessionCallbackImpl(this);

        mRetryStartPreviewHelper = new RetryStartPreviewHelper(
                new OpenCameraCallback(this, stateCallback), cameraThreadHandler);

        stats = new WeakReference<>(null);

        nativeCameraController = nativeCreateCameraController();

        stateHolder = new CameraStateHolder(new ForwardingStateCallback(this, stateCallback));

        initWithDaenerysCaptureConfig(config);
        // No session exists yet at this point, so getAECompensation() takes its null-session
        // branch and returns 0.0f; this is the value resetAECompensationFromNative later restores.
        defaultAECompensation = getAECompensation();
    }

    public long getNativeCameraController() {
        return nativeCameraController;
    }

    private native long nativeCreateCameraController();
    private native void nativeUpdateTargetFps(long nativeController, int targetFps);
    public final native void nativeDestroyCameraController(long nativeController);

    /**
     * Handles three cases. If the state is opening, the close is deferred through
     * waitForCloseSession. If a session exists and is active, the state moves to closing, the
     * session is stopped and dropped, the retry helper is told the camera is unused, and the state
     * returns to idle. Otherwise the state just goes to idle. A call made while already closing
     * returns at once.
     */
    public final void closeCameraSession() {
        Log.i(TAG, "closeCameraSession start");
        if (stateHolder.isClosing()) {
            Log.i(TAG, "closeCameraSession end isClosing");
            return;
        }
        if (stateHolder.isOpening()) {
            // delay destroy camera
            waitForCloseSession = true;
            Log.i(TAG, "waitForCloseSession = true");
        } else if (currentSession != null && stateHolder.isActive()) {
            stateHolder.enterClosing();

            // stop and destroy session
            currentSession.stop();
            currentSession = null;
            mRetryStartPreviewHelper.onCameraUnuse();
            stateHolder.enterIdle();
            Log.i(TAG, "stop preview done.");
        } else {
            Log.i(TAG, "no session open.");
            stateHolder.enterIdle();
        }
        Log.i(TAG, "closeCameraSession end");
    }

    /**
     * Needs a non-null currentSession; it is called from onSessionReady after the session is
     * stored, and from onStarted only when a session exists.
     */
    private void initCameraParametersAfterCameraOpened() {
        setAFAEAutoMode(enableFaceDetectAutoExposure);
        Log.i(TAG, "initCameraParametersAfterCameraOpened getVideoStabilizationType = " + currentSession.getStabilizationType());
        StatsHolder statsHolder = stats.get();
        if (statsHolder != null) {
            statsHolder.setVideoStabilizationType(currentSession.getStabilizationType());
        }
    }

    /**
     * create a camera session
     */
    public final void openCameraSession() {
        // The state enters opening before the session is requested, so a closeCameraSession
        // arriving in between is deferred instead of acting on a half-built session.
        Log.i(TAG, "openCameraSession start");
        stateHolder.enterOpening();
        // The adapted rate starts again from the configured target fps each time a session is
        // opened.
        adaptedFrameRate = targetFps;

        Log.i(TAG, "createCameraSession");
        DaenerysCaptureStabilizationMode videoStabilizationMode = getStabilizationMode();
        // Stabilization is requested only when it is not disabled at runtime and the stabilization
        // mode for the current facing is not off.
        boolean enableVideoStabilization = (!disableStabilization && videoStabilizationMode != DaenerysCaptureStabilizationMode.kStabilizationModeOff);
        Camera1Config camera1Config = new Camera1Config(
                useFrontCamera, targetFps, targetMinFps, enableVideoStabilization,
                isRecordingHintEnabled(), zeroShutterLagIfSupportEnabled, useFrontCamera ? config.getFrontCameraPreset() : config.getBackCameraPreset(), videoStabilizationMode,
                isAdaptedCameraFpsSupportCustomRange(), enableHdr, config.getAdaptMode()
        );
        // currentSession is passed in and may still hold the previous session; the new session
        // arrives through SessionCallback.onSessionReady, or onFailure is called.
        CameraSessionFactory.createSession(cameraApiVersion, currentSession, context.getApplicationContext(), new SessionCallback(), dataListener, resolutionRequest, camera1Config);
        Log.d(TAG, "openCameraSession end");
    }

    /**
     * Devices listed in FpsRangeDeviceList report false; every other device reports support for a
     * custom fps range.
     */
    private boolean isAdaptedCameraFpsSupportCustomRange() {
        return !(FpsRangeDeviceList.containsCurrentDevice());
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Turns the configured API into a concrete one. For example, kAndroidCameraKit on a device
     * where CameraKit is unavailable becomes kAndroidCameraAuto, which CameraUtils then resolves
     * from the context. Any other explicit value is returned unchanged.
     */
    private CameraApiVersion initCameraApiVersion(){
        CameraApiVersion apiVersion = config.getApiVersion();

        if (apiVersion == CameraApiVersion.kAndroidCameraKit &&
                !CameraKitVideoMode.isCameraKitAvailable(context)) {
            apiVersion = CameraApiVersion.kAndroidCameraAuto;
        }

        if (apiVersion == CameraApiVersion.kAndroidCameraAuto) {
            apiVersion = CameraUtils.getCameraApiVersion(context);
        }

        Log.i(TAG, "initCameraApiVersion apiVersion = " + apiVersion);

        return apiVersion;
    }

    public final void updateStatsCameraStatus(){
        StatsHolder statsHolder = stats.get();
        if (statsHolder != null) {
            statsHolder.switchCamera(useFrontCamera);
            statsHolder.setCameraApiVersion(cameraApiVersion.getNumber());
            statsHolder.setRecordingHint(isRecordingHintEnabled());
            statsHolder.setEnableHdr(getEnableHdr());
            // Preview is reported as started only when the state is neither idle nor closing.
            if (!stateHolder.isIdle() && !stateHolder.isClosing())
                statsHolder.startPreview();
        }
    }

    /**
     * Does nothing if no preview sizes are cached, no session exists, or the stats holder has been
     * collected; otherwise it packs the cached capability values and preview size strings into a
     * ProcessorOptions message and reports it.
     */
    private void reportCameraCapability() {
        if (previewSizes == null || previewSizes.length == 0 || currentSession == null) {
            return;
        }
        StatsHolder statsHolder = stats.get();
        if (statsHolder == null) {
            return;
        }
        List<String> previewSizeList = new ArrayList<>();
        for (Size2 size : previewSizes) {
            previewSizeList.add(size.toString());
        }
        ProcessorOptions.Builder builder = ProcessorOptions.newBuilder();
        builder.setRotation(cameraApiVersion.getNumber());
        builder.setEnabled(currentSession.getCapabilityLevel());
        builder.addAllNames(previewSizeList);
        builder.setPriority(maxPreviewFps);
        builder.setVerbose(isPictureHdrSupported);
        builder.setStrict(isPreviewHdrSupported);
        statsHolder.reportCameraCapability(builder.build());
    }

    @Override
    public void dispose() {
        Log.i(TAG, "disposing");
        executeOnCameraThread(new DisposeTask(this));
    }

    /**
     * Copies the options so that changes made by the caller later do not affect this controller.
     */
    public void initWithDaenerysCaptureConfig(CameraOptions config) {
        // Make a copy of the config.
        this.config = CameraOptions.newBuilder(config).build();

        // If either dimension is 0, both are replaced with the default config's size; for example
        // 0x720 ends up as the default width and default height, not as defaultWidth x 720.
        if (this.config.getWidth() == 0 || this.config.getHeight() == 0) {
            CameraOptions defaultConfig = DaenerysConfigBuilder.defaultCaptureConfigBuilder().build();
            CameraOptions.CaptureSettingsBuilder builder = this.config.toBuilder();

            builder.setWidth(defaultConfig.getWidth());
            builder.setHeight(defaultConfig.getHeight());

            this.config = builder.build();
        }

        // if number of camera is only 1, then set front camera to false
        useFrontCamera = (Daenerys.getNumberOfCameras(context) < 2) ? false : this.config.isFrontCameraDefault();


        // and update config to request
        resolutionRequest = new CaptureParams();
        resolutionRequest.firstSize = new Size2(this.config.getFirstWidth(), this.config.getFirstHeight());
        resolutionRequest.secondSize = new Size2(this.config.getWidth(), this.config.getHeight());
        resolutionRequest.orientation = this.config.getOrientation();
        resolutionRequest.facing = this.config.getFacing();
        resolutionRequest.mirrored = true;
        resolutionRequest.thirdSize = new Size2(this.config.getThirdWidth(), this.config.getThirdHeight());
        nativeUpdateTargetFps(nativeCameraController, this.config.getTargetFps());

        // Must come before the recording-hint lines below, which are enabled only when the
        // resolved API is kAndroidCamera1.
        cameraApiVersion = initCameraApiVersion();

        enableFaceDetectAutoExposure = this.config.isFaceDetectAutoExposure();
        recordingHintEnabledForFrontCamera = this.config.isRecordingHintFront() && cameraApiVersion == CameraApiVersion.kAndroidCamera1;
        recordingHintEnabledForBackCamera = this.config.isRecordingHintBack() && cameraApiVersion == CameraApiVersion.kAndroidCamera1;

        targetMinFps = this.config.getMinFps();
        targetFps = this.config.getTargetFps();
        adaptedFrameRate = this.config.getTargetFps();
        enableHdr = this.config.isEnableHdr();
        zeroShutterLagIfSupportEnabled = this.config.isZeroShutterLag();
        // Only assigned while the flag is false, so once any instance turns it on it stays on for
        // the whole process.
        if (!disableSetAdaptedCameraFps) {
            // once disabled, it stays disabled
            disableSetAdaptedCameraFps = this.config.isAdaptedFpsEnabled() || DeviceModelMatcher.matchesDevice(EmptyDeviceList.EMPTY);
        }

        Log.i(TAG, "videoStabilizationMode = " + getStabilizationMode());
    }

    /**
     * Returns a Camera only for a Camera1 session; Camera2 or CameraKit sessions, or no session,
     * give null.
     */
    public Camera getCamera() {
        if (currentSession != null && currentSession instanceof Camera1Session) {
            return ((Camera1Session)currentSession).getCamera();
        } else {
            return null;
        }
    }

    public void markNextFrameToCapture(long sequence) {
        cameraThreadHandler.post(new SetSessionLongTask(this, sequence));
    }

    @Override
    public void setFlashMode(FlashController.FlashMode flashMode) {
        cameraThreadHandler.post(new SetFlashModeTask(this, flashMode));
    }

    @Override
    public FlashController.FlashMode getFlashMode() {
        // Getters that read through currentSession return fixed defaults when there is no session,
        // so they can be called before opening or after closing.
        return currentSession != null ?
                currentSession.getFlashController().getFlashMode() : FlashController.FlashMode.FLASH_MODE_OFF;
    }

    @Override
    public FlashController.FlashMode[] getSupportedFlashModes() {
        return currentSession != null ?
                currentSession.getFlashController().getSupportedFlashModes() : new FlashController.FlashMode[]{};
    }

    /**
     * AWB
     */
    @Override
    public void setAWBMode(WhiteBalanceMode mode) {
        Log.w(TAG, "setAWBMode API is not implemented yet");
    }

    @Override
    public void updatePreviewResolution(final Size2 size) {
        executeOnCameraThread(new ApplySizeTask(this, size));
    }

    /**
     * The config is rebuilt on the calling thread before ResizeTask runs; only the third width is
     * taken from previewWidth, and the third height keeps its old value.
     */
    @Override
    public void updateResolutionCaptureConfig(int captureWidth, int captureHeight, int previewWidth) {
        CameraOptions.CaptureSettingsBuilder builder = this.config.toBuilder();
        builder.setWidth(captureWidth);
        builder.setHeight(captureHeight);
        builder.setThirdWidth(previewWidth);

        this.config = builder.build();

        executeOnCameraThread(new ResizeTask(this));
    }

    @Override
    public void updateDaenerysCaptureConfig(CameraOptions config) {
        Log.i(TAG, "updateDaenerysCaptureConfig");
        cameraThreadHandler.post(new InitConfigTask(this, config));
    }

    @Override
    public void updateFps(int minFps, int maxFps) {
        cameraThreadHandler.post(new UpdateFpsTask(this, minFps, maxFps));
    }


    @Override
    public void resumePreview() {
        Log.i(TAG, "resumePreview");
        cameraThreadHandler.post(new RestartPreviewTask(this));
    }

    private boolean isRecordingHintEnabled() {
        return isFrontCamera() ? recordingHintEnabledForFrontCamera : recordingHintEnabledForBackCamera;
    }


    @Override
    public void takePicture(PictureCallback callback) {
        takePicture(callback, false);
    }

    @Override
    public void takePicture(final PictureCallback callback, boolean shouldUseShutterSound) {
        Log.i(TAG, "takePicture, mute : " + shouldUseShutterSound);
        cameraThreadHandler.post(new ConfigureCaptureTask(this, callback, shouldUseShutterSound));
    }

    @Override
    public void switchCamera(boolean useFrontCamera) {
        Log.i(TAG, "switchCamera start");
        // Uses the cached camera count; on a single-camera device the request is logged and
        // dropped, and no task is posted.
        if (getNumberOfCameras(context) <= 1) {
            Log.w(TAG, "This device only has one camera!");
            return;
        }
        cameraThreadHandler.post(new SwitchCameraTask(this, useFrontCamera));
    }

    @Override
    public boolean onStartCapturePreview() {
        // Preview is considered started while previewing or recording.
        return stateHolder.isPreview() || stateHolder.isRecording();
    }

    @Override
    public void onStopCapturePreview() {
    }

    @Override
    public boolean onStartRecordingVideo() {
        // Recording can only start from preview; any other state refuses the change and returns
        // false.
        if (stateHolder.isNotPreview()) {
            Log.w(TAG, "Invalid state change.");
            return false;
        }

        stateHolder.enterRecording();
        return true;
    }


    /*
         * Get preview dimensions end point
         */
    @Override
    public float getHorizontalViewAngle() {
        return horizontalViewAngle;
    }

    @Override
    public float getFocalLength() {
        return focalLength;
    }

    @Override
    public int getCameraOrientation() {
        return cameraOrientation;
    }

    @Override
    public boolean isFrontCamera() {
        return useFrontCamera;
    }
    
    public boolean supportTakePicture() {
        // Requires both a session and the session reporting that it is recording.
        return currentSession != null && currentSession.isRecording();
    }

    /**
     * Sizes are cached by resetSize when a session becomes ready, so these may be null before the
     * first session or stale after it closes.
     */
    @Override
    public Size2 getPreviewSize() {
        return previewCropSize;
    }

    @Override
    public Size2 getCameraCaptureSize() {
        return cameraCaptureSize;
    }

    @Override
    public Size2 getPictureSize() {
        return pictureCropSize;
    }

    @Override
    public Size2[] getPreviewSizes() {
        return previewSizes;
    }

    @Override
    public Size2[] getRecordingSizes() {
        return recordingSizes;
    }

    @Override
    public Size2[] getPictureSizes() {
        return pictureSizes;
    }

    @Override
    public AFAEController.AFAEMode getAFAEMode() {
        return currentSession != null ?
                currentSession.getAFAEController().getAFAEMode() : AFAEController.AFAEMode.Auto;
    }

    @Override
    public void setAFAETapMode() {
        cameraThreadHandler.post(new SetTapExposureTask(this));
    }

    @Override
    public void setAFAEMeteringRegions(
            final Rect[] meteringRegions,
            final int[] meteringWeights,
            final int surfaceWidth, final int surfaceHeight,
            final DisplayLayout layout) {
        cameraThreadHandler.post(new SetMeteringRegionsTask(this, meteringRegions, meteringWeights, surfaceWidth, surfaceHeight, layout));
    }

    @Override
    public void setAECompensation(float compensation) {
        cameraThreadHandler.post(new SetExposureCompensationTask(this, compensation));
    }

    /**
     * Entry point for native code; routes through the same posted SetExposureCompensationTask as
     * the public setter.
     */
    public void setAECompensationFromNative(float compensation) {
        setAECompensation(compensation);
    }

    public void resetAECompensationFromNative() {
        // Restores the value the constructor stored from getAECompensation().
        setAECompensation(defaultAECompensation);
    }

    @Override
    public float getAECompensation() {
        return currentSession != null ?
                currentSession.getAFAEController().getAECompensation() : 0.0f;
    }

    @Override
    public float getExposureValueStep() {
        return currentSession != null ?
                currentSession.getAFAEController().getExposureValueStep() : 0.0f;
    }

    @Override
    public int getMinAECompensation() {
        return currentSession != null ?
                currentSession.getAFAEController().getMinAECompensation() : 0;
    }

    @Override
    public int getMaxAECompensation() {
        return currentSession != null ?
                currentSession.getAFAEController().getMaxAECompensation() : 0;
    }

    /**
     * The flag is stored before posting because SetAutoExposureTask receives only the controller
     * and reads the setting from it when it runs.
     */
    @Override
    public void setAFAEAutoMode(boolean autoExposure) {
        enableFaceDetectAutoExposure = autoExposure;
        cameraThreadHandler.post(new SetAutoExposureTask(this));
    }

    /**
     * Returns early if the value is unchanged. When the current facing's stabilization mode is
     * off, the flag is still stored and read by the next openCameraSession, but no task is posted
     * for the running session.
     */
    @Override
    public void setDisableStabilization(boolean disable) {
        if (disableStabilization == disable) {
            return;
        }

        disableStabilization = disable;

        DaenerysCaptureStabilizationMode videoStabilizationMode = getStabilizationMode();

        if (videoStabilizationMode == DaenerysCaptureStabilizationMode.kStabilizationModeOff) {
            return;
        }

        cameraThreadHandler.post(new StabilizationTask(this, disable));
    }

    @Override
    public void setEnableHdr(boolean enable) {
        cameraThreadHandler.post(new SetHdrTask(this, enable));
    }

    private DaenerysCaptureStabilizationMode getStabilizationMode() {
        return useFrontCamera ?
                config.getFrontStabilizationMode() : config.getBackStabilizationMode();
    }

    @Override
    public boolean getEnableHdr() {
        // True only when HDR is enabled, the front camera is in use and the API is
        // kAndroidCameraKit.
        return enableHdr && useFrontCamera && cameraApiVersion == CameraApiVersion.kAndroidCameraKit;
    }

    /**
     * Only Camera1 sessions get a preview callback installed; the call does nothing otherwise.
     */
    public void setPreviewCallback() {
        if (null != currentSession
                && currentSession instanceof Camera1Session) {
            ((Camera1Session)currentSession).installPreviewCallback();
        }
    }

    /**
     * Held weakly so this controller does not keep the holder alive; UpdateStatsTask then pushes
     * the current status to it on the camera thread.
     */
    public void setStats(StatsHolder value) {
        stats = new WeakReference<>(value);
        cameraThreadHandler.post(new UpdateStatsTask(this));
    }

    /**
     * Without an activity it reports full brightness, 1.0f; otherwise it returns the window's own
     * override value, which may be the negative "no override" setting.
     */
    private float getDefaultScreenBrightness() {
        if (null != currentActivity) {
            WindowManager.LayoutParams params = currentActivity.getWindow().getAttributes();
            return params.screenBrightness;
        }

        return 1.0f;
    }

    private boolean setScreenBrightness(float brightness) {
        if (null != currentActivity) {
            WindowManager.LayoutParams params = currentActivity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            currentActivity.getWindow().setAttributes(params);
            return true;
        }

        return false;
    }

    /**
     * The first non-null activity passed in is kept for good, and its brightness is saved only
     * then; if the first call passes null, the next call tries again.
     */
    public Activity currentActivity = null;
    @Override
    public boolean setLowLightStrategyEnabled(Activity activity,boolean enable) {
        if (null == currentActivity) {
            currentActivity = activity;
            defaultScreenBrightness = getDefaultScreenBrightness();
        }
        // Enabling forces full brightness and disabling restores the saved value; both return
        // false when no activity has been recorded.
        return enable ? setScreenBrightness(1.0f) : setScreenBrightness(defaultScreenBrightness);
    }

    @Override
    public void setOnCameraInitTimeCallback(InitTimeCallback callback) {
        onCameraInitTimeCallback = callback;
    }

    /* the adapted fps is applied on the camera thread */
    public void setAdaptedCameraFps(int rate) {
        // Dropped without posting when the static flag is set, so no task is queued for this
        // request.
        if (disableSetAdaptedCameraFps) {
            return;
        }

        cameraThreadHandler.post(new SetAdaptedFpsTask(this, rate));
    }

    @Override
    public boolean isZoomSupported() {
        return currentSession != null ?
                currentSession.getSettingsController().isZoomSupported() : false;
    }

    @Override
    public void setZoom(float zoom) {
        cameraThreadHandler.post(new SetZoomFloatTask(this, zoom));
    }

    @Override
    public void setZoom(int zoom) {
        cameraThreadHandler.post(new SetZoomTask(this, zoom));
    }

    @Override
    public float getZoom() {
        return currentSession != null ?
                currentSession.getSettingsController().getZoom() : 1.0f;
    }

    @Override
    public float getMaxZoom() {
        return currentSession != null ?
                currentSession.getSettingsController().getMaxZoom() : 1.0f;
    }

    @Override
    public int getMaxZoomSteps() {
        return currentSession != null ?
                currentSession.getSettingsController().getMaxZoomSteps() : 0;
    }

    /**
     * A listener set with no session is dropped, and it is not kept here, so a session opened
     * later does not receive it.
     */
    @Override
    public void setOnZoomListener(ZoomControl.OnZoomListener listener) {
        if (currentSession != null) {
            currentSession.getSettingsController().setOnZoomListener(listener);
        }
    }


    /**
     * Receives the outcome of createSession and the session's start and timing events; methods
     * here read and write controller fields directly.
     */
    private class SessionCallback implements CameraSession.SessionEventCallback {
        @Override
        public void onSessionReady(CameraSession session) {
            Log.i(TAG, "create session successfully. ");
            // Stored first because reset and initCameraParametersAfterCameraOpened both read
            // currentSession.
            currentSession = session;

            reset();

            initCameraParametersAfterCameraOpened();

            mRetryStartPreviewHelper.markCameraUsing();

            stateHolder.resumePreview();

            // A close requested while opening is carried out now; the session is then null, so
            // reportCameraCapability below returns early.
            if (waitForCloseSession) {
                Log.i(TAG,"waitForCloseSession execute closeCameraSession");
                waitForCloseSession = false;
                closeCameraSession();
            }

            reportCameraCapability();

            // Disposal requested during the open is finished here, after the session has been
            // handled.
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onFailure(CameraSession.FailureType errorType, ErrorCode errorCode, Exception ex) {
            Log.e(TAG, "Create session failure.");
            // The failed session is cleared before the state holder is told, so getters fall back
            // to their defaults at once.
            currentSession = null;
            stateHolder.onSessionFailure(errorType, errorCode, ex);
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onStarted() {
            // Parameters are applied again on restart only while in preview.
            if (currentSession != null && stateHolder.isPreview()) {
                initCameraParametersAfterCameraOpened();
            }
        }

        @Override
        public void onFrameTimestamp(final long frameCaptureTimeUs) {
            // Logs "onPrepareOpen", moves the state to opening and passes the capture time to the
            // init-time callback, if one is set.
            Log.i(TAG, "onPrepareOpen");
            if (stateHolder != null) {
                stateHolder.enterOpening();
            }
            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onInitTime(frameCaptureTimeUs);
            }
        }

        @Override
        public void onFrameTimestamps(long frameCaptureTimeUs, final long firstFrameTimeUs) {
            Log.i(TAG, "onReceivedFirstFrame");
            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onInitTimes(frameCaptureTimeUs, firstFrameTimeUs);
            }
        }
    }

    public boolean isPreview(long idleDuration) {
        // Compares against System.currentTimeMillis(), so idleDuration is in milliseconds; for
        // example, preview entered at t and checked at t+600 with idleDuration 500 gives true,
        // while 600 gives false because the test is strict.
        return stateHolder.isPreview()  && System.currentTimeMillis() - stateHolder.getStateTimestamp() > idleDuration;
    }

    @Override
    public void reset() {
        currentSession.getAFAEController().reset();
        currentSession.getSettingsController().reset();
        currentSession.getFlashController().reset();
        horizontalViewAngle = currentSession.getHorizontalViewAngle();
        focalLength = currentSession.getFocalLength();
        cameraOrientation = currentSession.getCameraId();
        maxPreviewFps = currentSession.getRotation();
        isPictureHdrSupported = currentSession.isFrontCamera();
        isPreviewHdrSupported = currentSession.isRunning();
        resetSize();
    }

    @Override
    public CameraState getState() {
        return stateHolder.getState();
    }



    @Override
    public CameraOptions getConfig() {
        // Returns a copy with the current facing applied, since switching cameras updates
        // useFrontCamera but not the stored config.
        CameraOptions.CaptureSettingsBuilder builder = this.config.toBuilder();

        builder.setUseFrontCamera(useFrontCamera);

        return builder.build();
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(boolean enable) {
        this.zeroShutterLagIfSupportEnabled = enable;
        cameraThreadHandler.post(new ShutterLagTask(this));
    }

    public void startPreviewImpl() {
        Log.i(TAG, "startPreviewImpl");
        cameraThreadHandler.post(new StartPreviewTask(this));
    }

    @Override
    public void onStopRecordingVideo() {
        // Only recording can return to preview; any other state logs and leaves the state alone.
        if (!stateHolder.isRecording()) {
            Log.w(TAG, "Invalid state change.");
            return;
        }

        stateHolder.returnToPreview();
    }

    /**
     * DestroyTask is queued or run before QuitLoopersTask, so the session is torn down before the
     * loopers stop.
     */
    public final void disposeInternal() {
        Log.i(TAG, "DisposeInternal");
        executeOnCameraThread(new DestroyTask(this));
        executeOnCameraThread(new QuitLoopersTask(this));
        Log.i(TAG, "dispose end");
    }

    public final Context context;

    @Override
    public void stopPreview() {
        Log.i(TAG, "stopPreview");
        cameraThreadHandler.post(new StopPreviewTask(this));
    }

    @Override
    public void resumePreview(boolean useFrontCamera) {
        Log.i(TAG, "resumePreview useFrontCamera = " + useFrontCamera);
        cameraThreadHandler.post(new SetFrontCameraTask(this, useFrontCamera));
    }

    /**
     * Like reset, needs a non-null currentSession; it replaces all six cached size fields in one
     * pass.
     */
    public final void resetSize() {
        previewCropSize = currentSession.getPreviewSize();
        cameraCaptureSize = currentSession.getCameraCaptureSize();
        pictureCropSize = currentSession.getPictureSize();
        previewSizes = currentSession.getPreviewSizes();
        recordingSizes = currentSession.getRecordingSizes();
        pictureSizes = currentSession.getPictureSizes();
    }

    @Override
    public void updateCaptureImageStats(camera.proto.CaptureInfo captureInfo) {
        // Dropped when the stats holder has been garbage collected.
        StatsHolder statsHolder = stats.get();
        if (null != statsHolder) {
            statsHolder.captureImageFinish(captureInfo);
        }
    }
}
