/*
 * Lays items out left to right along the bounds' vertical center with normal (0, 1), either on a
 * rounded even spacing or at segment centers.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.render.postfx.GlRenderContext;

public class RowPath implements ShapeRenderer {
	public boolean reversed = false;
	public boolean centered;
	public RowPath setMirrored(boolean reversed) {
		this.reversed = reversed;
		return this;
	}
	public RowPath setCentered(boolean centered) {
		this.centered = centered;
		return this;
	}	
	@Override
	public void layout(int index, int count, RectF r, PointF anchor, PointF normal) {
		if (reversed) {
			index = count - 1 - index;
		}
		float segment = r.width() / count;
		float pad0 = r.left + segment;
        // Uncentered trace: left 0, width 100 and count 4 give segment 25, space round(12.5) = 13,
        // offset 49 and anchors 49, 62, 75, 88.
        float space = Math.round((r.width() - segment * 2.0f) / count);
        float marginStart = space * count;
        float marginEnd   = space * 0;
        float offset = (r.width() - (marginStart + pad0 - (marginEnd + pad0))) * 0.5f + pad0;
        anchor.x = offset + space * index;
        if (centered) {
        	// Centered mode ignores the spacing above and uses segment centers: 12.5, 37.5, 62.5,
        	// 87.5 for the same input.
        	anchor.x = segment / 2.0f + segment * index + r.left;
        }
        anchor.y = r.centerY();
        normal.x = 0;
        normal.y = 1;            
	}
	@Override
	public float measure(RectF bounds, int count) {
		float size = bounds.width() / count;
		return centered ? bounds.width() : bounds.width() - (2.0f * size);
	}
	@Override
	public void render(GlRenderContext gl) {
	}
}
