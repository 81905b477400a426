/*
 * Draws the newest pending frame on the render thread. It takes the frame and clears pendingFrame
 * under frameLock, so each frame is drawn at most once, then draws it, swaps buffers and runs the
 * one-shot callback.
 */
package f.l.e.render;

import com.kwai.camerasdk.video.VideoFrame;

public class RenderFrameTask implements Runnable {
    public final GlRenderThread renderThread;

    public RenderFrameTask(GlRenderThread renderThread) {
        this.renderThread = renderThread;
    }

    @Override
    public void run() {
        VideoFrame videoFrame;
        // With no EGL core, or e() false, it returns and leaves pendingFrame in place, so a later
        // task can still draw it.
        if (GlRenderThread.getEglCore(this.renderThread) != null && GlRenderThread.getEglCore(this.renderThread).e()) {
            synchronized (GlRenderThread.getFrameLock(this.renderThread)) {
                videoFrame = GlRenderThread.getPendingFrame(this.renderThread);
                GlRenderThread.setPendingFrame(this.renderThread, null);
            }
            if (videoFrame == null) {
                return;
            }
            if (GlRenderThread.getFrameDrawer(this.renderThread).drawFrame(videoFrame)) {
                GlRenderThread.getEglCore(this.renderThread).swapBuffers();
            }
            // Reached only after a frame was taken, so a callback installed while no frames arrive
            // waits for the next one.
            if (GlRenderThread.getOnFrameRendered(this.renderThread) != null) {
                GlRenderThread.getOnFrameRendered(this.renderThread).run();
                GlRenderThread.setOnFrameRendered(this.renderThread, null);
            }
        }
    }
}
