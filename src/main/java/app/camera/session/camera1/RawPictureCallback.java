/*
 * Raw picture callback that logs the session's picture size and, when raw data is delivered, its
 * byte count; the data itself is not kept.
 */
package app.camera.session.camera1;

import android.hardware.Camera;

import com.kwai.camerasdk.log.Log;

public class RawPictureCallback implements Camera.PictureCallback {

    public final Camera1Session session;

    public RawPictureCallback(Camera1Session session) {
        this.session = session;
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        Log.e("Camera1Session", "RawPictureCallback: size: " + session.pictureSize.getWidth()
                + "x" + session.pictureSize.getHeight());
        if (bytes != null) {
            Log.e("Camera1Session", "RawPictureCallback: " + bytes.length);
        }
    }
}
