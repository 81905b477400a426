/*
 * Holds the recorder proxy strongly, but holds the camera controller and the render-thread
 * consumer only through weak references, so this object alone does not keep those two alive and
 * readers must treat get() returning null as normal.
 */
package camera.bridge;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import camera.bridge.recorder.RecorderProxy;
import f.l.e.render.RenderThreadConsumer;

import java.lang.ref.WeakReference;

public class CameraControllerRef {
    public final RecorderProxy recorder;
    public WeakReference<CameraControllerImpl> cameraController;
    public WeakReference<RenderThreadConsumer> listener;

    public CameraControllerRef(RecorderProxy recorder) {
        this.recorder = recorder;
    }

    public void setCameraController(CameraControllerImpl cameraController) {
        this.cameraController = new WeakReference<>(cameraController);
    }

    /**
     * Synchronized on this object, while setCameraController is not; passing null clears the
     * reference field itself rather than wrapping null.
     */
    public synchronized void setListener(RenderThreadConsumer listener) {
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = new WeakReference<>(listener);
        }
    }
}
