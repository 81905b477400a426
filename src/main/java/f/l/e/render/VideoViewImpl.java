/*
 * Holds the view's surface, size, layout and listener and replays them onto whichever RenderThread
 * it is given, so a thread attached late catches up with state set earlier. Frames from
 * onMediaFrame go to the render thread, and the first frame creates a GlRenderThread if none was
 * set. Most methods synchronize on the instance; the listener is guarded separately by
 * listenerLock, which is also held while registering with or unregistering from the render thread,
 * so listener callbacks do not need the instance lock.
 */
package f.l.e.render;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import camera.bridge.media.MediaData;
import camera.bridge.media.MediaSink;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.render.VideoViewListener;
import com.kwai.camerasdk.video.VideoFrame;

public class VideoViewImpl implements RenderThreadConsumer, MediaSink, RenderThreadListener {
    public DisplayLayout displayLayout = DisplayLayout.FIX_WIDTH_HEIGHT;
    /**
     * enableDisplay sets it true again; nothing here sets it false.
     */
    public volatile boolean displayEnabled = true;
    public int height;
    public VideoViewListener listener;
    public Object listenerLock = new Object();
    public RenderThread renderThread;
    /**
     * Not changed here, so setSurface always asks for drawLastFrame.
     */
    public volatile boolean renderLastFrame = true;
    public VideoFrame savedFrame;
    public Surface surface;
    /**
     * Checked before surface in setRenderThread, so it takes precedence when both are set.
     */
    public SurfaceTexture surfaceTexture;
    public int width;

    /**
     * Stores the surface even without a render thread so setRenderThread can attach it later; with
     * one, it attaches it, asks for the last frame and pushes any saved frame.
     */
    public synchronized void setSurface(Surface surface) {
        this.surface = surface;
        if (this.renderThread != null) {
            this.renderThread.createEglSurface(surface);
            if (this.renderLastFrame) {
                this.renderThread.drawLastFrame();
            }
            renderSavedFrame();
        }
    }

    /**
     * The render thread is released but stays referenced; the listener is cleared under
     * listenerLock, so onPreviewSizeChange cannot reach it afterwards.
     */
    public synchronized void release() {
        if (this.renderThread != null) {
            this.renderThread.release();
        }
        synchronized (this.listenerLock) {
            this.listener = null;
        }
    }

    public synchronized void releaseSurface() {
        if (this.renderThread != null) {
            this.renderThread.releaseEglSurface();
        }
    }

    /**
     * Forwards the saved frame once and clears it so it is not replayed.
     */
    public final synchronized void renderSavedFrame() {
        Log.d("VideoViewImpl", "renderSavedVideoFrame");
        if (this.renderThread != null && this.savedFrame != null) {
            this.renderThread.onFrameAvailable(this.savedFrame);
            this.savedFrame = null;
        }
    }

    public synchronized void enableDisplay() {
        this.displayEnabled = true;
        if (this.renderThread != null) {
            this.renderThread.setDisplayEnabled(this.displayEnabled);
        }
    }

    /**
     * Registers this object rather than the listener, so callbacks pass through
     * onPreviewSizeChange and its null check; with no listener it unregisters.
     */
    public final void updateRenderThreadListener() {
        synchronized (this.listenerLock) {
            if (this.renderThread != null) {
                this.renderThread.setRenderThreadListener(this.listener != null ? this : null);
            }
        }
    }

    /**
     * Holds listenerLock so a concurrent setListener(null) or release() cannot clear the listener
     * mid-call.
     */
    @Override
    public void onPreviewSizeChange(int srcWidth, int srcHeight, int surfaceWidth, int surfaceHeight) {
        synchronized (this.listenerLock) {
            if (this.listener != null) {
                this.listener.onPreviewSizeChange(srcWidth, srcHeight, surfaceWidth, surfaceHeight);
            }
        }
    }

    @Override
    public synchronized void setRenderThread(RenderThread thread) {
        synchronized (this.listenerLock) {
            if (this.renderThread != null) {
                this.renderThread.setRenderThreadListener(null);
            }
        }
        this.renderThread = thread;
        if (this.renderThread != null) {
            if (this.surfaceTexture != null) {
                this.renderThread.createEglSurfaceTexture(this.surfaceTexture);
            } else if (this.surface != null) {
                this.renderThread.createEglSurface(this.surface);
            }
            // Before any setSize both are still 0, so the drawer size stays 0 x 0 until the
            // surface is sized.
            this.renderThread.resize(this.width, this.height);
            this.renderThread.setDisplayLayout(this.displayLayout);
            this.renderThread.enableSaveLastFrame();
            updateRenderThreadListener();
            enableDisplay();
        }
    }

    /**
     * Stored even without a render thread, so setRenderThread can replay it.
     */
    public synchronized void setSize(int width, int height) {
        if (this.renderThread != null) {
            this.renderThread.resize(width, height);
        }
        this.width = width;
        this.height = height;
    }

    public synchronized void setDisplayLayout(DisplayLayout layout) {
        this.displayLayout = layout;
        if (this.renderThread != null) {
            this.renderThread.setDisplayLayout(layout);
        }
    }

    /**
     * Frames that arrive with no render thread are dropped, not saved.
     */
    public synchronized void pushFrame(VideoFrame videoFrame) {
        if (this.renderThread != null) {
            this.renderThread.onFrameAvailable(videoFrame);
        }
    }

    /**
     * A null callback is ignored rather than clearing one already set.
     */
    public synchronized void setOnNextFrameRenderedCallback(Runnable callback) {
        if (callback != null) {
            if (this.renderThread != null) {
                this.renderThread.setOnNextFrameRenderedCallback(callback);
            }
        }
    }

    public DisplayLayout getDisplayLayout() {
        return this.displayLayout;
    }

    /**
     * A thread created here gets the stored surface, size and layout through setRenderThread
     * before the frame is pushed; media types other than the one below are ignored.
     */
    @Override
    public void onMediaFrame(MediaData mediaData) {
        if (this.renderThread == null) {
            setRenderThread(new GlRenderThread());
        }
        // media type 0 is a video frame
        if (mediaData.mediaType() == 0) {
            pushFrame((VideoFrame) mediaData);
        }
    }

    /**
     * A null listener makes updateRenderThreadListener unregister this object from the render
     * thread.
     */
    public void setListener(VideoViewListener listener) {
        synchronized (this.listenerLock) {
            this.listener = listener;
        }
        updateRenderThreadListener();
    }
}
