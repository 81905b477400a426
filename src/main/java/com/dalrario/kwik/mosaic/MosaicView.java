/*
 * Keeps an ordered list of MosaicDrawable overlays, with the last one on top, plus one selected
 * overlay and a list of extra drawables to paint. A touch down picks the topmost active overlay
 * under the finger, or else the active overlay nearest to it. It then selects that overlay and
 * moves it to the end of the list. That event and later events go to the selected overlay and to
 * every registered MosaicListener. An overlay is active while currentTime lies between its start
 * and end times.
 */
package com.dalrario.kwik.mosaic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import app.mosaic.MosaicDrawable;

import java.util.ArrayList;
import java.util.List;

public final class MosaicView extends View {
    public final Rect bounds = new Rect();
    public double currentTime;
    public final List<MosaicListener> listeners = new ArrayList<>();
    public final List<MosaicDrawable> overlays = new ArrayList<>();
    public MosaicDrawable selectedMosaic;
    /**
     * Extra drawables painted beneath the selected one; the list is cleared whenever the selection
     * changes or a mosaic is added.
     */
    public List<MosaicDrawable> visibleMosaics = new ArrayList<>();

    /**
     * Routes drawable callbacks to the view: a redraw request invalidates the view, and a change
     * report removes that drawable from the overlays.
     */
    private final class DrawableCallback implements MosaicDrawable.Listener {
        public DrawableCallback() {
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            MosaicView.this.invalidate();
        }

        @Override
        public void onChanged(Drawable who) {
            MosaicView.this.removeMosaic((MosaicDrawable) who);
        }
    }

    public interface MosaicListener {
        void onMosaicAdded(MosaicDrawable mosaicDrawable);

        void onMosaicRaised(MosaicDrawable mosaicDrawable);

        void onMosaicRemoved(MosaicDrawable mosaicDrawable);

