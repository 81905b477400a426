/*
 * Keeps NV21 camera frames in memory and turns one back into an ARGB bitmap on request. addFrame
 * copies the caller's bytes once and appends count Frame entries that share that copy. It refuses
 * short data or a batch that would go past capacity. getFrame reads a Frame's bytes pixel by
 * pixel, mirrors and rotates each pixel, and fills the caller's bitmap. trimTo drops frames from
 * the end and deleteBuffer empties the list.
 */
package com.dalrario.kwik.media.buffer;

import android.graphics.Bitmap;

import com.dalrario.kwik.media.util.MediaUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera frames kept in memory, in the order added. A frame's width and height are its size once
 * turned by its rotation; getFrame writes it as ARGB pixels into a bitmap of that size.
 */
public class NativeBuffer {
  private final List<Frame> frames = new ArrayList<>();
  private final int capacity;

  public NativeBuffer(int format, int width, int height, int capacity) {
    // Capacity is at least 1, so a capacity of 0 or below still lets one frame in.
    this.capacity = Math.max(1, capacity);
  }

  public boolean addFrame(byte[] data, int length, int format, int width, int height, int rotation,
                          boolean mirror, int count) {
    // getNumberBytes throws IllegalArgumentException for any format but NV21, so other formats
    // fail here instead of returning false. The count check runs before anything is added, so a
    // batch is all or none: with capacity 10 and 8 frames held, a count of 3 is refused.
    if (data == null || length < MediaUtility.getNumberBytes(format, width, height)
        || frames.size() + count > capacity) {
      return false;
    }
    // One copy is shared by all count frames, so later changes to data do not reach the stored
    // frames.
    byte[] copy = new byte[length];
    System.arraycopy(data, 0, copy, 0, length);
    for (int i = 0; i < count; i++) {
      frames.add(new Frame(copy, width, height, rotation, mirror));
    }
    return true;
  }

  public boolean getFrame(int index, Bitmap bitmap) {
    if (index < 0 || index >= frames.size()) {
      return false;
    }
    Frame frame = frames.get(index);
    if (bitmap.getWidth() != frame.width || bitmap.getHeight() != frame.height) {
      return false;
    }
    // At rotation 90 or 270 the stored bytes are height wide and width tall. For example, a frame
    // of width 480 and height 640 at rotation 90 has a source 640 wide and 480 tall.
    boolean turned = frame.rotation % 180 != 0;
    int srcWidth = turned ? frame.height : frame.width;
    int srcHeight = turned ? frame.width : frame.height;
    int[] pixels = new int[frame.width * frame.height];
    for (int y = 0; y < srcHeight; y++) {
      for (int x = 0; x < srcWidth; x++) {
        // Mirroring flips only the x that is sampled. The output position still comes from the
        // unflipped x and y.
        int sx = frame.mirror ? srcWidth - 1 - x : x;
        int outX;
        int outY;
        // Normalises negative rotations, so -90 becomes 270.
        switch ((frame.rotation % 360 + 360) % 360) {
          case 90:
            // Clockwise turn: source (0, 0) lands at (srcHeight - 1, 0), the top right of an
            // output that is srcHeight wide.
            outX = srcHeight - 1 - y;
            outY = x;
            break;
          case 180:
            outX = srcWidth - 1 - x;
            outY = srcHeight - 1 - y;
            break;
          case 270:
            outX = y;
            outY = srcWidth - 1 - x;
            break;
          default:
            outX = x;
            outY = y;
        }
        // Rows are laid out with frame.width as the stride, matching the setPixels call below.
        pixels[outY * frame.width + outX] = frame.argb(sx, y, srcWidth, srcHeight);
      }
    }
    bitmap.setPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height);
    return true;
  }

  public void trimTo(int size) {
    // A negative size empties the list.
    while (frames.size() > Math.max(0, size)) {
      frames.remove(frames.size() - 1);
    }
  }

  public void deleteBuffer() {
    frames.clear();
  }

  private static final class Frame {
    final byte[] data;
    final int width;
    final int height;
    final int rotation;
    final boolean mirror;

    Frame(byte[] data, int width, int height, int rotation, boolean mirror) {
      this.data = data;
      this.width = width;
      this.height = height;
      this.rotation = rotation;
      this.mirror = mirror;
    }

    // NV21 source of srcWidth x srcHeight to ARGB (BT.601).
    int argb(int x, int y, int srcWidth, int srcHeight) {
      int luma = (data[y * srcWidth + x] & 0xFF) - 16;
      // The VU plane starts after the srcWidth * srcHeight luma bytes. Each pair of rows shares
      // one chroma row whose length is srcWidth rounded up to even, and x & ~1 picks the V byte of
      // the pair. For srcWidth 4, srcHeight 2 and pixel (3, 1), luma is at 7, V at 10 and U at 11.
      int chroma = srcWidth * srcHeight + (y / 2) * (srcWidth + (srcWidth & 1)) + (x & ~1);
      int v = (data[chroma] & 0xFF) - 128;
      int u = (data[chroma + 1] & 0xFF) - 128;
      // Luma below 16 is clamped to 0 before scaling.
      float c = 1.164f * Math.max(0, luma);
      int r = clamp(c + 1.596f * v);
      int g = clamp(c - 0.813f * v - 0.391f * u);
      int b = clamp(c + 2.018f * u);
      return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    static int clamp(float value) {
      return Math.max(0, Math.min(255, Math.round(value)));
    }
  }
}
