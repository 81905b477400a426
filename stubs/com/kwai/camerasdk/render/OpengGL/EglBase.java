/*
 * Sets up EGL through EGL14: the constructor initializes the default display, takes the first
 * config matching the given attributes and creates a GLES 2 context, sharing another's when one is
 * given, and the static factories build an EglBase14 this way. At most one surface, a window or a
 * 1x1 pbuffer, is attached at a time, as e() reports. release() frees the surface, unbinds,
 * destroys the context and then terminates the display.
 */
package com.kwai.camerasdk.render.OpengGL;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.EGLExt;
import android.view.Surface;

/**
 * Stand-in for the vendor camera engine's EGL helper, done with the platform's EGL14: one display,
 * config and GLES2 context, and at most one surface (a window surface or a 1x1 pbuffer). CONFIG (plain RGBA)
 * and RECORDABLE_CONFIG (for an encoder surface); e() tells whether a surface exists.
 */
public class EglBase {
  public static final int[] CONFIG = {
      EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
      EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
  };

  public static final int[] RECORDABLE_CONFIG = {
      EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
      EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
  };

  /** A context that another EglBase shares. */
  public static class Context {
    final EGLContext eglContext;

    Context(EGLContext eglContext) {
      this.eglContext = eglContext;
    }
  }

  public EGLDisplay display;
  public EGLConfig config;
  public EGLContext context;
  public EGLSurface surface = EGL14.EGL_NO_SURFACE;

  public static EglBase create(int[] configAttributes) {
    return new EglBase14(null, configAttributes);
  }

  public static EglBase create(Context sharedContext, int[] configAttributes) {
    return new EglBase14(sharedContext, configAttributes);
  }

  public EglBase(Context sharedContext, int[] configAttributes) {
    display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
      throw new RuntimeException("Unable to initialize EGL: " + EGL14.eglGetError());
    }
    EGLConfig[] configs = new EGLConfig[1];
    int[] count = new int[1];
    if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
      throw new RuntimeException("No EGL config: " + EGL14.eglGetError());
    }
    config = configs[0];
    EGLContext shared = sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext.eglContext;
    context = EGL14.eglCreateContext(display, config, shared,
        new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
    if (context == null || context == EGL14.EGL_NO_CONTEXT) {
      throw new RuntimeException("Unable to create EGL context: " + EGL14.eglGetError());
    }
  }

  public void createSurface(Surface surface) {
    createWindowSurface(surface);
  }

  public void createSurface(SurfaceTexture surfaceTexture) {
    createWindowSurface(surfaceTexture);
  }

  private void createWindowSurface(Object nativeWindow) {
    if (e()) {
      throw new RuntimeException("Already has an EGLSurface");
    }
    surface = EGL14.eglCreateWindowSurface(display, config, nativeWindow, new int[] {EGL14.EGL_NONE}, 0);
    if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
      surface = EGL14.EGL_NO_SURFACE;
      throw new RuntimeException("Failed to create window surface: " + EGL14.eglGetError());
    }
  }

  public void createDummySurface() {
    if (e()) {
      throw new RuntimeException("Already has an EGLSurface");
    }
    surface = EGL14.eglCreatePbufferSurface(display, config,
        new int[] {EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
    if (surface == null || surface == EGL14.EGL_NO_SURFACE) {
      surface = EGL14.EGL_NO_SURFACE;
      throw new RuntimeException("Failed to create pbuffer surface: " + EGL14.eglGetError());
    }
  }

  public void releaseSurface() {
    if (e()) {
      EGL14.eglDestroySurface(display, surface);
      surface = EGL14.EGL_NO_SURFACE;
    }
  }

  public boolean e() {
    return surface != EGL14.EGL_NO_SURFACE;
  }

  public void makeCurrent() {
    if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
      throw new RuntimeException("eglMakeCurrent failed: " + EGL14.eglGetError());
    }
  }

  public void release() {
    releaseSurface();
    detachCurrent();
    EGL14.eglDestroyContext(display, context);
    EGL14.eglTerminate(display);
    context = EGL14.EGL_NO_CONTEXT;
    display = EGL14.EGL_NO_DISPLAY;
  }

  public void detachCurrent() {
    EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
  }

  public void swapBuffers() {
    if (e()) {
      EGL14.eglSwapBuffers(display, surface);
    }
  }
}
