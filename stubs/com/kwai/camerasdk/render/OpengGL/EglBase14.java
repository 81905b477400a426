package com.kwai.camerasdk.render.OpengGL;

import android.opengl.EGL14;
import android.opengl.EGLExt;

/**
 * Stand-in for the vendor camera engine's EGL 1.4 helper: swaps with a presentation time, which an
 * encoder surface stamps on the frame.
 */
public class EglBase14 extends EglBase {
  public EglBase14(Context sharedContext, int[] configAttributes) {
    super(sharedContext, configAttributes);
  }

  public void swapBuffers(long timeStampNanos) {
    if (e()) {
      EGLExt.eglPresentationTimeANDROID(display, surface, timeStampNanos);
      EGL14.eglSwapBuffers(display, surface);
    }
  }
}
