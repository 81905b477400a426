/*
 * Installs the next-frame callback on the render thread, replacing any callback not yet run;
 * RenderFrameTask runs and clears it after the next drawn frame.
 */
package f.l.e.render;

public class SetCallbackTask implements Runnable {
    public final Runnable callback;
    public final GlRenderThread renderThread;

    public SetCallbackTask(GlRenderThread renderThread, Runnable callback) {
        this.renderThread = renderThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        GlRenderThread.setOnFrameRendered(this.renderThread, this.callback);
    }
}
