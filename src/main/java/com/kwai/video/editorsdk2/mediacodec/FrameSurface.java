/*
 * Gives a producer a Surface whose frames land in a GL texture, and lets a consumer thread block
 * until a frame arrives and then latch it. The constructor sets up the texture helper, wraps its
 * texture id in a SurfaceTexture that reports to this object, and wraps that SurfaceTexture in a
 * Surface. onFrameAvailable and waitForFrame hand off through frameAvailable under frameLock: the
 * callback sets the flag and the waiter clears it, so each frame must be waited for before the
 * next one arrives. After waitForFrame returns true, bindSurfaceTexture passes the SurfaceTexture
 * to the helper's drawFrame, and release frees all three objects.
 */
package com.kwai.video.editorsdk2.mediacodec;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

public class FrameSurface implements SurfaceTexture.OnFrameAvailableListener{
    public GlTextureHelper textureHelper;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public FrameSurface(int width, int height){
        createSurface(width, height);
    }
    private void createSurface(int width, int height){
        textureHelper = new GlTextureHelper(width, height);
        textureHelper.setup();
        // The SurfaceTexture is built on the id the helper holds after setup(), so these two calls
        // must keep this order.
        surfaceTexture = new SurfaceTexture(textureHelper.getTextureId());
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
    }
    public Surface getSurface(){
        return surface;
    }
    public void bindSurfaceTexture(){
        textureHelper.drawFrame(surfaceTexture);
    }

    public boolean frameAvailable;
    public Object frameLock = new Object();
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // A second frame that arrives before waitForFrame has consumed the first makes this
            // callback throw on its own thread instead of setting the flag again.
            if (frameAvailable) {
                throw new RuntimeException("mFrameAvailable already set, frame could be dropped");
            }
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }
    public void release(){
        if(textureHelper != null){
            textureHelper.release();
        }
        if(surfaceTexture != null){
            surfaceTexture.release();
        }
        if(surface != null){
            surface.release();
        }
        // The fields are nulled after release, so a second release() passes every null check and
        // does nothing.
        textureHelper = null;
        surface = null;
        surfaceTexture = null;
    }
    public boolean waitForFrame(int timeoutMs){
        synchronized (frameLock) {
            while (!frameAvailable) {
                try {
                    // Wait for onFrameAvailable() to signal us.  Use a timeout to avoid
                    // stalling if it doesn't arrive.
                    frameLock.wait(timeoutMs);
                    // Only one wait is done, and Object.wait(0) waits with no limit. If the flag
                    // is still clear when the wait returns, whether by timeout or by an early
                    // wake-up, false is returned at once.
                    if (!frameAvailable) {
                        return false;
                    }
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
            frameAvailable = false;
        }

        // Latch the data.
        textureHelper.checkGlError("before updateTexImage");
        // updateTexImage runs outside frameLock, so the callback is not blocked while the image is
        // latched. A RuntimeException from it is logged and reported as false, and the flag stays
        // cleared.
        try {
            surfaceTexture.updateTexImage();
            return true;
        } catch (RuntimeException ex){
            EditorSdkLogger.e("updateTexImage failed " + ex.toString());
        }
        return false;
    }
}
