/*
 * Records camera video to an MPEG-4 file with the platform MediaRecorder, taking the Camera and
 * capture size from a CameraSource that must be assigned beforehand. startRecording stores the
 * listener and runs startMediaRecorder, which configures, prepares and starts the recorder; on
 * success it notifies the source and the states listener. stopRecording releases the recorder,
 * relocks the camera and reports the output path to the stored listener once. Preview capture is
 * not supported.
 */
package camera.bridge.recorder;

import android.media.MediaRecorder;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.CaptureImageMode;
import com.kwai.camerasdk.models.DisplayLayout;

import app.camera.control.BitmapCallback;
import camera.proto.CameraSettings;
import camera.proto.MediaFileInfo;

public class AndroidMediaRecorder implements RecorderApi {

    /**
     * Not assigned in this class; without it startRecording returns false.
     */
    public CameraSource cameraSource;
    public RecorderStateListener statesListener;
    public RecorderListener recorderListener;
    public CameraSettings config;

    public boolean recording = false;

    /**
     * Path from the last configureRecorder call, reported in the MediaFileInfo built by
     * stopRecording.
     */
    public String outputPath;
    public MediaRecorder mediaRecorder;

    public AndroidMediaRecorder(CameraSettings config) {
        this.config = config;
    }


    /**
     * Returns false without creating a recorder when there is no source or no camera; otherwise it
     * configures a new MediaRecorder but does not prepare it.
     */
    public final boolean configureRecorder(String outputPath) {
        if (cameraSource == null || cameraSource.getCamera() == null) {
            return false;
        }
        mediaRecorder = new MediaRecorder();
        // The camera must be unlocked before setCamera so MediaRecorder can use it;
        // releaseMediaRecorder and the failure path of startMediaRecorder lock it again.
        cameraSource.getCamera().unlock();
        mediaRecorder.setCamera(cameraSource.getCamera());
        mediaRecorder.setOrientationHint(cameraSource.getCameraController().getCameraOrientation());
        // The platform recorder requires this order: setCamera before the video source, the source
        // before the output format, and the format before encoder, bit rate, size and output file.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 3 * 1024 * 1024 gives 3145728 bits per second.
        mediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        mediaRecorder.setVideoSize(
                cameraSource.getCameraController().getCameraCaptureSize().getWidth(),
                cameraSource.getCameraController().getCameraCaptureSize().getHeight()
        );
        mediaRecorder.setOutputFile(outputPath);
        this.outputPath = outputPath;
        return true;
    }

    /**
     * Sets recording and returns true only after configuration, prepare and start all succeed.
     */
    public final boolean startMediaRecorder(String outputPath) {
        if (!configureRecorder(outputPath)) {
            return false;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.prepare();
                mediaRecorder.start();
            } catch (Exception e) {
                // On failure the half-started recorder is released and dropped and the camera is
                // locked again before false is returned.
                String message = e.getMessage();
                Log.e("AndroidMediaRecorderImpl", message);
                mediaRecorder.release();
                mediaRecorder = null;
                cameraSource.getCamera().lock();
                return false;
            }
        }
        recording = true;
        return true;
    }

    /**
     * Always returns false and never invokes the callback.
     */
    public boolean capturePreview(BitmapCallback callback, int width, int height, DisplayLayout displayLayout, CaptureImageMode imageMode) {
        Log.e("AndroidMediaRecorderImpl", "Do not support capturePreview");
        return false;
    }

    public void setStatesListener(RecorderStateListener statesListener) {
        Log.i("AndroidMediaRecorderImpl", "setStatesListener");
        this.statesListener = statesListener;
    }


    /**
     * Only outputPath and listener are used; every other parameter is ignored by this recorder.
     */
    public boolean startRecording(String outputPath, boolean releaseCodecWhenPause, float maxDurationSec, int maxOutFps, boolean hwAccelerationDisabled, RecorderListener listener) {
        Log.i("AndroidMediaRecorderImpl", "startRecording");
        // Checked before the listener is stored, so a missing source leaves any earlier listener
        // in place.
        if (cameraSource == null) {
            Log.e("AndroidMediaRecorderImpl", "startRecording error: do not set camera for AndroidMediaRecorder");
            return false;
        }
        // Stored even when starting fails below, so a later stopRecording still reports to this
        // listener.
        recorderListener = listener;
        final boolean startSuccess = startMediaRecorder(outputPath);
        if (startSuccess) {
            cameraSource.notifyRecordingStarted();
            RecorderStateListener listener1 = statesListener;
            if (listener1 != null) {
                listener1.onStartRecordingVideo();
            }
        }
        return startSuccess;
    }


    /**
     * disposeImmediately is ignored. The listener is cleared before onFinished runs, so a second
     * call reports nothing; the report always carries status 0, an empty message and only the
     * path, even when stop failed inside releaseMediaRecorder.
     */
    public void stopRecording(boolean disposeImmediately) {
        Log.i("AndroidMediaRecorderImpl", "stopRecording");
        releaseMediaRecorder();
        RecorderStateListener listener = statesListener;
        if (listener != null) {
            listener.onStopRecordingVideo();
        }
        recording = false;
        if (recorderListener != null) {
            MediaFileInfo.Builder builder = MediaFileInfo.newBuilder();
            builder.setPath(outputPath);
            RecorderListener listener1 = recorderListener;
            recorderListener = null;
            listener1.onFinished(0, "", builder.build());
        }
    }

    /**
     * Locks the camera first, then stops and releases the recorder; a RuntimeException from stop
     * is logged and release still runs, and with no recorder only the camera lock happens.
     */
    public final void releaseMediaRecorder(){
        if (cameraSource != null && cameraSource.getCamera() != null){
            cameraSource.getCamera().lock();           // lock camera
        }

        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();                 // stop the recording
            } catch (RuntimeException e) {
                Log.e("AndroidMediaRecorderImpl", "stop failed: " + e.getMessage());
            }
            mediaRecorder.release();                  // release the MediaRecorder object
            mediaRecorder = null;
        }
    }

}
