/*
 * Releases the EGL surface and detaches the current context on the render thread, then runs the
 * callback whether or not an EGL core exists, so a caller waiting on that callback is not left
 * blocked.
 */
package f.l.e.render;

public class ReleaseEglTask implements Runnable {
    public final Runnable callback;

    public final GlRenderThread renderThread;

    public ReleaseEglTask(GlRenderThread renderThread, Runnable callback) {
        this.renderThread = renderThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (GlRenderThread.getEglCore(this.renderThread) != null) {
            GlRenderThread.getEglCore(this.renderThread).releaseSurface();
            GlRenderThread.getEglCore(this.renderThread).detachCurrent();
        }
        this.callback.run();
    }
}
