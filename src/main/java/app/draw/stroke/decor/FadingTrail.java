/*
 * Paints one trail segment per call: a quad along the tangent from the center, its length derived
 * from rotation and the normal, drawn either as stacked gradient bars or as one blended quad with
 * a tail dot. A per-index peak map, decayed on each call, makes the tail lag behind as the length
 * shrinks.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;

import app.math.Vector2;
import app.render.postfx.GlRenderContext;

import java.util.HashMap;
import java.util.Map;

public class FadingTrail implements Painter {
	public float spacing = 0.5f;
	
	public boolean mirror = false;
	public boolean flip = false;
	
	public float flipAmount = 10;
	
	public float width = 0;
	public float tileLength = 0;

	public boolean autoWidth = false;
	
	/**
	 * Per index, holds 0.92 times the smaller of the current length and the previous stored value;
	 * paint reads it before rewriting it at its end.
	 */
	public Map<Integer, Float> peakByIndex = new HashMap<Integer, Float>();
	
	public float tailInset = 2;
	public float tailLength = 8;
	
	public FadingTrail setSpacing(float spacing) { this.spacing = spacing; return this; }
	
	@Override
	public void paint(GlRenderContext gl, int index, int count, float elapsed, float rotation, float t, PointF anchor, PointF r0, PointF center, PointF tangent, PointF normal, int c1, int c2) {
		int pathIndex = index;
		// Half-width across the tangent: t = 100 with count = 4 gives round(10) * 0.5 = 5.
		float size = Math.round(0.5f * t / (count + 1)) * spacing;

		float ax = center.x;
		float ay = center.y;		
		float l;
				
		// Length is truncated to whole units: rotation 3.7 with normal.y 1 gives -7.
		l = (int)(rotation * -2 * normal.y);
		// Mirroring moves the base back by l and doubles l, so the quad spans evenly on both sides
		// of the center.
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
		float cx0 = ax0 + tangent.x * l;
		float cy0 = ay0 + tangent.y * l;
		float dx0 = bx0 + tangent.x * l;
		float dy0 = by0 + tangent.y * l;
		
		// make the tail point moving
		
		float l2 = tailInset;
		float tailPos;
		if (peakByIndex.size() == 0) {
			tailPos = l - tailLength;
		} else {
			// A new length below the stored peak moves the tail with the head; otherwise the tail
			// stays at the decayed peak, trailing the head.
			if (peakByIndex.containsKey(pathIndex) && peakByIndex.get(pathIndex) != null) {
				if (l < peakByIndex.get(pathIndex)) {
					// increasing and new peak
					tailPos = l - tailLength;
				} else {
					// fading
					tailPos = peakByIndex.get(pathIndex) - tailLength;
				}		
			} else {
				tailPos = l - tailLength;
			}
		}

		float ax2 = ax0 + tailPos * tangent.x + -l2 * tangent.x;
		float ay2 = ay0 + tailPos * tangent.y + -l2 * tangent.y;
		float bx2_ = bx0 + tailPos * tangent.x + -l2 * tangent.x;
		float by2_ = by0 + tailPos * tangent.y + -l2 * tangent.y;	
		
		peakByIndex.isEmpty();
				
		if (flip) {
			float sign = Math.signum(l);
			ax0 = cx0 + (tangent.x * (sign) * flipAmount);
			ay0 = cy0 + (tangent.y * (sign) * flipAmount);
			bx0 = dx0 + (tangent.x * (sign) * flipAmount);
			by0 = dy0 + (tangent.y * (sign) * flipAmount);
		}
		
		// find base->corner distance;
		float l3 = Math.abs(ay0 - cy0); 

		if (autoWidth) {
			width = Math.abs(dx0 - cx0);
		}
				
		// Bars stack 2 * width apart, stepping against the sign of normal.y; l3 = 20 with width 4
		// gives 2 bars.
		if (width > 0) {
			// make multiple bars
			int bars = Math.max((int)((double) l3 / (2.0 * width)), 1);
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
		        float t1 = l3 / tileLength;
		        // The arguments are swapped, so t1 = 0 yields c2 and any t1 above 1 yields c1.
		        blend = GradientStops.blendColor(c2, c1, t1);
	        }		
			gl.resources.getRenderer().drawQuad(gl, cx0, cy0, 
					dx0, dy0, 
					ax0, ay0, 
					bx0, by0,
					0,
					blend, c2, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot());
				// Dot of radius 3 at the midpoint of the two tail points, drawn only in the
				// single-quad branch.
				gl.resources.getRenderer().drawEllipse(gl, (ax2 + bx2_) / 2, (ay2 + by2_) / 2, 0f, 3f, 3f,
				blend, Vector2.UV_MIN, Vector2.UV_MAX, gl.resources.getParticleRectSlot(), 18);
			
		}

		// Trace: with no entry, l = -7 stores -7 and then decays it to -6.44; a later l of -3 is
		// not below that, so the peak decays again to about -5.92.
		if (peakByIndex.get(pathIndex) == null) {
		    peakByIndex.put(pathIndex, l);
		}
		if (peakByIndex.get(pathIndex) != null && l < peakByIndex.get(pathIndex)) {
		    peakByIndex.put(pathIndex, l);
		}
		if (peakByIndex.get(pathIndex) != null && l >= peakByIndex.get(pathIndex)) {
			float value = peakByIndex.get(pathIndex) * 0.92f;
		    peakByIndex.put(pathIndex, value);
		}
	}		
}
