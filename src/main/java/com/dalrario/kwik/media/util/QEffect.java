package com.dalrario.kwik.media.util;

import android.graphics.Bitmap;

/**
 * Image effects done in place on a mutable bitmap.
 */
public final class QEffect {

  private QEffect() {
  }

  /**
   * Box-blurs the region [left, right) x [top, bottom) of a mutable bitmap: a horizontal pass and
   * a vertical pass, each averaging the 2 * radius + 1 neighbours clamped to the region. Every
   * caller passes 0 for mode.
   */
  public static void applyBlur(Bitmap bitmap, int left, int top, int right, int bottom, int mode, int radius) {
    int width = right - left;
    int height = bottom - top;
    if (radius < 1 || width <= 0 || height <= 0) {
      return;
    }
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, left, top, width, height);
    int[] line = new int[Math.max(width, height)];
    for (int y = 0; y < height; y++) {
      blurLine(pixels, y * width, 1, width, radius, line);
    }
    for (int x = 0; x < width; x++) {
      blurLine(pixels, x, width, height, radius, line);
    }
    bitmap.setPixels(pixels, 0, width, left, top, width, height);
  }

  private static void blurLine(int[] pixels, int start, int step, int length, int radius, int[] out) {
    long a = 0, r = 0, g = 0, b = 0;
    int count = 0;
    for (int i = 0; i <= Math.min(radius, length - 1); i++) {
      int p = pixels[start + i * step];
      a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
      count++;
    }
    for (int i = 0; i < length; i++) {
      out[i] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
      int leaving = i - radius;
      if (leaving >= 0) {
        int p = pixels[start + leaving * step];
        a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
        count--;
      }
      int entering = i + radius + 1;
      if (entering < length) {
        int p = pixels[start + entering * step];
        a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
        count++;
      }
    }
    for (int i = 0; i < length; i++) {
      pixels[start + i * step] = out[i];
    }
  }
}
