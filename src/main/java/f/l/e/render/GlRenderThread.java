/*
 * Runs rendering on its own HandlerThread: the constructor starts that thread, queues EGL core
 * creation and then a surface attach step. Calls from other threads (surfaces, frames, sizes,
 * callbacks, teardown) become small Runnable tasks posted to the thread's Handler, so EGL and draw
 * work runs on that one thread in post order. onFrameAvailable keeps only the newest cloned frame
 * in pendingFrame under frameLock, so frames that arrive faster than they are drawn replace each
 * other instead of queuing up. release and releaseEglSurface block the caller on a CountDownLatch
 * until the render thread has done its part.
 */
package f.l.e.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import app.pool.ThreadUtils;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.RenderThreadListener;
import com.kwai.camerasdk.video.VideoFrame;

import java.util.concurrent.CountDownLatch;

public class GlRenderThread implements RenderThread {
    /**
     * Set by CreateEglContextTask and cleared by ReleaseRenderThreadTask, both on the render
     * thread; null before creation and after release.
     */
    public EglBase eglCore;
    /**
     * Null after release(), which makes postToRenderThread drop tasks; startRenderThread,
     * postToRenderThread and release touch it under threadLock.
     */
    public Handler handler;
    /**
     * Read by SurfaceUpdater; when false it may make a dummy surface current instead of waiting
     * for a real one. setDisplayEnabled does not change it.
     */
    public boolean displayEnabled;
    public final Object threadLock = new Object();
    public final Object frameLock = new Object();
    /**
     * Newest undrawn frame, written by onFrameAvailable and taken (set to null) by
     * RenderFrameTask, both under frameLock.
     */
    public VideoFrame pendingFrame = null;
    public final Object callbackLock = new Object();
    /**
     * One-shot callback written by SetCallbackTask and run then cleared by RenderFrameTask after a
     * drawn frame, so it is read and written on the render thread.
     */
    public Runnable onFrameRendered = null;
    public final SurfaceUpdater surfaceUpdater = new SurfaceUpdater();
    public FrameDrawer frameDrawer = new FrameDrawer();

    // Attaches the pending surface to the EGL core on the render thread.
    private class SurfaceUpdater implements Runnable {
        /**
         * Must be a Surface, a SurfaceTexture or null; any other type makes run() throw.
         */
        public Object surface;

        private SurfaceUpdater() {
        }

        /**
         * Synchronized with run() so the stored surface cannot change while it is being attached.
         */
        public synchronized void setSurface(Object surface) {
            this.surface = surface;
        }

        @Override
        public synchronized void run() {
            // Nothing is attached when there is no surface or core, or e() is already true; then
            // createDummySurface() and makeCurrent() run only if display is disabled and e() is false.
            if (this.surface == null || GlRenderThread.this.eglCore == null || GlRenderThread.this.eglCore.e()) {
                if (GlRenderThread.this.eglCore != null && !GlRenderThread.this.eglCore.e() && !GlRenderThread.this.displayEnabled) {
                    GlRenderThread.this.eglCore.createDummySurface();
                    GlRenderThread.this.eglCore.makeCurrent();
                }
            } else if (this.surface instanceof Surface) {
                GlRenderThread.this.eglCore.createSurface((Surface) this.surface);
                GlRenderThread.this.eglCore.makeCurrent();
            } else if (this.surface instanceof SurfaceTexture) {
                GlRenderThread.this.eglCore.createSurface((SurfaceTexture) this.surface);
                GlRenderThread.this.eglCore.makeCurrent();
            } else {
                // Reached only for a non-null surface of another type while the core exists and
                // e() is false.
                throw new IllegalArgumentException("Invalid surface");
            }
        }
    }

    public GlRenderThread() {
        initEgl((EglBase.Context) null, EglBase.CONFIG);
    }

    public void initEgl(EglBase.Context sharedContext, int[] configAttributes) {
        startRenderThread(sharedContext, configAttributes, true);
    }

    /**
     * The context task is handed to the handler before surfaceUpdater is posted, so the attach
     * step sees the core created.
     */
    public void startRenderThread(EglBase.Context sharedContext, int[] configAttributes, boolean displayEnabled) {
        synchronized (this.threadLock) {
            HandlerThread renderThread = new HandlerThread("GLRenderThread");
            renderThread.start();
            this.handler = new Handler(renderThread.getLooper());
            this.displayEnabled = displayEnabled;
            ThreadUtils.runOnHandler(this.handler, new CreateEglContextTask(this, sharedContext, configAttributes));
            // Runs with no surface stored yet, so it only acts when display is disabled, making a
            // dummy surface current.
            this.handler.post(this.surfaceUpdater);
        }
    }

