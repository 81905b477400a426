/*
 * Runs on the render thread to hand a new view size to the FrameDrawer, so the change is ordered
 * with the frame draws queued around it.
 */
package f.l.e.render;

public class ResizeTask implements Runnable {
    public final GlRenderThread renderThread;
    public final int height;
    public final int width;

    public ResizeTask(GlRenderThread renderThread, int width, int height) {
        this.renderThread = renderThread;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        GlRenderThread.getFrameDrawer(this.renderThread).setViewSize(this.width, this.height);
    }
}
