package app.visual.core.engine.render.gl.layer.decor;

import android.graphics.Color;
import android.graphics.PointF;

import app.draw.stroke.decor.Painter;
import app.math.Vector2;
import app.render.postfx.GlRenderContext;

/** A soft glow along each bar: a wide blurred quad over the bar, at strength of the bar's colour. */
public class GlowStyle implements Painter {
    public static final float SPREAD = 4f;

    public float strength = 0.5f;
    public boolean enabled;

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void paint(GlRenderContext renderContext, int index, int total, float length, float value, float pathLength,
                      PointF tl, PointF bl, PointF anchor, PointF direction, PointF normal, int color, int color2) {
        if (!enabled) {
            return;
        }
        float half = pathLength / Math.max(1, total) * SPREAD / 2f;
        float px = -direction.y * half;
        float py = direction.x * half;
        float ex = anchor.x + direction.x * value;
        float ey = anchor.y + direction.y * value;
        int c = Color.argb(Math.round(Color.alpha(color) * strength), Color.red(color), Color.green(color), Color.blue(color));
        renderContext.resources.getRenderer().drawQuad(renderContext, anchor.x - px, anchor.y - py, anchor.x + px,
                anchor.y + py, ex - px, ey - py, ex + px, ey + py, 0, c, c, Vector2.UV_MIN, Vector2.UV_MAX,
                renderContext.resources.getParticleBlur0Slot());
    }
}
