package app.camera.control;

import android.graphics.Bitmap;

/**
 * Receives a Bitmap.
 */
public interface BitmapCallback {
    /**
     * Invoked with a bitmap result.
     */
    void onBitmap(Bitmap bitmap);


}
