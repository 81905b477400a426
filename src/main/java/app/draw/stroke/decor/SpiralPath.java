/*
 * Places items on a circle inscribed in the bounds, spread over an angle range given in turns from
 * start to end; measure reports the full circle's circumference whatever the range.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.render.postfx.GlRenderContext;

public class SpiralPath implements ShapeRenderer {
    public float scale = 1.0f;
    public float start = 0f, end = 0f;
    public SpiralPath setRange(float start, float end) {
    	this.start = start;
    	this.end = end;
    	return this;
    }
    @Override
    public void layout(int index, int count, RectF r, PointF anchor, PointF normal) {
        // start 0, end 0.5, count 4 and index 2 give 0.25 turn, π/2; with the default range of 0,
        // every item lands at the same point.
        double theta = (start + ((float) index / count) * (end - start)) * (2 * Math.PI);       
        normal.x = (float) -Math.sin(theta);
        normal.y = (float)  Math.cos(theta);       
        float size = ((r.width() < r.height()) ? r.width() : r.height()) * 0.5f;
        size *= scale;
        anchor.x = r.centerX() + -normal.x * size;
        anchor.y = r.centerY() + -normal.y * size;
    }
    @Override
    public float measure(RectF bounds, int count) {
 	   float size = ((bounds.width() < bounds.height()) ? bounds.width() : bounds.height());
 	   return (float)(2 * Math.PI * scale) * size * 0.5f;
 	}
	@Override
	public void render(GlRenderContext gl) {
	}
}
