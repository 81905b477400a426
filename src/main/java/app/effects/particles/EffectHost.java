package app.effects.particles;

import app.render.postfx.GlRenderContext;

/** The render context that the effect layers of one surface draw with. */
public class EffectHost {
    public final GlRenderContext context;

    public EffectHost(GlRenderContext context) {
        this.context = context;
    }
}
