package app.image;

import android.graphics.Bitmap;

/**
 * Makes a picture itself, for an image whose request may find no file: given as the request's
 * caller context, the local video producer takes its picture, off the main thread, where the file
 * is missing.
 */
public interface BitmapSource {
  Bitmap loadBitmap();
}
