package com.kwai.camerasdk;

import android.graphics.Bitmap;

import com.kwai.camerasdk.models.ErrorCode;
import com.kwai.camerasdk.video.VideoFrame;

import java.nio.ByteBuffer;

/**
 * Stand-in for the vendor camera engine's helpers: an RGBA frame in memory becomes a bitmap (the
 * native YUV and texture readers are not here, so those frames give null); an error code's text is
 * its name.
 */
public final class DaenerysUtils {
  private DaenerysUtils() {}

  public static Bitmap convertToBitmap(VideoFrame frame) {
    if (frame.type != VideoFrame.RGBA || frame.data == null || frame.width <= 0 || frame.height <= 0) {
      return null;
    }
    ByteBuffer pixels = frame.data.byteBuffer.duplicate();
    pixels.position(0);
    if (pixels.remaining() < frame.width * frame.height * 4) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888);
    bitmap.copyPixelsFromBuffer(pixels);
    return bitmap;
  }

  public static String getErrorMessage(int code) {
    ErrorCode errorCode = ErrorCode.forNumber(code);
    return errorCode != null ? errorCode.name() : "error " + code;
  }
}
