package app.draw.stroke.decor;

import android.graphics.PointF;

import app.effects.particles.RunnableCallable;
import app.render.postfx.GlRenderContext;

/**
 * This interface describes stroke painters which are used to add more complex visual
 * to stroke, such as mirroring, color change, etc.
 *
 */
public interface Painter extends RunnableCallable {

    /**
     * Implementations here draw quads for segment index out of Total, placed from the given corner
     * points.
     */
    void paint(GlRenderContext renderContext, int index, int Total, float length, float width, float height, PointF tl, PointF bl, PointF br, PointF tr, PointF tattach, int blend_color, int blend_color2);
}
