/*
 * Creates the EGL core on the render thread and stores it in the GlRenderThread through
 * setEglCore. With a null context it calls EglBase.create(attribs); otherwise it creates a core
 * that shares the given context.
 */
package f.l.e.render;

import com.kwai.camerasdk.render.OpengGL.EglBase;

public class CreateEglContextTask implements Runnable {
    public final int[] attribs;
    public final EglBase.Context context;
    public final GlRenderThread renderThread;

    public CreateEglContextTask(GlRenderThread renderThread, EglBase.Context context, int[] attribs) {
        this.renderThread = renderThread;
        this.context = context;
        this.attribs = attribs;
    }

    @Override
    public void run() {
        if (this.context == null) {
            GlRenderThread.setEglCore(this.renderThread, EglBase.create(this.attribs));
        } else {
            GlRenderThread.setEglCore(this.renderThread, EglBase.create(this.context, this.attribs));
        }
    }
}
