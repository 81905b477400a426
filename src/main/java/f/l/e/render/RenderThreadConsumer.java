/*
 * Implemented by views that take a RenderThread to render their frames.
 */
package f.l.e.render;

public interface RenderThreadConsumer {
    void setRenderThread(RenderThread renderThread);
}
