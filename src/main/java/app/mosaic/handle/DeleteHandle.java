/*
 * Delete button in the top-left corner of a mosaic: an orange oval holding a delete icon. It draws
 * scaled by the mosaic's scale, tracks whether a press began on it, and when the finger lifts it
 * calls notifyListener on the mosaic.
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

public final class DeleteHandle implements Handle {
    /**
     * Built once per handle; draw repositions it on every frame from the mosaic bounds.
     */
    public final Drawable icon;

    /**
     * True from a DOWN that hit the icon until the matching UP or CANCEL.
     */
    public boolean pressed;

    public DeleteHandle() {
        Drawable background = DrawableFactory.createOvalFromRes(R.color.color_ff6000);
        BitmapDrawable foreground = (BitmapDrawable) ResourceUtils.getDrawableRes(R.drawable.ic_poster_delete);
        // Inset the bitmap by iconMargin so the glyph sits inside the oval.
        foreground = BitmapUtils.applyMargin(foreground, Handle.iconMargin);
        icon = new LayerDrawable(new Drawable[]{background, foreground});
    }

    @Override
    public void draw(MosaicDrawable drawable, Canvas canvas) {
        int l = drawable.getBounds().left;
        int t = drawable.getBounds().top;

        // The icon square starts iconMargin in from the top-left corner, so its center is
        // iconMargin + iconSize / 2 from each edge; MoveHandle's dashed outline passes through
        // that point.
        icon.setBounds(
                l + iconMargin,
                t + iconMargin,
                l + iconMargin + iconSize,
                t + iconMargin + iconSize);

        canvas.save();
        float s = drawable.getScale();
        // Scaling about the icon's own center resizes it with the mosaic while keeping it anchored
        // at the corner.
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
     * The hit area is the unscaled square of iconSize + 2 * iconMargin (20 + 16 = 36 dp) from the
     * bounds' top-left corner, so it covers the margin as well as the icon.
     */
    public final boolean hitTest(MosaicDrawable drawable, MotionEvent event) {
        Rect r = drawable.getBounds();

        RectF bounds = new RectF(
                r.left,
                r.top,
                r.left +
                        (iconSize + iconMargin * 2),
                r.top +
                        (iconSize + iconMargin * 2)
        );

        return bounds.contains(
                event.getX(),
                event.getY()
        );
    }

    @Override
    public boolean onTouch(MosaicDrawable drawable, MotionEvent event) {
        // Starts as the press state before this event, so an UP that ends a press on the icon
        // still returns true, while a MOVE returns whatever DOWN decided.
        boolean scaling = pressed;
        // getAction is not masked, so pointer-down and pointer-up events of a multi-touch gesture
        // match no case and only return the current press state.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scaling = hitTest(drawable, event);
                pressed = scaling;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL clears the press state; only UP notifies the listener.
                if (!pressed) {
                    break;
                }

                pressed = false;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    drawable.notifyListener();
                }
                break;
        }
        return scaling;
    }
}
