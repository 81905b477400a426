/*
 * Dashed outline of a mosaic that also drags the mosaic by whole pixels. The outline runs through
 * the centers of the corner icons, and its dash, gap and stroke are scaled by the mosaic's scale.
 * Touch tracking follows one pointer and moves to another when that pointer lifts.
 */
package app.mosaic.handle;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dalrario.kwik.mosaic.R;

import app.common.ResourceUtils;
import app.mosaic.MosaicDrawable;
import app.util.DensityUtils;

public final class MoveHandle implements Handle {
    public static final int dashLength = DensityUtils.dpToPx(3f);
    public static final int dashGap = DensityUtils.dpToPx(3f);
    public static final int strokeWidth = DensityUtils.dpToPx(1f);

    public final RectF dashRect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int pointerId;
    public float lastX;
    public float lastY;
    public float subPixelX;
    public float subPixelY;
    /**
     * Starts at 0, so the first draw with any nonzero scale builds the dash effect; after that,
     * draw rebuilds it only when the scale changes.
     */
    public float lastScale;

    public MoveHandle() {
        paint.setColor(ResourceUtils.getColorValue(R.color.color_ffffff_alpha_82));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void draw(MosaicDrawable drawable, Canvas canvas) {
        dashRect.set(drawable.getBounds());
        // Insetting by iconMargin + iconSize / 2 puts the rectangle's corners on the centers of
        // the corner handle icons.
        dashRect.inset(iconMargin + iconSize / 2f, iconMargin + iconSize / 2f);
        float scale = drawable.getScale();
        if (lastScale != scale) {
            lastScale = scale;
            float l = dashLength * scale;
            float g = dashGap * scale;
            float w = strokeWidth * scale;
            // A new DashPathEffect is needed because the effect keeps fixed lengths; for example
            // scale 2 turns 3 dp dashes and gaps into 6 dp.
            paint.setPathEffect(new DashPathEffect(new float[] {l, g}, 0));
            paint.setStrokeWidth(w);
        }

        canvas.drawRect(dashRect, paint);
    }

    @Override
    public boolean onTouch(MosaicDrawable drawable, MotionEvent event) {
        // Every branch returns true, so this handle claims every event it is given, whatever the
        // position.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                pointerId = event.getPointerId(0);
                return true;
            // When the tracked finger lifts, tracking moves to the first other pointer and its
            // position becomes the new reference, so the mosaic does not jump.
            case MotionEvent.ACTION_POINTER_UP:
                // Follow another pointer.
                int index = event.getActionIndex();
                for (int i = 0, size = event.getPointerCount(); i < size; i++) {
                    if (i != index) {
                        pointerId = event.getPointerId(i);
                        lastX = event.getX(i);
                        lastY = event.getY(i);
                        break;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // findPointerIndex returns -1 when the tracked id is not in this event; max falls
                // back to the first pointer.
                int pointerIndex = Math.max(0, event.findPointerIndex(pointerId));
                float moved = event.getX(pointerIndex) - lastX + subPixelX;
                float moving = event.getY(pointerIndex) - lastY + subPixelY;
                // Floor keeps the fractional remainder for the next event: 2.7 moves 2 and keeps
                // 0.7; a following 0.5 gives 1.2, moving 1 and keeping 0.2; -0.3 floors to -1 and
                // keeps 0.7.
                int dx = (int) Math.floor(moved);
                int dy = (int) Math.floor(moving);
                // The remainders are not cleared on DOWN, so a fraction left from one gesture
                // carries into the next.
                subPixelX = moved - dx;
                subPixelY = moving - dy;
                drawable.moveBy(dx, dy);
                lastX = event.getX(pointerIndex);
                lastY = event.getY(pointerIndex);
                return true;
        }

        return true;
    }
}
