/*
 * Places items at the centers of 2 * count - 1 equal slots along the bounds' vertical center,
 * ignoring the count passed to layout; measure returns the full width.
 */
package app.draw.stroke.decor;

import android.graphics.PointF;
import android.graphics.RectF;

import app.render.postfx.GlRenderContext;

public class SlotPath implements ShapeRenderer {
	public int slotCount;
	public SlotPath(int count) {
		slotCount = (2 * count - 1);
	}
	@Override
	public void layout(int index, int count, RectF r, PointF anchor, PointF normal) {
		// Indices past the last slot leave anchor and normal as they were.
		if (slotCount <= index) return;
		float segment = r.width() / slotCount;
        anchor.x = r.left + segment * (index + 0.5f);
        anchor.y = r.centerY();
        normal.x = 0;
        normal.y = 1; 
	}
	@Override
	public float measure(RectF r, int count) {
		return r.width();
	}
	@Override
	public void render(GlRenderContext gl) {
	}
}
