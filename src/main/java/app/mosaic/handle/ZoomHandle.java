/*
 * Resize button in the bottom-right corner of a mosaic: an orange oval holding a zoom icon. A drag
 * that starts on the icon passes whole-pixel deltas to the mosaic's resizeBy and keeps sub-pixel
 * remainders between moves. The icon is drawn scaled by the mosaic's scale, while the hit test
 * uses the unscaled corner square.
 */
package app.mosaic.handle;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;

import com.dalrario.kwik.mosaic.R;

import app.common.ResourceUtils;
import app.mosaic.MosaicDrawable;
import app.ui.drawable.DrawableFactory;
import app.util.BitmapUtils;

public final class ZoomHandle implements Handle {
    public final Drawable icon;

    /**
     * True only for a gesture whose DOWN hit the icon; MOVE events resize only while it is set.
     */
    public boolean dragging;

    /**
     * Set to -1 on DOWN, so findPointerIndex misses and the first pointer is used until a
     * pointer-up picks a specific id.
     */
    public int pointerId;
    public float lastX;
    public float lastY;
    public float subPixelX;
    public float subPixelY;

    public ZoomHandle() {
        Drawable background = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
        BitmapDrawable foreground = (BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.ic_poster_zoom);
        foreground = BitmapUtils.applyMargin(foreground, Handle.iconMargin);
        icon = new LayerDrawable(new Drawable[]{background, foreground});
    }

    @Override
    public void draw(MosaicDrawable drawable, Canvas canvas) {
        int r = drawable.getBounds().right;
        int b = drawable.getBounds().bottom;

        // Mirror of the delete icon's placement: iconMargin in from the bottom-right corner, so
        // its center is also on the dashed outline.
        icon.setBounds(
                r - iconMargin - iconSize,
                b - iconMargin - iconSize,
                r - iconMargin,
                b - iconMargin);

        canvas.save();
        float s = drawable.getScale();
        canvas.scale(
                s,
                s,
                icon.getBounds().centerX(),
                icon.getBounds().centerY()
        );
        icon.draw(canvas);
        canvas.restore();
    }

    /**
     * The unscaled 36 dp square (iconSize + 2 * iconMargin) ending at the bounds' bottom-right
     * corner.
     */
    public final boolean hitTest(MosaicDrawable drawable, MotionEvent event) {
        Rect r = drawable.getBounds();

        RectF bounds = new RectF(
                r.right -
                        (iconSize + iconMargin * 2),
                r.bottom -
                        (iconSize + iconMargin * 2),
                r.right,
                r.bottom
        );

        return bounds.contains(
                event.getX(),
                event.getY()
        );
    }

    @Override
    public boolean onTouch(MosaicDrawable drawable, MotionEvent event) {
        // The drag state before this event, so an UP ending a drag still returns true, and events
        // outside a drag return false so others can handle them.
        boolean scaling = dragging;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scaling = hitTest(drawable, event);
                pointerId = -1;
                dragging = scaling;
                lastX = event.getX();
                lastY = event.getY();
                break;
            // Runs whether or not a drag is active; only the tracked pointer and its reference
            // position change.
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
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a drag, the reference position from DOWN is left unchanged.
                if (!scaling) {
                    break;
                }

                int pointerIndex = Math.max(0, event.findPointerIndex(pointerId));

                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);

                float moved = x - lastX + subPixelX;
                float moving = y - lastY + subPixelY;

                int dx = (int) Math.floor(moved);
                int dy = (int) Math.floor(moving);

                // Same floor-and-remainder step as MoveHandle: moving 1.6 then 1.6 resizes by 1
                // and then 2 (1.6 + 0.6 = 2.2), keeping 0.2.
                subPixelX = moved - dx;
                subPixelY = moving - dy;

                // Positive deltas come from moving right or down, away from the top-left corner;
                // how the size changes is left to resizeBy.
                drawable.resizeBy(dx, dy);

                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The sub-pixel remainders are kept, so the next drag starts with the fraction
                // left from this one.
                pointerId = -1;
                dragging = false;
                break;
        }
        return scaling;
    }
}
