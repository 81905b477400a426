/*
 * Camera1 session used for video capture. When the config enables the recording hint, it sets
 * Camera1's recording hint during configuration. Once the camera is configured, it sets the
 * "video-size" parameter to the preview size. Camera1AFAEController checks for this subclass to
 * choose continuous-video focus.
 */
package app.camera.session.camera1;

import android.content.Context;
import android.hardware.Camera;

import app.camera.control.Camera1Config;
import app.camera.session.CaptureParams;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraSession;

/**
 * Camera1 视频采集回话
 */
public class Camera1VideoSession extends Camera1Session
{

    public Camera1VideoSession(
            Camera1Session previous,
            Context context,
            CameraSession.SessionEventCallback eventCallback,
            CameraSession.SessionCallback sessionCallback,
            CaptureParams params,
            Camera1Config session1Config)
    {
        super(previous, context, eventCallback, sessionCallback, params, session1Config);
    }

    /**
     * Replaces the base configuration step and only sets the recording hint when the config
     * enables it.
     */
    @Override
    public void configureCamera(Camera camera, Camera.Parameters params)
    {
        if (config.recordingHint)
        {
            params.setRecordingHint(true);
            Log.i("Camera1Session", "setRecordingHint");
        }
    }

    @Override
    public void onCameraConfigured(Camera camera)
    {
        super.onCameraConfigured(camera);

        if (config.recordingHint)
        {
            Camera.Parameters params = getCameraParameters();
            if (params == null)
            {
                return;
            }

            // The value is the preview width and height joined by "x", for example "1280x720" for
            // a 1280 by 720 preview.
            params.set("video-size", previewSize.getWidth() + "x" + previewSize.getHeight());
            applyParameters(params);
        }
    }
}
