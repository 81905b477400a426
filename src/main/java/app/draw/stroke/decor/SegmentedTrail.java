/*
 * Paints one trail segment per call as a quad along the tangent from the center point, as stacked
 * gradient bars or as one blended quad; maxIndex, when positive, limits which indices draw, and
 * the fluent setters configure width, tiling and mirroring.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;

import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class SegmentedTrail implements Painter {
	public float spacing = 0.5f;	
	public boolean mirror = false;
	public boolean flip = false;	
	public float flipAmount = 10;	
	public float width = 0;
	public float tileLength = 0;
	public boolean autoWidth = false;

	public SegmentedTrail setSpacing(float spacing) { this.spacing = spacing; return this; }
	public SegmentedTrail setTileLength(float len) { tileLength = len; return this; }
	public SegmentedTrail setWidth(float width) { this.width = width; return this; }
	public SegmentedTrail setMirror(boolean mirror) { this.mirror = mirror; return this; }	
	/**
	 * paint overwrites width with the horizontal corner gap on every call, so the starting value
	 * of 1 only lasts until the first paint.
	 */
	public SegmentedTrail enableAutoWidth() {
		width = 1.0f;
		autoWidth = true;
		return this;
	}
	
	public int maxIndex;
	
	@Override
	public void paint(GlRenderContext gl, int index, int count, float elapsed, float rotation, float t, PointF anchor, PointF r0, PointF center, PointF tangent, PointF normal, int c1, int c2) {
		if (maxIndex > 0 && index >= maxIndex) return;
		// t = 100 with count 4 gives a half-width of round(10) * 0.5 = 5 on each side of the
		// tangent.
		float size = Math.round(0.5f * t / (count + 1)) * spacing;
		float ax, ay, bx, by, cx, cy, dx, dy;
		ax = center.x;
		ay = center.y;		
		float l;				
		l = (int)(rotation * -2 * normal.y);
		if (mirror) {
			ax -= tangent.x * l;
			ay -= tangent.y * l;
			l *= 2;
		}		
		float mx = Vector2.leftNormalX(tangent.x, tangent.y);
		float my = Vector2.leftNormalY(tangent.x, tangent.y);
		float mx2 = Vector2.rightNormalX(tangent.x, tangent.y);
		float my2 = Vector2.rightNormalY(tangent.x, tangent.y);
		// The right corner is taken from the unshifted center before ax and ay are moved to the
		// left corner, since both start from that center.
		bx = ax + mx2 * size;
		by = ay + my2 * size;
		ax += mx * size;
		ay += my * size;
		cx = ax + tangent.x * l;
		cy = ay + tangent.y * l;
		dx = bx + tangent.x * l;
		dy = by + tangent.y * l;	
		if (flip) {
			float sign = Math.signum(l);
			ax = cx + (tangent.x * (sign) * flipAmount);
			ay = cy + (tangent.y * (sign) * flipAmount);
			bx = dx + (tangent.x * (sign) * flipAmount);
			by = dy + (tangent.y * (sign) * flipAmount);
		}
		// find base->corner distance;
		float l2 = Math.abs(ay - cy); 
		// Width is stored on the field, so it carries over into later calls, including those made
		// after autoWidth is turned off.
		if (autoWidth) {
			width = Math.abs(dx - cx);
		}
		if (width > 0) {
			// make multiple bars
			int bars = Math.max((int)((double) l2 / (2.0 * width)), 1);
			// determine colors
			float[] rgb1 = new float[4];
			gl.resources.getRenderer().toColorArray(rgb1, c1);
			float[] rgb2 = new float[4];
			gl.resources.getRenderer().toColorArray(rgb2, c2);
			for (int i = 0; i < bars; i++) {
				// render this bar as a quad
		        float t1 = Math.min(1.0f, ((tileLength > 0) ? (float) i / tileLength : (float) i / bars));
		        float[] color = new float[] { 
		        	rgb1[0] * t1 + rgb2[0] * (1.0f - t1),
					rgb1[1] * t1 + rgb2[1] * (1.0f - t1),
					rgb1[2] * t1 + rgb2[2] * (1.0f - t1),
					rgb1[3] * t1 + rgb2[3] * (1.0f - t1),
				};					
				gl.resources.getRenderer().drawQuad(gl, cx, ay, dx, ay, ax, ay + width, bx, ay + width, 0, color, color, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
				// Each bar steps 2 * width against the sign of normal.y, leaving a gap of one
				// width between bars.
				ay += (2 * width) * (-(normal.y / Math.abs(normal.y)));
			}
		} else {
			// blend
	        int blend = c1;
	        if (tileLength > 0) {
		        float t1 = l2 / tileLength;
		        blend = GradientStops.blendColor(c2, c1, t1);
	        }
			gl.resources.getRenderer().drawQuad(gl, cx, cy, dx, dy, ax, ay, bx, by, 0, blend, c2, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
		}
	}		
}
