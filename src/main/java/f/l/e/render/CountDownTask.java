/*
 * Counts down its latch when run; releaseEglSurface wraps it in a ReleaseEglTask, so the caller
 * blocked on the latch resumes once the render thread has released the EGL surface.
 */
package f.l.e.render;

import java.util.concurrent.CountDownLatch;

public class CountDownTask implements Runnable {
    public final CountDownLatch latch;
    public final GlRenderThread renderThread;

    public CountDownTask(GlRenderThread renderThread, CountDownLatch latch) {
        this.renderThread = renderThread;
        this.latch = latch;
    }

    @Override
    public void run() {
        this.latch.countDown();
    }
}
