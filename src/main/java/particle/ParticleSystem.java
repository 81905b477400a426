/*
 * Contract for creating particle views and updating one per call from a render context, position
 * and omega.
 */
package particle;

import android.graphics.PointF;

import app.render.postfx.GlRenderContext;

/**
 * Generic interface for particle systems
 */
public interface ParticleSystem {
    boolean updateParticle(GlRenderContext renderContext, ParticleView particle, PointF pos, PointF omega);

    ParticleView createParticle();
}
