/*
 * Creates a CameraControllerImpl from a context, CameraOptions and a state callback, passing the
 * callback straight to the constructor and returning the interface type.
 */
package camera.bridge;

import android.content.Context;

import com.kwai.camerasdk.videoCapture.CameraController;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import camera.proto.CameraOptions;

public class CameraControllerFactory {
    static public CameraController createCameraController(Context context, CameraOptions options, CameraController.StateCallback callback) {
        return new CameraControllerImpl(context, options, callback);
    }
}
