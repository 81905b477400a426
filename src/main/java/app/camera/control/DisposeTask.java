/*
 * Sets the controller's disposed flag before anything else. It then closes the camera session if
 * the state is active, or calls disposeInternal directly if not.
 */
package app.camera.control;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class DisposeTask implements Runnable{
    public final CameraControllerImpl controller;

    public DisposeTask(CameraControllerImpl controller){
        this.controller = controller;
    }

    @Override
    public void run(){
        // The flag is set first, so it is already true while closeCameraSession or disposeInternal
        // runs.
        controller.disposed = true;
        if (controller.stateHolder.isActive()) {
            Log.i("CameraControllerImpl", "Current stateHolder state: " + controller.stateHolder.getState());
            controller.closeCameraSession();
        } else {
            controller.disposeInternal();
        }
    }
}
