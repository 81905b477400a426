/*
 * Receives still images from an ImageReader and hands each one to Camera2PictureControl for
 * processing. It acquires an image only when the session has a sessionListener; otherwise the
 * image stays queued in the reader. An IllegalStateException from acquireNextImage, such as when
 * the reader's image limit is already reached, is logged and the image is skipped.
 */
package app.camera.session.camera2;

import android.media.ImageReader;

import com.kwai.camerasdk.log.Log;

/**
 * ImageReader.OnImageAvailableListener for Camera2
 */

public class Camera2ImageListener implements ImageReader.OnImageAvailableListener {
  public final Camera2PictureControl pictureControl;

  public Camera2ImageListener(Camera2PictureControl pictureControl) {
    this.pictureControl = pictureControl;
  }

  @Override
  public void onImageAvailable(ImageReader reader) {
    Log.i("Camera2PictureControl", "ImageReader.OnImageAvailableListener");
    if (Camera2PictureControl.getSession(pictureControl).sessionListener != null) {
      try {
        Camera2PictureControl.invokeProcessImage(pictureControl, reader.acquireNextImage());
      } catch (IllegalStateException err) {
        Log.e("Camera2PictureControl", "ImageReader.OnImageAvailableListener error : " + err.toString());
      }
    }
  }
}
