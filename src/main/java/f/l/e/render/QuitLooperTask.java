/*
 * Quits the render thread's Looper; release() posts it at the back of the queue, so work queued
 * before it runs first.
 */
package f.l.e.render;

import android.os.Looper;

public class QuitLooperTask implements Runnable {
    public final Looper looper;
    public final GlRenderThread renderThread;

    public QuitLooperTask(GlRenderThread renderThread, Looper looper) {
        this.renderThread = renderThread;
        this.looper = looper;
    }

    @Override
    public void run() {
        this.looper.quit();
    }
}
