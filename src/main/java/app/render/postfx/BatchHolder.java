/*
 * Wraps one CanvasRenderer; RenderResources.createResources builds it around the shared sprite
 * batch.
 */
package app.render.postfx;

public class BatchHolder {
    public CanvasRenderer renderer;

    public BatchHolder(CanvasRenderer renderer) {
        this.renderer = renderer;
    }
}
