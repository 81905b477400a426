/*
 * Checks NativeBuffer, which takes NV21 frames with addFrame, optionally turns them, and writes a
 * stored frame into an ARGB bitmap with getFrame. A 4x2 frame with a single white pixel makes the
 * turn visible. The second test covers the refusals: short data, a second frame, a bitmap of the
 * wrong size, and reading after trimTo(0).
 */
package com.dalrario.kwik.media.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dalrario.kwik.media.util.MediaUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeBufferTest {
  private static final int NV21 = MediaUtility.FORMAT_NV21;

  // A 4x2 NV21 source: white luma at (0, 0), black elsewhere, grey chroma.
  private static byte[] frame() {
    // For 4x2 NV21 this is 8 luma bytes plus 4 chroma bytes, 12 in all. Luma 16 and 235 are
    // video-range black and white, and chroma 128 carries no colour.
    byte[] data = new byte[MediaUtility.getNumberBytes(NV21, 4, 2)];
    for (int i = 0; i < 8; i++) {
      data[i] = 16;
    }
    data[0] = (byte) 235;
    for (int i = 8; i < data.length; i++) {
      data[i] = (byte) 128;
    }
    return data;
  }

  @Test
  public void turnedFrameLandsInTheBitmapOfItsTurnedSize() {
    // Sized 2x4 because the 4x2 frame turned by 90 degrees becomes 2 wide and 4 tall.
    NativeBuffer buffer = new NativeBuffer(NV21, 2, 4, 1);
    byte[] data = frame();
    assertTrue(buffer.addFrame(data, data.length, NV21, 2, 4, 90, false, 1));

    Bitmap bitmap = Bitmap.createBitmap(2, 4, Bitmap.Config.ARGB_8888);
    assertTrue(buffer.getFrame(0, bitmap));
    // Turning by 90 degrees moves the source's top-left pixel to the top-right.
    assertEquals(Color.WHITE, bitmap.getPixel(1, 0));
    assertEquals(Color.BLACK, bitmap.getPixel(0, 0));
  }

  @Test
  public void wrongBitmapShortDataAndFullBufferAreRefused() {
    NativeBuffer buffer = new NativeBuffer(NV21, 4, 2, 1);
    byte[] data = frame();
    assertFalse(buffer.addFrame(data, data.length - 1, NV21, 4, 2, 0, false, 1));
    assertTrue(buffer.addFrame(data, data.length, NV21, 4, 2, 0, false, 1));
    // The second add is refused because the buffer already holds the first frame.
    assertFalse(buffer.addFrame(data, data.length, NV21, 4, 2, 0, false, 1));
    // Reading into a 2x4 bitmap fails because the stored frame is 4x2.
    assertFalse(buffer.getFrame(0, Bitmap.createBitmap(2, 4, Bitmap.Config.ARGB_8888)));

    // After trimming to zero frames, index 0 is gone, so even a bitmap of the right size is
    // refused.
    buffer.trimTo(0);
    assertFalse(buffer.getFrame(0, Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)));
  }
}
