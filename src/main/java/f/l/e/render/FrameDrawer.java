/*
 * Draws a VideoFrame into the current EGL surface with a GlDrawer, using the view size and
 * DisplayLayout last set on it. The static block runs SoLoader.init() before any instance is
 * built.
 */
package f.l.e.render;

import app.pool.SoLoader;

import com.kwai.camerasdk.models.DisplayLayout;
import com.kwai.camerasdk.render.GlDrawer;
import com.kwai.camerasdk.video.VideoFrame;

public class FrameDrawer {
    public GlDrawer drawer;
    public DisplayLayout layout = DisplayLayout.FIX_WIDTH_HEIGHT;
    public final Object lock = new Object();
    public int viewHeight = 0;
    public int viewWidth = 0;

    static {
        SoLoader.init();
    }

    public FrameDrawer() {
        this.drawer = new GlDrawer();
    }

    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    public void setLayout(DisplayLayout layout) {
        this.layout = layout;
    }

    /**
     * Returns false only for a null frame; otherwise it draws from (0,0) over viewWidth x
     * viewHeight and returns true, which makes RenderFrameTask swap buffers. Until setViewSize is
     * called the area is 0 x 0.
     */
    public boolean drawFrame(VideoFrame videoFrame) {
        if (videoFrame == null) {
            return false;
        }
        this.drawer.a(videoFrame, 0, 0, this.viewWidth, this.viewHeight, false, this.layout);
        return true;
    }

    /**
     * Nulling drawer after its a() call makes a second release() do nothing.
     */
    public void release() {
        if (this.drawer != null) {
            this.drawer.a();
            this.drawer = null;
        }
    }
}
