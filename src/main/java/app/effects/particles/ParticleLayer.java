/*
 * A nested layer identified by an integer index and carrying a tag and a modifier for callers to
 * read. The constructor adds the layer passed as parent to this layer's own nested layers. Each
 * update runs the parent update and then renders the nested content into the destination. Equality
 * and hashing use only the index, so in hash sets or maps two instances with the same index count
 * as one, whatever their tag, modifier or children.
 */
package app.effects.particles;

import app.gl.buffer.FrameBuffer;
import app.render.postfx.GlRenderContext;

public class ParticleLayer extends NestedLayer {
    public Modifier modifier;
    public String tag;
    public int layerIndex;

    public ParticleLayer(int layerIndex, Layer parent) {
        this.layerIndex = layerIndex;
        addLayer(parent);
    }

    /**
     * Returns this so setTag and setModifier can be chained after construction.
     */
    public ParticleLayer setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ParticleLayer setModifier(Modifier modifier) {
        this.modifier = modifier;
        return this;
    }

    @Override
    public void prepare(GlRenderContext context) {
        super.prepare(context);
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        super.update(context, destination);
        renderContent(context, destination);
    }

    public String getTag() { return tag; }
    public Modifier getModifier() { return modifier; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParticleLayer)) return false;

        ParticleLayer l = (ParticleLayer)o;
        return this.layerIndex == l.layerIndex;
    }

    @Override
    public int hashCode() {
        int prime = 45;
        // Depends only on layerIndex, matching equals, e.g. index 2 gives 137.
        return prime * layerIndex + 47;
    }
}
