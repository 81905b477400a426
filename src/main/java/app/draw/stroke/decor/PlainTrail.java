/*
 * Paints one trail segment per call as a quad along the tangent from the center point, either as
 * stacked gradient bars or as a single quad blended by length; unlike the fading variant it keeps
 * no per-index state between calls, only width when autoWidth is on.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;

import app.math.Vector2;
import app.render.postfx.GlRenderContext;

public class PlainTrail implements Painter {
	public float spacing = 0.5f;
	
	public boolean mirror = false;
	public boolean flip = false;
	
	public float flipAmount = 10;
	
	public float width = 0;
	public float tileLength = 0;

	public boolean autoWidth = false;
	
	public PlainTrail setSpacing(float spacing) { this.spacing = spacing; return this; }
	
	@Override
	public void paint(GlRenderContext gl, int index, int count, float elapsed, float rotation, float t, PointF anchor, PointF r0, PointF center, PointF tangent, PointF normal, int c1, int c2) {
		float size = Math.round(0.5f * t / (count + 1)) * spacing;

		float ax = center.x;
		float ay = center.y;		
		float l;				
		// Truncated to whole units: rotation 3.7 with normal.y 1 gives -7.
		l = (int)(rotation * -2 * normal.y);
		if (mirror) {
			ax -= tangent.x * l;
			ay -= tangent.y * l;
			l *= 2;
		}
		float mx = Vector2.leftNormalX(tangent.x, tangent.y);
		float by = Vector2.leftNormalY(tangent.x, tangent.y);
		float cx = Vector2.rightNormalX(tangent.x, tangent.y);
		float dy = Vector2.rightNormalY(tangent.x, tangent.y);
		float ax0 = ax + mx * size;
		float ay0 = ay + by * size;
		float bx0 = ax + cx * size;
		float by0 = ay + dy * size;
		// Far corners extend by -l, the opposite way from the other trail painters.
		float cx0 = ax0 + tangent.x * -l;
		float cy0 = ay0 + tangent.y * -l;
		float dx0 = bx0 + tangent.x * -l;
		float dy0 = by0 + tangent.y * -l;
		// Flip moves the base corners onto the far end, pushed a further flipAmount along the sign
		// of l.
		if (flip) {
			float sign = Math.signum(l);
			ax0 = cx0 + (tangent.x * (sign) * flipAmount);
			ay0 = cy0 + (tangent.y * (sign) * flipAmount);
			bx0 = dx0 + (tangent.x * (sign) * flipAmount);
			by0 = dy0 + (tangent.y * (sign) * flipAmount);
		}
		// find base->corner distance;
		float l2 = Math.abs(ay0 - cy0); 
		if (autoWidth) {
			// There is no absolute value here, so when dx0 < cx0 width turns negative and the
			// single-quad branch is taken.
			width = dx0 - cx0;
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
		        float t1 = ((tileLength > 0) ? Math.min(1f, (float) i / tileLength) : (float) i / bars);
		        float[] color = new float[] { 
		        	rgb1[0] * t1 + rgb2[0] * (1.0f - t1),
					rgb1[1] * t1 + rgb2[1] * (1.0f - t1),
					rgb1[2] * t1 + rgb2[2] * (1.0f - t1),
					rgb1[3] * t1 + rgb2[3] * (1.0f - t1),
				};					
				gl.resources.getRenderer().drawQuad(gl, cx0, ay0, 
						dx0, ay0, 
						ax0, ay0 + width, 
						bx0, ay0 + width, 
						0,
						color, color, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
				ay0 += (2 * width) * -(normal.y / Math.abs(normal.y));
			}
		} else {
			// blend
	        int blend = c1;
	        if (tileLength > 0) {
		        float t1 = l2 / tileLength;
		        // The arguments are swapped, so a short segment stays near c2 and one longer than
		        // tileLength becomes c1.
		        blend = GradientStops.blendColor(c2, c1, t1);
	        }
			gl.resources.getRenderer().drawQuad(gl, cx0, cy0, 
					dx0, dy0, 
					ax0, ay0, 
					bx0, by0,
					0,
					blend, c2, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
		}
	}		
}
