/*
 * Places items along the edges of a regular polygon inscribed in the bounds rectangle by
 * interpolating between vertex directions; render accumulates an offset from a named control
 * vector scaled by speed and frame time.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.render.postfx.GlRenderContext;

public class PolygonPath implements ShapeRenderer {
	public float scale = 1.0f;
	public int sides = 3;
	public float angleStep;
	public String targetKey = null;
	public float speed = 1f;
	public float offset = 0f;
	public PolygonPath() {
		this.setSides(3);
	}
	public PolygonPath setSides(int count) {
	   // Fewer than three sides are raised to three, and angleStep is recomputed to match sides.
	   sides = Math.max(count, 3);
 	   angleStep = 2 * 3.1415927f / sides;	   
 	   return this;
	}
	@Override
	public void render(GlRenderContext gl) {
		PointF local = gl.resources.controls.getVector(this.targetKey); 
		offset += local.x * speed * gl.getFrameDelta();
	}	
	@Override
	public void layout(int index, int count, RectF r, PointF anchor, PointF normal) {
	   float t = (float) index / count;
	   // use interpolation     
	   PointF a = new PointF();
	   PointF b = new PointF();
	   // Edge number and fraction along it: 3 sides, count 6 and index 1 give t = 1/6, edge 0 and
	   // t2 = 0.5, the midpoint of the first edge.
	   int i = (int)(sides * t);
	   float t2 = (t - (float)i / sides) / (1.0f / sides);
	   double a1 = (double)(i * angleStep);
	   double a2 = a1 + angleStep;	   
	   double a3 = (a1 + a2) * 0.5;
	   a.x = (float) -Math.sin(a1);
	   a.y = (float)  Math.cos(a1);       
	   b.x = (float) -Math.sin(a2);
	   b.y = (float)  Math.cos(a2);       
 	   // The normal follows the edge's mid-angle, so it stays fixed along one edge.
 	   normal.x = (float) -Math.sin(a3);
 	   normal.y = (float)  Math.cos(a3);       
	   anchor.x = a.x + (b.x - a.x) * t2;
	   anchor.y = a.y + (b.y - a.y) * t2;
 	   float size = ((r.width() < r.height()) ? r.width() : r.height()) * 0.5f;
 	   size *= scale;
 	   anchor.x = r.centerX() + -anchor.x * size;
 	   anchor.y = r.centerY() + -anchor.y * size;	   
 	}
 	@Override
 	public float measure(RectF bounds, int count) {
 	   float size = ((bounds.width() < bounds.height()) ? bounds.width() : bounds.height());
 	   // sides * angleStep is 2π, so this is the circumference of the circle through the vertices,
 	   // not the polygon's perimeter.
 	   return sides * angleStep * scale * size * 0.5f;
 	}
}
