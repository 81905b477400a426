/*
 * Completion callback for a capture started by Camera2PictureControl: each completed capture
 * clears the control's flash-pending flag and then has it take the picture.
 */
package app.camera.session.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import com.kwai.camerasdk.log.Log;

/**
 * 相机Session的CaptureCallback
 */
public class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {
  public final Camera2PictureControl pictureControl;

  public Camera2CaptureCallback(Camera2PictureControl pictureControl) {
    this.pictureControl = pictureControl;
  }

  @Override
  public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                 TotalCaptureResult result) {
    Log.d("Camera2PictureControl", "captured!!!");

    // The flag is cleared before invokeTakePicture runs, so the capture path sees no flash
    // pending.
    Camera2PictureControl.setFlashPending(pictureControl, false);
    Camera2PictureControl.invokeTakePicture(pictureControl);
  }
}
