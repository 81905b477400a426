/*
 * Records the EGL display, the read and draw surfaces and the context current on the calling
 * thread, and later makes them current again. save must run before restore. restore rebinds the
 * full set only when all four were found; if only the display was found it unbinds on that
 * display, and with no display it does nothing. It then clears every field, so a second restore is
 * a no-op.
 */
package com.kwai.camerasdk.utils;

import androidx.annotation.Keep;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@Keep
public class GlContextSnapshot {
    public EGL10 egl = (EGL10)EGLContext.getEGL();
    public EGLDisplay currentDisplay;
    public EGLSurface currentReadSurface;
    public EGLSurface currentDrawSurface;
    public EGLContext currentContext;

    private void save() {
        currentContext = egl.eglGetCurrentContext();
        currentReadSurface = egl.eglGetCurrentSurface(EGL10.EGL_READ);
        currentDrawSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        currentDisplay = egl.eglGetCurrentDisplay();
    }

    private void restore() {
        if (currentDisplay != null) {
            if (currentContext != null && currentReadSurface != null && currentDrawSurface != null) {
                egl.eglMakeCurrent(currentDisplay, currentDrawSurface, currentReadSurface, currentContext);
            } else {
                egl.eglMakeCurrent(currentDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
        }
        currentDisplay = null;
        currentDrawSurface = null;
        currentReadSurface = null;
        currentContext = null;
    }
}
