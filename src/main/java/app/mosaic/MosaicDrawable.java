/*
 * Keeps an editable on-screen box whose bounds include room for handle icons. It is backed by a
 * MosaicAction that stores the inner region as fractions of the view size, plus a start and end
 * time. One constructor centers a default-size box on a point; the other rebuilds the box from an
 * action's fractions, and updateAction writes the current bounds back. Drawing and touches go to
 * the zoom, delete and move handles, and each method that changes geometry or time calls
 * invalidateSelf, which reports to the Listener.
 */
package app.mosaic;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.dalrario.kwik.mosaic.MosaicAction;

import app.mosaic.handle.DeleteHandle;
import app.mosaic.handle.Handle;
import app.mosaic.handle.MoveHandle;
import app.mosaic.handle.ZoomHandle;
import app.util.DensityUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class MosaicDrawable extends Drawable implements Cloneable {

    /**
     * Receives redraw requests from invalidateSelf and change notices from notifyListener.
     */
    public static interface Listener {
        void onChanged(Drawable drawable);

        void invalidateDrawable(Drawable drawable);
    }
    public static final int DEFAULT_WIDTH = DensityUtils.dpToPx(160f);
    public static final int DEFAULT_HEIGHT = DensityUtils.dpToPx(80f);
    /**
     * Smallest size resizeBy allows: 16dp plus the same handle padding as getPadding, so the inner
     * region keeps at least 16dp.
     */
    public static final int MIN_SIZE = DensityUtils.dpToPx(16f) + Handle.iconSize + Handle.iconMargin * 2;
    /**
     * With the second constructor this is the caller's own object, so setTimeRange and
     * updateAction change it in place.
     */
    public final MosaicAction action;
    /**
     * Order matters: touches try zoom, delete, then move, while draw paints them in reverse.
     */
    public final List<Handle> handlers;
    public Listener listener;
    public float scale;

    public MosaicDrawable(int centerX, int centerY) {
        super();
        this.scale = 1f;
        this.handlers = Arrays.asList(new ZoomHandle(), new DeleteHandle(), new MoveHandle());
        // Halving with integer division drops an odd pixel, so a 321px default width would give
        // bounds 320px wide.
        this.setBounds(centerX - MosaicDrawable.DEFAULT_WIDTH / 2, centerY - MosaicDrawable.DEFAULT_HEIGHT / 2, centerX + MosaicDrawable.DEFAULT_WIDTH / 2, centerY + MosaicDrawable.DEFAULT_HEIGHT / 2);
        this.action = new MosaicAction();
    }

    public MosaicDrawable(int viewWidth, int viewHeight, MosaicAction action) {
        super();
        this.scale = 1f;
        this.handlers = Arrays.asList(new ZoomHandle(), new DeleteHandle(), new MoveHandle());
        // Fractions scale back to pixels; for example, a 0.5 center in a 1080px-wide view gives
        // centerX 540.
        int centerX = ((int)(action.mCenterXRatio * ((float)viewWidth)));
        int centerY = ((int)(action.mCenterYRatio * ((float)viewHeight)));
        // Handle padding is added back because updateAction stores the size without it.
        int width = (int)(action.mMosaicWidthRatio * ((float)viewWidth)) + this.getPadding();
        int height = (int)(action.mMosaicHeightRatio * ((float)viewHeight) + ((float)this.getPadding()));
        this.setBounds(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        this.action = action;
    }

    public void alignHorizontally(int centerX) {
        // Skips the invalidate when the box is already centered; offset moves both edges, so the
        // width is kept.
        if(this.getBounds().centerX() == centerX) {
            return;
        }

        this.getBounds().offset(centerX - this.getBounds().centerX(), 0);
        this.invalidateSelf();
    }

    public void alignVertically(int centerY) {
        if(this.getBounds().centerY() == centerY) {
            return;
        }

        this.getBounds().offset(0, centerY - this.getBounds().centerY());
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep any canvas state that a handle changes from reaching later
        // drawing.
        canvas.save();
        int i;
        // Walks from last to first so the first handle, which gets touches first, is painted on
        // top.
        for(i = this.handlers.size() - 1; true; --i) {
            if(i < 0) {
                break;
            }

            this.handlers.get(i).draw(this, canvas);
        }

        canvas.restore();
    }

    public double getEndTime() {
        return this.action.mEndTime;
    }

    @Override
    public int getOpacity() {
        // -3 is the value of PixelFormat.TRANSLUCENT.
        return -3;
    }

    public final int getPadding() {
        return Handle.iconSize + Handle.iconMargin * 2;
    }

    public float getScale() {
        return this.scale;
    }

    public double getStartTime() {
        return this.action.mStartTime;
    }

    // Passes the event to each handle in turn until one consumes it.
    public void handleTouch(MotionEvent event) {
        // Tries the handles in list order, the reverse of drawing, so the one painted on top gets
        // the first chance.
        Iterator<Handle> iterator = this.handlers.iterator();
        while(iterator.hasNext() && !iterator.next().onTouch(this, event)) {
        }
    }

    @Override
    public void invalidateSelf() {
        // Without a listener the redraw request is dropped.
        if(this.listener != null) {
            this.listener.invalidateDrawable(this);
        }
    }

    public void moveBy(int dx, int dy) {
        this.getBounds().offset(dx, dy);
        this.invalidateSelf();
    }

    public void notifyListener() {
        if(this.listener != null) {
            this.listener.onChanged(this);
        }
    }

    public void resizeBy(int dx, int dy) {
        // Only right and bottom move, so the top-left corner stays fixed while resizing.
        this.getBounds().right += dx;
        this.getBounds().bottom += dy;
        // A width at or below MIN_SIZE is reset to exactly MIN_SIZE from the left edge; for
        // example, left 100 gives right 100 + MIN_SIZE.
        if(this.getBounds().width() <= MosaicDrawable.MIN_SIZE) {
            this.getBounds().right = this.getBounds().left + MosaicDrawable.MIN_SIZE;
        }

        if(this.getBounds().height() <= MosaicDrawable.MIN_SIZE) {
            this.getBounds().bottom = this.getBounds().top + MosaicDrawable.MIN_SIZE;
        }

        this.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        this.invalidateSelf();
    }

    public void setTimeRange(double startTime, double endTime) {
        this.action.mStartTime = startTime;
        this.action.mEndTime = endTime;
        this.invalidateSelf();
    }

    public MosaicAction updateAction(int viewWidth, int viewHeight) {
        // Inverse of the second constructor: a center of 540 in a 1080px view stores 0.5. A zero
        // view size yields Infinity or NaN instead of an exception.
        this.action.mCenterXRatio = ((float)this.getBounds().centerX()) / ((float)viewWidth);
        this.action.mCenterYRatio = ((float)this.getBounds().centerY()) / ((float)viewHeight);
        this.action.mMosaicWidthRatio = ((float)(this.getBounds().width() - this.getPadding())) / ((float)viewWidth);
        this.action.mMosaicHeightRatio = ((float)(this.getBounds().height() - this.getPadding())) / ((float)viewHeight);
        return this.action;
    }
}