        void onMosaicTouched(MosaicDrawable mosaicDrawable, MotionEvent motionEvent);
    }

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0, 0, w, h);
    }

    public final MosaicDrawable initPosition(MosaicDrawable mosaic) {
        // A center of -1 marks an axis that has not been placed, so it is centered in the measured
        // size; a width of 1080 gives x = 540. Before measuring, the measured size is 0.
        if (mosaic.getBounds().centerX() == -1) {
            mosaic.alignHorizontally(getMeasuredWidth() / 2);
        }
        if (mosaic.getBounds().centerY() == -1) {
            mosaic.alignVertically(getMeasuredHeight() / 2);
        }
        return mosaic;
    }

    public void addMosaic(MosaicDrawable mosaic) {
        if (mosaic != null) {
            this.overlays.add(initPosition(mosaic));
            // The new mosaic is already last in the list, so it becomes selected without
            // bringToFront, and a fresh callback sends its changes to this view.
            this.selectedMosaic = mosaic;
            this.visibleMosaics.clear();
            mosaic.setListener(new DrawableCallback());
            for (MosaicListener listener : this.listeners) {
                listener.onMosaicAdded(mosaic);
            }
        }
    }

    public final boolean isActiveAt(MosaicDrawable mosaic) {
        Log.i("MosaicView", "startTime = " + mosaic.getStartTime() + " currentTime = " + this.currentTime + " endTime = " + mosaic.getEndTime());
        Log.i("MosaicView", "mCurrentTime >= mosaic.getStartTime() : " + (this.currentTime >= mosaic.getStartTime()));
        Log.i("MosaicView", "mCurrentTime <= mosaic.getEndTime(): " + (this.currentTime <= mosaic.getEndTime()));
        // Both ends are inclusive: with start 2.0 and end 5.0, the times 2.0 and 5.0 are active,
        // but 5.01 is not.
        return this.currentTime >= mosaic.getStartTime() && this.currentTime <= mosaic.getEndTime();
    }

    public final MosaicDrawable findMosaicAt(MotionEvent event) {
        if (this.overlays.isEmpty()) {
            return null;
        }
        float touchedX = event.getX();
        float touchedY = event.getY();
        // Scans from the end so that the topmost overlay wins when several contain the point.
        int i = this.overlays.size() - 1;
        while (i >= 0) {
            MosaicDrawable mosaic = this.overlays.get(i);
            if (!mosaic.getBounds().contains((int) touchedX, (int) touchedY) || !isActiveAt(mosaic)) {
                i--;
            } else {
                return mosaic;
            }
        }
        // No active mosaic under the touch point: pick the active one whose center is closest.
        float minOffset = Float.MAX_VALUE;
        MosaicDrawable selectedMosaic = null;
        for (int index = this.overlays.size() - 1; index >= 0; index--) {
            MosaicDrawable candidate = this.overlays.get(index);
            if (isActiveAt(candidate)) {
                // Straight-line distance from the touch to the center: a touch at (100, 100) and a
                // center at (130, 140) give 50. The strict comparison keeps the first one found on
                // a tie, which is the topmost. The result is null if no overlay is active.
                float offset = (float) Math.hypot(Math.abs(candidate.getBounds().centerX() - touchedX), Math.abs(candidate.getBounds().centerY() - touchedY));
                if (offset < minOffset) {
                    minOffset = offset;
                    selectedMosaic = candidate;
                }
            }
        }
        return selectedMosaic;
    }

    public final void bringToFront(MosaicDrawable mosaic) {
        // Removing and then appending moves the mosaic to the top; a mosaic that was not in the
        // list is simply appended.
        this.overlays.remove(mosaic);
        this.overlays.add(mosaic);
        for (MosaicListener listener : this.listeners) {
            listener.onMosaicRaised(mosaic);
        }
    }

    public void removeMosaic(MosaicDrawable mosaic) {
        if (mosaic != null) {
            this.overlays.remove(mosaic);
            if (this.selectedMosaic == mosaic) {
                this.selectedMosaic = null;
                this.visibleMosaics.clear();
            }
            mosaic.invalidateSelf();
            for (MosaicListener listener : this.listeners) {
                listener.onMosaicRemoved(mosaic);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Only a down can change the selection, and later moves go
        // to the selected mosaic even outside its bounds.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            MosaicDrawable mosaic = findMosaicAt(event);
            if (mosaic != null) {
                setSelectMosaic(mosaic);
                // Stops parent views from intercepting the rest of this gesture once a mosaic has
                // been grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        MosaicDrawable selected = this.selectedMosaic;
        if (selected != null) {
            selected.handleTouch(event);
            for (MosaicListener listener : this.listeners) {
                listener.onMosaicTouched(selected, event);
            }
        }
        // Returns true even when nothing is selected, so the view keeps receiving the events of
        // the gesture.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Nothing is drawn unless the view is in the selected state. The selected mosaic is drawn
        // last, over the extras, and only while it is active at currentTime.
        if (isSelected()) {
            for (MosaicDrawable mosaic : this.visibleMosaics) {
                mosaic.draw(canvas);
            }
            if (!(this.selectedMosaic == null || !isActiveAt(this.selectedMosaic))) {
                this.selectedMosaic.draw(canvas);
            }
        }
        canvas.restore();
    }

    public void addListener(MosaicListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void addOverlay(MosaicDrawable mosaic) {
        // Duplicates are skipped, and only an actual addition triggers a redraw.
        if (!this.visibleMosaics.contains(mosaic)) {
            this.visibleMosaics.add(mosaic);
            invalidate();
        }
    }

    public void setSelectMosaic(MosaicDrawable mosaic) {
        // Choosing the mosaic that is already selected does nothing, and passing null deselects
        // without raising anything.
        if (this.selectedMosaic != mosaic) {
            this.selectedMosaic = mosaic;
            this.visibleMosaics.clear();
            if (mosaic != null) {
                bringToFront(mosaic);
            }
            invalidate();
        }
    }

    public void setCurrentTime(double mCurrentTime) {
        // Redraws so that onDraw checks again which mosaics are active at the new time.
        this.currentTime = mCurrentTime;
        invalidate();
    }
}
