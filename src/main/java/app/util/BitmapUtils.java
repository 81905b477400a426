package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

  private BitmapUtils() {}

  /** Writes the bitmap to path: PNG when the path ends in ".png", else JPEG at the quality. */
  public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
    File file = new File(path);
    File parent = file.getParentFile();
    if (parent != null && !parent.exists()) {
      parent.mkdirs();
    }
    Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
    try (OutputStream out = new FileOutputStream(file)) {
      if (!bitmap.compress(format, quality, out)) {
        throw new IOException("cannot encode bitmap to " + path);
      }
    }
  }

  /** Like saveBitmap, but a failed write is only printed. */
  public static void save(Bitmap bitmap, String path, int quality) {
    try {
      saveBitmap(bitmap, path, quality);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static Bitmap toBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    int width = Math.max(1, drawable.getIntrinsicWidth());
    int height = Math.max(1, drawable.getIntrinsicHeight());
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  /** Draws a laid-out view into a bitmap of its size. */
  public static Bitmap viewToBitmap(View view) {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /** Width and height of the image file, read from its header. */
  public static int[] getImageSize(String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    return new int[] {options.outWidth, options.outHeight};
  }

  public static Bitmap decodeFile(String path) {
    return BitmapFactory.decodeFile(path);
  }

  /**
   * Decodes the file scaled down (never up) to fit in maxWidth x maxHeight, keeping its ratio;
   * lowQuality decodes to RGB_565.
   */
  public static Bitmap decodeFile(String path, int maxWidth, int maxHeight, boolean lowQuality) {
    int[] size = getImageSize(path);
    if (size[0] <= 0 || size[1] <= 0) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    int sample = 1;
    while (size[0] / (sample * 2) >= maxWidth && size[1] / (sample * 2) >= maxHeight) {
      sample *= 2;
    }
    options.inSampleSize = sample;
    options.inPreferredConfig = lowQuality ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    if (bitmap == null) {
      return null;
    }
    float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
        (float) maxHeight / bitmap.getHeight()));
    if (scale >= 1f) {
      return bitmap;
    }
    return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
  }

  /** The drawable's bitmap scaled to size x size. */
  public static BitmapDrawable resize(BitmapDrawable drawable, int size) {
    Bitmap scaled = Bitmap.createScaledBitmap(drawable.getBitmap(), size, size, true);
    return new BitmapDrawable(Resources.getSystem(), scaled);
  }

  /** The drawable's bitmap with a transparent border of margin pixels on every side. */
  public static BitmapDrawable applyMargin(BitmapDrawable drawable, int margin) {
    Bitmap source = drawable.getBitmap();
    Bitmap bitmap = Bitmap.createBitmap(source.getWidth() + 2 * margin,
        source.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
    new Canvas(bitmap).drawBitmap(source, margin, margin, null);
    return new BitmapDrawable(Resources.getSystem(), bitmap);
  }

  /** A width x height bitmap filled with color inside a rectangle of the given corner radius. */
  public static Bitmap createRoundedBitmap(int width, int height, float radius, int color) {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(color);
    new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
    return bitmap;
  }

  /**
   * Crops the image at srcPath to the rectangle given in fractions of its size (left, top,
   * width, height between 0 and 1) and writes it to dstPath.
   */
  public static void cropImage(String srcPath, String dstPath, float left, float top, float width,
      float height) {
    Bitmap source = BitmapFactory.decodeFile(srcPath);
    if (source == null) {
      return;
    }
    int x = Math.round(source.getWidth() * left);
    int y = Math.round(source.getHeight() * top);
    int w = Math.min(source.getWidth() - x, Math.max(1, Math.round(source.getWidth() * width)));
    int h = Math.min(source.getHeight() - y, Math.max(1, Math.round(source.getHeight() * height)));
    try {
      saveBitmap(Bitmap.createBitmap(source, x, y, w, h), dstPath, 100);
    } catch (IOException e) {
      throw new RuntimeException("cannot write cropped image to " + dstPath, e);
    }
  }

  /**
   * Writes the image scaled down to fit maxWidth x maxHeight and turned by rotation degrees
   * to dstPath (format by its extension); returns dstPath, or srcPath when the image cannot be read or written.
   */
  public static String compressImage(String srcPath, String dstPath, float maxWidth, float maxHeight, int rotation) {
    Bitmap bitmap = decodeFile(srcPath, (int) maxWidth, (int) maxHeight, false);
    if (bitmap == null) {
      return srcPath;
    }
    if (rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    try {
      saveBitmap(bitmap, dstPath, 90);
      return dstPath;
    } catch (IOException e) {
      e.printStackTrace();
      return srcPath;
    }
  }
}