    @Override
    public void createEglSurfaceTexture(SurfaceTexture surfaceTexture) {
        setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void createEglSurface(Surface surface) {
        setSurface(surface);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        setSurface(surfaceTexture);
    }

    /**
     * Stores the surface before posting; each updater run uses the surface stored when it runs,
     * not when it was posted.
     */
    public final void setSurface(Object surface) {
        this.surfaceUpdater.setSurface(surface);
        postToRenderThread(this.surfaceUpdater);
    }

    /**
     * Once release() has nulled the handler, tasks passed here are dropped without running.
     */
    public void postToRenderThread(Runnable runnable) {
        synchronized (this.threadLock) {
            if (this.handler != null) {
                this.handler.post(runnable);
            }
        }
    }

    /**
     * Teardown goes to the front of the queue, ahead of pending frames, and the looper quit to the
     * back, so tasks already queued still run afterwards; they find eglCore null, so
     * RenderFrameTask draws nothing. Nulling the handler makes later posts no-ops, and a second
     * call only logs and returns.
     */
    @Override
    public void release() {
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (this.threadLock) {
            if (this.handler == null) {
                Log.d("GlRenderThread", "already released");
                return;
            }
            this.handler.postAtFrontOfQueue(new ReleaseRenderThreadTask(this, latch));
            Looper looper = this.handler.getLooper();
            this.handler.post(new QuitLooperTask(this, looper));
            this.handler = null;
        }
        // Waits outside threadLock, so other threads calling postToRenderThread meanwhile see the
        // null handler instead of blocking.
        ThreadUtils.awaitUninterruptibly(latch);
    }

    @Override
    public void onFrameAvailable(VideoFrame videoFrame) {
        synchronized (this.frameLock) {
            VideoFrame previousFrame = this.pendingFrame;
            this.pendingFrame = videoFrame.clone();
        }
        postToRenderThread(new RenderFrameTask(this));
    }

    @Override
    public void setOnNextFrameRenderedCallback(Runnable callback) {
        // Posted rather than set directly, so a RenderFrameTask already queued runs before the
        // callback is installed and does not fire it.
        postToRenderThread(new SetCallbackTask(this, callback));
    }

    /**
     * Blocks until the render thread has released the EGL surface and detached the context; with
     * no handler, postReleaseTask runs the latch task inline and the wait returns at once.
     */
    @Override
    public void releaseEglSurface() {
        CountDownLatch latch = new CountDownLatch(1);
        postReleaseTask(new CountDownTask(this, latch));
        ThreadUtils.awaitUninterruptibly(latch);
    }

    /**
     * Clearing the stored surface and removing queued updater runs first stops a pending attach
     * from re-creating the surface after release; the release itself goes to the front of the
     * queue, ahead of queued frames.
     */
    public void postReleaseTask(Runnable runnable) {
        this.surfaceUpdater.setSurface(null);
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.surfaceUpdater);
            handler.postAtFrontOfQueue(new ReleaseEglTask(this, runnable));
        } else {
            runnable.run();
        }
    }

    /**
     * Empty, so a listener registered through VideoViewImpl gets no calls from this class.
     */
    @Override
    public void setRenderThreadListener(RenderThreadListener renderThreadLis) {
    }

    @Override
    public void enableSaveLastFrame() {
    }

    @Override
    public void setDisplayEnabled(boolean enabled) {
    }

    /**
     * The size reaches FrameDrawer on the render thread, so it applies to frames drawn after this
     * task runs.
     */
    @Override
    public void resize(int x, int y) {
        postToRenderThread(new ResizeTask(this, x, y));
    }

    /**
     * Unlike resize, the layout is set directly on the caller's thread, not through the handler.
     */
    @Override
    public void setDisplayLayout(DisplayLayout layout) {
        this.frameDrawer.setLayout(layout);
    }

    @Override
    public void drawLastFrame() {
    }

    /**
     * Accessors used by the task classes; they add no locking, so pendingFrame must be read and
     * cleared under getFrameLock as RenderFrameTask does.
     */
    public static EglBase getEglCore(GlRenderThread renderThread) {
        return renderThread.eglCore;
    }

    public static EglBase setEglCore(GlRenderThread renderThread, EglBase eglCore) {
        renderThread.eglCore = eglCore;
        return eglCore;
    }

    public static boolean isDisplayEnabled(GlRenderThread renderThread) {
        return renderThread.displayEnabled;
    }

    public static FrameDrawer getFrameDrawer(GlRenderThread renderThread) {
        return renderThread.frameDrawer;
    }

    public static Object getFrameLock(GlRenderThread renderThread) {
        return renderThread.frameLock;
    }

    public static Runnable getOnFrameRendered(GlRenderThread renderThread) {
        return renderThread.onFrameRendered;
    }

    public static Runnable setOnFrameRendered(GlRenderThread renderThread, Runnable onFrameRendered) {
        renderThread.onFrameRendered = onFrameRendered;
        return onFrameRendered;
    }

    public static VideoFrame getPendingFrame(GlRenderThread renderThread) {
        return renderThread.pendingFrame;
    }

    public static VideoFrame setPendingFrame(GlRenderThread renderThread, VideoFrame pendingFrame) {
        renderThread.pendingFrame = pendingFrame;
        return pendingFrame;
    }
}
