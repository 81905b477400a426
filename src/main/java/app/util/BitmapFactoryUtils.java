package app.util;

import android.graphics.Bitmap;

public final class BitmapFactoryUtils {
  private BitmapFactoryUtils() {
  }

  /** A blank (transparent) ARGB bitmap of at least 1x1. */
  public static Bitmap createBitmap(int width, int height) {
    return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
  }
}
