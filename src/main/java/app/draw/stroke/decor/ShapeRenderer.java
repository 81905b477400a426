package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.effects.particles.RunnableCallable;
import app.render.postfx.GlRenderContext;

public interface ShapeRenderer extends RunnableCallable {

    /**
     * Draws using the positioning prepared by the last layout() call, so layout() must come first.
     */
    void render(GlRenderContext renderContext);

    /**
     * Consumes input stride and angle of the stroke and prepares positioning for render().
     */
    void layout(int index, int Total, RectF rect, PointF position, PointF omega );

    /**
     * Returns a symbol size measurement.
     */
    float measure(RectF cachedRect, int height);
}
