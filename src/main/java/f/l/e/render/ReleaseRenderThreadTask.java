/*
 * Final teardown on the render thread: releases the FrameDrawer, then the EGL surface and core,
 * and clears the core so later tasks see null and skip drawing. The latch is counted down last, so
 * release() returns only after this cleanup.
 */
package f.l.e.render;

import java.util.concurrent.CountDownLatch;

public class ReleaseRenderThreadTask implements Runnable {
    public final CountDownLatch latch;
    public final GlRenderThread renderThread;

    public ReleaseRenderThreadTask(GlRenderThread renderThread, CountDownLatch latch) {
        this.renderThread = renderThread;
        this.latch = latch;
    }

    @Override
    public void run() {
        GlRenderThread.getFrameDrawer(this.renderThread).release();
        if (GlRenderThread.getEglCore(this.renderThread) != null) {
            GlRenderThread.getEglCore(this.renderThread).releaseSurface();
            GlRenderThread.getEglCore(this.renderThread).release();
            GlRenderThread.setEglCore(this.renderThread, null);
        }
        this.latch.countDown();
    }
}
