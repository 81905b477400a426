package app.effects.particles;

import java.util.ArrayList;
import java.util.List;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

/** A layer holding other layers, drawn in the order they were added (later ones on top). */
public class NestedLayer extends Layer {
    public final List<Layer> layers = new ArrayList<>();

    public NestedLayer addLayer(Layer layer) {
        layers.add(layer);
        layer.setParent(this);
        return this;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    @Override
    public void prepare(GlRenderContext context) {
        super.prepare(context);
        for (Layer layer : layers) {
            layer.prepare(context);
        }
    }

    /** Updates the enabled layers, in order, into the given target. */
    public void renderContent(GlRenderContext context, FrameBuffer destination) {
        for (Layer layer : layers) {
            if (layer.isEnabled()) {
                layer.update(context, destination);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        for (Layer layer : layers) {
            layer.release();
        }
    }
}
