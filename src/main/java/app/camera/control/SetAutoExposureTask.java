package app.camera.control;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

/**
 * Returns the active session's focus and exposure controller to auto mode, passing true only when
 * enableFaceDetectAutoExposure is set and the front camera is selected. It then re-notifies the
 * listener with the unchanged state.
 */
public class SetAutoExposureTask implements Runnable {
    public final CameraControllerImpl controller;

    public SetAutoExposureTask(CameraControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.currentSession != null && controller.stateHolder.isActive()) {
            boolean faceDetectAutoExposure = controller.enableFaceDetectAutoExposure && controller.isFrontCamera();
            controller.currentSession.getAFAEController().setAFAEAutoMode(faceDetectAutoExposure);
            controller.stateHolder.notifySameState();
        }
    }
}
