/*
 * Turns the camera response parameters into settings for the camera SDK. applyParams swaps in a
 * new parameter set and, for server pushes, copies three of its values into the persistent
 * hardware-encode test store and may start the test service. buildEncodeSettings and
 * buildCaptureSettings then read the current parameters together with the stored test results
 * (compatibility, passed resolution, crash flag, GL sync result). Until applyParams receives a
 * non-null set, a default-constructed CameraResponseParams is used.
 */
package valsalor.config;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.models.CameraApiVersion;
import com.kwai.camerasdk.models.GLSyncTestResult;
import com.kwai.video.kscamerakit.hardware.HardwareEncodeTestService;
import com.kwai.video.kscamerakit.params.CameraResponseParams;

import camera.proto.CameraOptions;
import camera.proto.CameraSettings;

import valsalor.hwtest.HardwareEncodeTestManager;

public class CameraConfigApplier {
    public CameraResponseParams params;
    public Context context;

    public CameraConfigApplier(Context context) {
        params = new CameraResponseParams();
        this.context = context;
    }

    /**
     * A null set is ignored and the previous parameters stay. Only fromServer writes to the test
     * store; the cached load from CameraConfigManager.applyConfig passes false, so it only
     * replaces params.
     */
    public void applyParams(CameraResponseParams responseParams, boolean fromServer) {
        if (responseParams != null) {
            params = responseParams;

            if (fromServer) {
                HardwareEncodeTestManager.getInstance().setAllowTest(params.n());
                HardwareEncodeTestManager.getInstance().setGlSyncDisabled(params.p());
                HardwareEncodeTestManager.getInstance().setTestWidth(params.k());
                // The service is started when n() is true or p() is false, and startTestService
                // still checks whether any test is due.
                if (params.n() || !params.p()) {
                    startTestService();
                }
            }
        }
    }

    public CameraSettings.Builder buildEncodeSettings() {
        CameraSettings.Builder builder = DaenerysConfigBuilder.defaultBuilder();

        builder.setEnableHardwareEncode(isHardwareEncodeEnabled());
        builder.setEnableMirror(params.e());
        builder.setAudioBitrate(params.l());
        builder.setAudioProfileLevel(params.f());

        builder.setEnableDenoise(params.m());
        builder.setGlSyncTestResult(getGlSyncResult());
        return builder;
    }

    /**
     * Reports failure when p() is true, when no GL result is stored or when the stored result is
     * false; only a stored true passes.
     */
    public final GLSyncTestResult getGlSyncResult() {
        GLSyncTestResult result;
        if (params.p()) {
            result = GLSyncTestResult.kGLSyncTestFailed;
        } else {
            Boolean glResult = HardwareEncodeTestManager.getInstance().getGlResult();
            if (glResult == null) {
                result = GLSyncTestResult.kGLSyncTestFailed;
            } else {
                result = glResult ? GLSyncTestResult.kGLSyncTestPassed : GLSyncTestResult.kGLSyncTestFailed;
            }
        }
        return result;
    }

    /**
     * Returns false while compatibility has never been recorded. Otherwise it needs n(), a stored
     * compatibility of true and no recorded crash, where an absent crash flag counts as false.
     */
    public Boolean isHardwareEncodeEnabled() {
        if (HardwareEncodeTestManager.getInstance().isCompatible() == null) {
            return false;
        }

        Boolean crashReported = HardwareEncodeTestManager.getInstance().getCrashReported();
        if (crashReported == null) {
            crashReported = false;
        }
        return params.n() && HardwareEncodeTestManager.getInstance().isCompatible() && !crashReported;
    }

    /**
     * Starts from k(), or 720 when k() is zero or negative. With hardware encode enabled it is
     * capped at the stored passed resolution: k()=1080 with 720 stored gives 720, k()=540 gives
     * 540, and with nothing stored the uncapped value is returned.
     */
    public final int getEncodeResolution() {
        int resolution = params.k();

        if (resolution <= 0) {
            resolution = 720;
        }

        if (isHardwareEncodeEnabled()) {
            Integer testResolution = HardwareEncodeTestManager.getInstance().getResolution();
            if (testResolution == null) {
                return resolution;
            }
            // never exceed the resolution the hardware encode test passed
            if (resolution >= testResolution) {
                resolution = testResolution;
            }
        }

        return resolution;
    }

    /**
     * Does nothing unless shouldTestCompatibility, isSlowDevice or shouldTestGlSync is true. From
     * API 26 the platform may refuse startService for apps in the background, so the service is
     * bound with BIND_AUTO_CREATE instead; older versions start it and print any exception.
     */
    public final void startTestService() {
        if (HardwareEncodeTestManager.getInstance().shouldTestCompatibility() ||
                HardwareEncodeTestManager.getInstance().isSlowDevice() ||
                HardwareEncodeTestManager.getInstance().shouldTestGlSync()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.bindService(new Intent(context, HardwareEncodeTestService.class),
                        new ConfigServiceConnection(this), Context.BIND_AUTO_CREATE);
            } else {
                try {
                    context.startService(new Intent(context, HardwareEncodeTestService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public CameraOptions.CaptureSettingsBuilder buildCaptureSettings() {
        int resolution = getEncodeResolution();
        // Uses the same encode resolution times 16/9 with integer division, e.g. 720 gives 1280,
        // and this becomes the preview height.
        int fps = getEncodeResolution() * 16 / 9;

        int maxSize = params.j();
        // The max preview size is the largest of j(), k() and i(): j()=960, k()=1080 and i()=720
        // give 1080.
        int targetSize = Math.max(params.k(), params.i());
        if (maxSize < targetSize) {
            maxSize = targetSize;
        }

        CameraApiVersion version = CameraVersionHelper.resolveVersion(params.d());

        CameraOptions.CaptureSettingsBuilder builder = DaenerysConfigBuilder.defaultCaptureConfigBuilder();
        builder.setCameraApiVersion(version);
        builder.setPreviewWidth(resolution);
        builder.setPreviewHeight(fps);
        builder.setCaptureOption(params.g());
        builder.setCaptureMode(params.h());
        builder.setMaxPreviewSize(maxSize);
        builder.setCaptureFlag(params.o());
        builder.setCaptureSwitch(params.q());
        return builder;
    }
}
