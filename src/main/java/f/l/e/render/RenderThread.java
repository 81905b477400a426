/*
 * Contract between a video view and the thread that renders into its surface: surface attach and
 * release, frame delivery, sizing, layout and one-shot render callbacks. GlRenderThread implements
 * it by queuing each call onto its own thread.
 */
package f.l.e.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

public interface RenderThread {
    void createEglSurface(Surface surface);

    void createEglSurfaceTexture(SurfaceTexture surfaceTexture);

    void drawLastFrame();

    void enableSaveLastFrame();

    void onFrameAvailable(VideoFrame videoFrame);

    void release();

    void releaseEglSurface();

    void resize(int width, int height);

    void setDisplayEnabled(boolean enabled);

    void setDisplayLayout(DisplayLayout displayLayout);

    void setOnNextFrameRenderedCallback(Runnable runnable);

    void setRenderThreadListener(RenderThreadListener renderThreadListener);
}
