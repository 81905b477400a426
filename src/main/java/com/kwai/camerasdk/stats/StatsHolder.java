/*
 * Wraps a native object whose address is held in daenerys, and forwards camera lifecycle events,
 * settings and capture results to it. The constructor registers a StatsForwarder built around this
 * holder as the native listener. After that, each public method passes its arguments to a native
 * call, turning protobuf messages into byte arrays and enums into their numbers. The disposed flag
 * is the shared state: once dispose sets it, every other method returns at once. Methods that
 * return a value then give null or an empty string, and the listener setters are ignored.
 */
package com.kwai.camerasdk.stats;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.models.DaenerysCaptureStabilizationType;
import com.kwai.camerasdk.models.ErrorCode;

import camera.proto.CameraParams;
import camera.proto.CaptureInfo;
import camera.proto.ProcessorOptions;
import camera.stats2.StatsForwarder;

@Keep
public class StatsHolder {
    @Keep
    public interface CameraStateChecker {
        boolean isPreviewing();
    }

    public interface OnErrorListener {
        void onError(ErrorCode code, int msg, String message);
    }

    public final static String TAG = "StatsHolder";
    public StatsListener listener = null;
    public OnErrorListener onErrorListener = null;
    /**
     * Set only by dispose and never reset, so disposal is one-way.
     */
    public boolean disposed = false;
    /**
     * Field initializers run before the constructor body, so this forwarder already exists when
     * the constructor hands it to native code; it keeps a reference back to this holder.
     */
    public InternalStatsListener internalListener = new StatsForwarder(this);
    /**
     * Address handed as the first argument to every native call below; fixed for the holder's
     * lifetime.
     */
    public final long daenerys;

    /**
     * nativeDaenerys is stored and registered as given, with no check for a zero address.
     */
    public StatsHolder(long nativeDaenerys) {
        this.daenerys = nativeDaenerys;
        nativeSetStatsListener(daenerys, internalListener);
    }

    public void setOnErrorListener(OnErrorListener errorListener) {
        if (disposed) {
            return;
        }
        onErrorListener = errorListener;
    }

    public void setListener(StatsListener l) {
        if (disposed) {
            return;
        }
        this.listener = l;
    }

    public void captureImageFinish(CaptureInfo captureInfo) {
        if (disposed) {
            return;
        }
        // A null captureInfo throws NullPointerException at toByteArray, before native code is
        // reached.
        nativeCaptureImageFinish(this.daenerys, captureInfo.toByteArray());
    }

    /**
     * Returns null in three cases: the holder is disposed, native code returns no bytes, or the
     * bytes fail to parse as CameraParams, so callers must null-check.
     */
    public CameraParams collectPreviewStats() {
        if (disposed) {
            return null;
        }
        try {
            byte[] paramBytes = nativeCollectPreviewStats(daenerys);
            if (paramBytes != null) {
                return CameraParams.parseFrom(paramBytes);
            } else {
                return null;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSessionId() {
        if (disposed) {
            // After dispose the result is an empty string; otherwise it is whatever native code
            // returns.
            return "";
        }
        return nativeGetSessionId(daenerys);
    }

    public void onOpenCameraFailed(int errorCode) {
        if (disposed) {
            return;
        }
        nativeOnOpenCameraFailed(this.daenerys, errorCode);
    }

    public void reportCameraCapability(ProcessorOptions processorOptions) {
        if (disposed) {
            return;
        }
        nativeReportCameraCapability(daenerys, processorOptions.toByteArray());
    }

    public void reportCameraFunctionFailed(ErrorCode errorCode, int msg) {
        if (disposed) {
            return;
        }
        // The ErrorCode crosses to native code as its getNumber value, with msg passed along as a
        // plain int.
        nativeReportCameraFunctionFailed(this.daenerys, errorCode.getNumber(), msg);
    }

    public void startPreview() {
        if (disposed) {
            return;
        }
        nativeStartPreview(this.daenerys);
    }

    public void stopPreview() {
        if (disposed) {
            return;
        }
        nativeStopPreview(this.daenerys);
    }

    public void pause() {
        if (disposed) {
            return;
        }
        nativePause(this.daenerys);
    }

    public void resume() {
        if (disposed) {
            return;
        }
        nativeResume(this.daenerys);
    }

    /**
     * Makes no native call; from here on, every other method returns before reaching native code.
     */
    public void dispose() {
        disposed = true;
    }

    public void switchCamera(boolean isFrontVideo) {
        if (disposed) {
            return;
        }
        nativeSwitchCamera(this.daenerys, isFrontVideo);
    }

    public void setSessionId(String sessionId) {
        if (disposed) {
            return;
        }
        nativeSetSessionId(this.daenerys, sessionId);
    }

    public void setVideoStabilizationType(DaenerysCaptureStabilizationType type) {
        if (disposed) {
            return;
        }
        // The stabilization type crosses to native code as its getNumber value.
        nativeSetVideoStabilizationType(this.daenerys, type.getNumber());
    }

    public void setEnableHdr(boolean enable) {
        if (disposed) {
            return;
        }
        nativeSetEnableHdr(this.daenerys, enable);
    }

    public void setRecordingHint(boolean isRecording) {
        if (disposed) {
            return;
        }
        nativeSetRecordingHint(this.daenerys, isRecording);
    }

    public void setCameraApiVersion(int apiVersion) {
        if (disposed) {
            return;
        }
        nativeSetCameraApiVersion(this.daenerys, apiVersion);
    }

    /**
     * Native entry points, each taking the daenerys address as its first argument.
     */
    private native void nativeSetStatsListener(long daenerys, InternalStatsListener internalStatsListener);

    private native void nativeCaptureImageFinish(long daenerys, byte[] bytes);

    private native byte[] nativeCollectPreviewStats(long daenerys);

    private native String nativeGetSessionId(long daenerys);

    private native void nativeOnOpenCameraFailed(long daenerys, int errorCode);

    private native void nativeReportCameraCapability(long daenerys, byte[] cameraParams);

    /**
     * The third argument receives the msg value from reportCameraFunctionFailed.
     */
    private native void nativeReportCameraFunctionFailed(long daenerys, int errorCode, int code);

    private native void nativeStartPreview(long daenerys);

    private native void nativeStopPreview(long daenerys);

    private native void nativePause(long daenerys);

    private native void nativeResume(long daenerys);

    private native void nativeSwitchCamera(long daenerys, boolean isFront);

    private native void nativeSetSessionId(long daenerys, String sessionId);

    private native void nativeSetVideoStabilizationType(long daenerys, int type);

    private native void nativeSetEnableHdr(long daenerys, boolean enable);

    private native void nativeSetRecordingHint(long daenerys, boolean isRecording);

    private native void nativeSetCameraApiVersion(long daenerys, int apiVersion);
}
