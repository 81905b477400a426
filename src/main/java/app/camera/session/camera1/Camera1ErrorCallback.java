/*
 * Logs every Camera1 error and stops the session only for the unknown, server-died and evicted
 * codes; any other code is just logged.
 */
package app.camera.session.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;

public class Camera1ErrorCallback implements Camera.ErrorCallback {

    public final Camera1Session session;

    public Camera1ErrorCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onError(int error, Camera camera)
    {
        Log.e("Camera1Session", "Camera error :" + error);
        if (error == Camera.CAMERA_ERROR_UNKNOWN
                || error == Camera.CAMERA_ERROR_SERVER_DIED
                || error == Camera.CAMERA_ERROR_EVICTED)
        {
            session.stop();
        }
    }
}
