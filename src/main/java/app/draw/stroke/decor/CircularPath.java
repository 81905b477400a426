/*
 * Places count items evenly around a circle inscribed in the bounds rectangle and reports that
 * circle's circumference as the path length; render draws nothing.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.render.postfx.GlRenderContext;

public class CircularPath implements ShapeRenderer {
	public float radius = 1;
    @Override
	public void layout(int index, int count, RectF r, PointF anchor, PointF normal) {
	   // Index 1 of 4 gives angle π/2, normal (-1, 0) and anchor (centerX + size, centerY), placed
	   // opposite the normal.
	   double angle = (2 *  Math.PI)* ((float) index / count);            
       normal.x = (float) -Math.sin(angle);
       normal.y = (float)  Math.cos(angle);
       float size = ((r.width() < r.height()) ? r.width() : r.height()) * 0.5f;
       size *= radius;
       anchor.x = r.centerX() + -normal.x * size;
       anchor.y = r.centerY() + -normal.y * size;
	}
	@Override
	public float measure(RectF r, int count) {
		float size = ((r.width() < r.height()) ? r.width() : r.height());
		return (float)(2 * Math.PI * radius) * size * 0.5f;
	}
	@Override
	public void render(GlRenderContext gl) {
	}
}
