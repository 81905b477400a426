/*
 * Each update draws one square quad with the first particle-blur texture, centred on the parent
 * glow spot, sized from its width and tinted from its colour.
 */
package app.draw.stroke.decor;

import android.graphics.Color;
import android.graphics.RectF;

import app.effects.particles.GlowSpotLayer;
import app.effects.particles.Layer;
import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

/** A faint halo three times the size of the spot it belongs to, in the spot's colour. */
public class GlowEffect extends Layer {
    public static final float HALO = 3f;

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        // Without a GlowSpotLayer parent nothing is drawn, not even the base update.
        if (!(parent instanceof GlowSpotLayer)) {
            return;
        }
        super.update(context, destination);
        GlowSpotLayer spot = (GlowSpotLayer) parent;
        RectF r = spot.spot;
        float w = r.width() * HALO;
        int c = spot.spotColor;
        // Integer division cuts the spot's alpha to a third: 255 gives 85.
        int color = Color.argb(Color.alpha(c) / 3, Color.red(c), Color.green(c), Color.blue(c));
        context.resources.getRenderer().draw(context, r.centerX() - w / 2f, r.centerY() - w / 2f, 0f, w, w, color,
                Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleBlur1Slot());
    }
}
