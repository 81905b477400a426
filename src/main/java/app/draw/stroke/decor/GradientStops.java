/*
 * Maps an item index, and optionally elapsed time, to an ARGB color from a list of color stops,
 * either stepping through stop colors or blending linearly between neighboring stops.
 */
package app.draw.stroke.decor;

import java.util.ArrayList;
import java.util.List;

public class GradientStops implements Interpolator2 {
	public float period = 0;
	public boolean reverse = false;
	public boolean stepped = false;
	private class GradientStop {
		public int color;
		public float position;
		public GradientStop(int color, float position) {
			this.color = color;
			this.position = position;
		}
	}
	public List<GradientStop> stops = new ArrayList<GradientStop>();
    public GradientStops addStop(int color, float position) { 
	   stops.add(new GradientStop(color, position));
	   return this;
    }
	public GradientStops setPeriod(float period) {
		this.period = period;
		return this;
	}
    public GradientStops setReverse(boolean reverse) { 
		this.reverse = reverse;
		return this; 
	}   
    public GradientStops setStepped() { this.stepped = true; return this; }   
    @Override
    public int interpolate(int index, int count, float elapsed) {
    	if (stops.size() == 0) return -1;
    	int c1, c2;
    	float t = 0;
    	if (stepped) { 
    		// Stepped mode cycles stop colors by index; with 3 stops, count 10 and index 2
    		// reversed, (10 - 2) % 3 picks stop 2.
    		int i = index % stops.size();
    		if (reverse) {
    			i = (count - index) % stops.size();	
    		}
    		return stops.get(i).color;
    	}
        float factor = (float) index / (float) count;
    	if (period > 0) {
    		// Time shifts the factor by the elapsed fraction of one period and wraps it into [0,
    		// 1), so the gradient scrolls.
    		float f = (elapsed % period) / period;
    		float s = (factor + (reverse ? 1f - f : f));
        	factor = s - (float)Math.floor(s);	
    	}
    	if (reverse) { factor = 1.0f - factor; }
    	// If factor lies before the first stop, or at or past the last, no pair matches, t stays 0
    	// and the first stop's color is returned; the loop expects stops added in increasing
    	// position.
    	c1 = c2 = -1;    	
    	if (stops.size() > 0) {
    		c1 = stops.get(0).color;
    		c2 = stops.get(stops.size()-1).color;
    	}
    	for (int i = 1; i < stops.size(); i++) {
    		GradientStop s1 = stops.get(i-1);
    		GradientStop s2 = stops.get(i);
    		if (s1.position <= factor && factor < s2.position) {
				c1 = s1.color;
				c2 = s2.color;
				t = (factor - s1.position) / (s2.position - s1.position);
				break;
    		}
    	}
    	return blendColor(c1, c2, t);
    }        
    /**
     * Blends each ARGB channel linearly with truncation, and t outside [0, 1] returns an endpoint:
     * opaque black and white at 0.5 give 0xFF7F7F7F.
     */
    public static int blendColor(int c1, int c2, float t) {
		if (t > 1f) return c2;
		if (t < 0f) return c1;
		int result;
		float u = 1f - t;
		int a = (int)(u * ((c1 >> 24) & 0xff) + t * ((c2 >> 24) & 0xff));
		int r = (int)(u * ((c1 >> 16) & 0xff) + t * ((c2 >> 16) & 0xff));
		int g = (int)(u * ((c1 >> 8) & 0xff) + t * ((c2 >> 8) & 0xff));
		int b = (int)(u * ((c1 >> 0) & 0xff) + t * ((c2 >> 0) & 0xff));
		result = ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff) << 0) | ((a & 0xff) << 24);
   	    return result;
    }   	
}
