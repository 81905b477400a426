/*
 * Each update draws one square quad with the second particle-blur texture, centred on the parent
 * glow spot and sized and tinted from it.
 */
package app.draw.stroke.decor;

import android.graphics.Color;
import android.graphics.RectF;

import app.effects.particles.GlowSpotLayer;
import app.effects.particles.Layer;
import app.gl.buffer.FrameBuffer;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

/** Softens the edge of the spot it belongs to: a blurred copy radius times its size larger, half as strong. */
public class FastBlurEffect extends Layer {
    public float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void update(GlRenderContext context, FrameBuffer destination) {
        // Any other parent leaves no spot to read, so even the base update is skipped.
        if (!(parent instanceof GlowSpotLayer)) {
            return;
        }
        super.update(context, destination);
        GlowSpotLayer spot = (GlowSpotLayer) parent;
        RectF r = spot.spot;
        // Only the spot's width sets both sides: a 40-wide spot with radius 0.5 gives a 60-pixel
        // square.
        float w = r.width() * (1f + radius);
        int c = spot.spotColor;
        int color = Color.argb(Color.alpha(c) / 2, Color.red(c), Color.green(c), Color.blue(c));
        context.resources.getRenderer().draw(context, r.centerX() - w / 2f, r.centerY() - w / 2f, 0f, w, w, color,
                Vector2.UV_MIN, Vector2.UV_MAX, context.resources.getParticleBlur2Slot());
    }
}
