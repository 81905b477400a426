/*
 * A SurfaceView that forwards its surface lifecycle and incoming media frames to a VideoViewImpl,
 * which does the rendering work. The constructor registers the view as its holder's callback:
 * surfaceCreated hands over the Surface, surfaceChanged passes the size and enables display, and
 * surfaceDestroyed releases the EGL surface, which with GlRenderThread blocks until the render
 * thread has let go of it. The static block runs SoLoader.init() before the class is used.
 */
package f.l.e.render;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import app.pool.SoLoader;

import camera.bridge.media.MediaData;
import camera.bridge.media.MediaSink;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.VideoViewListener;

public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MediaSink, RenderThreadConsumer {
    public VideoViewImpl videoViewImpl = new VideoViewImpl();

    static {
        SoLoader.init();
    }

    public VideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * With GlRenderThread this blocks until EGL state is torn down; it also drops the listener.
     */
    public void release() {
        this.videoViewImpl.release();
    }

    public void enableDisplay() {
        this.videoViewImpl.enableDisplay();
    }

    public DisplayLayout getDisplayLayout() {
        return this.videoViewImpl.getDisplayLayout();
    }

    public void setDisplayLayout(DisplayLayout layout) {
        this.videoViewImpl.setDisplayLayout(layout);
    }

    public void setListener(VideoViewListener listener) {
        this.videoViewImpl.setListener(listener);
    }

    public void setOnNextFrameRenderedCallback(Runnable runnable) {
        this.videoViewImpl.setOnNextFrameRenderedCallback(runnable);
    }

    @Override
    public void setRenderThread(RenderThread renderThread) {
        this.videoViewImpl.setRenderThread(renderThread);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d("VideoSurfaceView", "surface created: ");
        this.videoViewImpl.setSurface(surfaceHolder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Log.d("VideoSurfaceView", "surface changed: " + format + "size: " + width + "x" + height);
        this.videoViewImpl.setSize(width, height);
        enableDisplay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Has to finish before returning, since the Surface is no longer valid once this callback
        // returns; GlRenderThread.releaseEglSurface waits for the render thread before returning.
        this.videoViewImpl.releaseSurface();
    }

    @Override
    public void onMediaFrame(MediaData mediaData) {
        // The first frame creates a GlRenderThread inside VideoViewImpl if none was set.
        this.videoViewImpl.onMediaFrame(mediaData);
    }

    public View getView() {
        return this;
    }
}
