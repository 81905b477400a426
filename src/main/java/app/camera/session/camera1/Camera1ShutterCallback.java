/*
 * Camera1 shutter callback that only logs the shutter moment and leaves the session untouched.
 */
package app.camera.session.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;

public class Camera1ShutterCallback implements Camera.ShutterCallback {

    public final Camera1Session session;

    public Camera1ShutterCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onShutter() {
        Log.e("Camera1Session", "onShutter.");
    }
}
