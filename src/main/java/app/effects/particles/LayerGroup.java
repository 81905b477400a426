package app.effects.particles;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/** Layers drawn straight into the group's own target. */
public class LayerGroup extends NestedLayer {
    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        renderContent(context, destination);
    }
}
