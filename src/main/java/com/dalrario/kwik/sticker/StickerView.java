/*
 * A View that draws an optional background, then a base drawable fitted and centered in the view,
 * then a stack of stickers, skipping any sticker whose time window excludes the current time. On a
 * down with no selection, onTouchEvent picks the topmost sticker under a finger and brings it to
 * front. It then feeds the event to a gesture detector and a scale detector, and clears the
 * selection on up or cancel. Scale, move and rotate change only the selected sticker; the other
 * gestures go to that sticker and then to registered gesture listeners. Three flags set during a
 * gesture suppress transforms and subtitle updates until onUp or onTouch clears them, and text
 * stickers are kept bound to a subtitle effect controller that can be set once.
 */
package com.dalrario.kwik.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.media.player.SubtitleEffectController;
import app.sticker.Sticker;
import app.sticker.Sticker.StickerDrawableCallback;
import app.sticker.Sticker.StickerTouchListener;
import f.j.d.ka.text.TextSticker;
import app.sticker.util.StickerUtils;
import app.sticker.util.SubTitleEffectUtils;
import app.gesture.GestureDetector2;
import app.gesture.GestureDetector2.GestureDetectorListener;
import app.gesture.ScaleDetector;
import app.gesture.ScaleDetector.ScaleDetectorListener;

import java.util.ArrayList;
import java.util.List;

public final class StickerView extends View {
    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    public interface StickerListener {
        default void onStickerAdded(Sticker sticker) {}

        default void onStickerRemoved(Sticker sticker) {}

        default void onStickerTouched(Sticker sticker) {}

        default void onStickerBroughtToFront(Sticker sticker) {}

        default void onVisibilityChanged(boolean visible) {}
    }

    private final class StickerCallback implements StickerTouchListener {
        public StickerCallback() {
        }

        @Override
        public void onEdit(Sticker sticker) {
            // Set before the listeners run and cleared at the end of the gesture, so onDown, onUp
            // and onTouch skip their subtitle bind or update for the rest of this gesture.
            StickerView.this.stickerTouched = true;
            for (StickerListener stickerListener : StickerView.this.listeners) {
                stickerListener.onStickerTouched(sticker);
            }
        }

        @Override
        public void onDelete(Sticker sticker) {
            // Set before removal so that scale, move, rotate and the end-of-gesture effect update
            // skip the sticker; selectedSticker can still point to it until onTouchEvent clears it
            // on up.
            StickerView.this.stickerRemoving = true;
            StickerView.this.removeSticker(sticker);
        }

        @Override
        public void onZoomStart() {
             // While locked, scale, move and rotate do nothing, and onDown is not forwarded to the
             // gesture listeners; onUp or onTouch unlocks.
             gestureLocked = true;
        }
    }

    /**
     * A sticker asking to redraw redraws the whole view, since every sticker is painted into this
     * view's canvas in onDraw.
     */
    private final class DrawableCallback implements StickerDrawableCallback {
        public DrawableCallback() {
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            StickerView.this.invalidate();
        }
    }

    /**
     * Each handler acts only when the gesture is unlocked, no sticker is being removed and a
     * sticker is selected; after changing a text sticker it binds that sticker to the subtitle
     * controller again.
     */
    private final class ScaleListener extends ScaleDetectorListener {
        public ScaleListener() {
        }

        @Override
        public void onScale(ScaleDetector detector) {
            if (!StickerView.this.gestureLocked && !StickerView.this.stickerRemoving
                && StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.scale(detector.getScaleFactor());
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
        }

        @Override
        public void onMove(ScaleDetector detector) {
            if (!StickerView.this.gestureLocked && !StickerView.this.stickerRemoving
                && StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.translate(detector.getFocusX(), detector.getFocusY());
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
        }

        @Override
        public void onRotate(ScaleDetector detector) {
            if (!StickerView.this.gestureLocked && !StickerView.this.stickerRemoving
                && StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.rotate(detector.getRotationDelta());
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
        }
    }

    /**
     * Each callback passes the event first to the selected sticker, if any, and then to every
     * registered gesture listener, so listeners get gestures even when no sticker was hit.
     */
    private final class GestureListener extends GestureDetectorListener {
        public GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // selectedSticker has already been set by onTouchEvent for this down, so this is the
            // sticker just picked.
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onDown(event);
                if (!StickerView.this.stickerRemoving && !StickerView.this.stickerTouched
                    && StickerView.this.selectedSticker instanceof TextSticker) {
                        SubTitleEffectUtils.bindSubTitle(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
            // Only onDown checks the lock before forwarding; the other callbacks forward to the
            // listeners regardless.
            if (!gestureLocked) {
                for (GestureDetectorListener listener : gestureListeners) {
                    listener.onDown(event);
                }
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onScroll(e1, e2, distanceX, distanceY);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onScroll(e1, e2, distanceX, distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onLongPress(event);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onLongPress(event);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onFling(e1, e2, velocityX, velocityY);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onFling(e1, e2, velocityX, velocityY);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onDoubleTap(e);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onSingleTapUp(event);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onSingleTapUp(event);
            }
            return super.onSingleTapUp(event);
        }

        @Override
        public void onPress(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onPress(event);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onPress(event);
            }
        }

        @Override
        public void onMove(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onMove(event);
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onMove(event);
            }
        }

        @Override
        public void onUp(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                // onTouchEvent clears selectedSticker only after the detectors run, so the sticker
                // is still set here when the finger lifts.
                StickerView.this.selectedSticker.onUp(event);
                if (!StickerView.this.stickerRemoving && !StickerView.this.stickerTouched
                    && StickerView.this.selectedSticker instanceof TextSticker) {
                    // At the end of a gesture the effect is updated, while during it (onDown,
                    // scale, move, rotate) the subtitle is bound instead.
                    SubTitleEffectUtils.updateEffect(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onUp(event);
            }
            // Reset the flags
            gestureLocked = false;
            // Clearing all three flags here means each new gesture starts unlocked and able to
            // update effects.
            stickerTouched = false;
            stickerRemoving = false;
        }

        @Override
        public void onTouch(MotionEvent event) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onTouch(event);
                if (!StickerView.this.stickerRemoving && !StickerView.this.stickerTouched
                    && StickerView.this.selectedSticker instanceof TextSticker) {
                    SubTitleEffectUtils.updateEffect(textEffectFilter, (TextSticker) selectedSticker);
                }
            }
            for (GestureDetectorListener listener : gestureListeners) {
                listener.onTouch(event);
            }
            // Reset the flags
            gestureLocked = false;
            stickerTouched = false;
            stickerRemoving = false;
        }
    }

    /**
     * Drawing order, with the last entry on top; hit testing walks from the end, so the front-most
     * sticker wins.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    public final List<GestureDetectorListener> gestureListeners = new ArrayList<>();
    public final ScaleDetector scaleDetector;
    public final GestureDetector2 gestureDetector;
    public final List<StickerListener> listeners = new ArrayList<>();
    /**
     * The view's size, kept by onSizeChanged; it sizes the background, fits the base drawable and
     * is passed to each sticker before it draws.
     */
    public final Rect bounds = new Rect();
    public Drawable baseBackground;
    public Drawable baseDrawable;
    public Sticker selectedSticker;
    public SubtitleEffectController textEffectFilter;
    /**
     * -1 turns time filtering off, so every sticker is drawn and can be hit.
     */
    public double currentTime = -1;
    public boolean gestureLocked;
    public boolean stickerTouched;
    public boolean stickerRemoving;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector2(context, new GestureListener());
        gestureDetector.setLongpressEnabled(false);
    }

    public Sticker getSelectedSticker() {
        return selectedSticker;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public SubtitleEffectController getTextEffectFilter() {
        return textEffectFilter;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Sticker sticker : stickers) {
            StickerUtils.stopAnimation(sticker);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save and restore pair keeps any canvas state changed while drawing stickers from
        // leaking past onDraw.
        canvas.save();
        if (baseBackground != null) {
            baseBackground.setBounds(0, 0, bounds.width(), bounds.height());
            baseBackground.draw(canvas);
        }
        if (baseDrawable != null) {
            // Takes the larger shrink ratio so both sides fit: a 400x200 drawable in 200x200
            // bounds gives scale max(2, 1) = 2, half-sizes ceil(200)/2 = 100 and ceil(100)/2 = 50,
            // so the bounds become (0, 50, 200, 150).
            float scale = Math.max(
                baseDrawable.getIntrinsicWidth() / ((float) bounds.width()),
                baseDrawable.getIntrinsicHeight() / ((float) bounds.height()));
            int width = (((int) Math.ceil(baseDrawable.getIntrinsicWidth() / scale)) / 2);
            int height = (((int) Math.ceil(baseDrawable.getIntrinsicHeight() / scale)) / 2);
            baseDrawable.setBounds(bounds.centerX() - width, bounds.centerY() - height,
                bounds.centerX() + width, bounds.centerY() + height);
            baseDrawable.draw(canvas);
        }
        // List order sets the stacking, so later stickers cover earlier ones; a sticker outside
        // the current time is neither sized nor drawn.
        for (Sticker sticker : stickers) {
            if (isActiveAt(sticker)) {
                sticker.setBounds(bounds);
                sticker.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the event goes to the default View handling, so no sticker is selected or
        // moved.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // A down or pointer down picks a sticker only when none is selected.
        // An extra finger then keeps the current selection.
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && selectedSticker == null) {
            selectedSticker = findStickerAt(event);
            if (selectedSticker != null) {
                bringToFront(selectedSticker);
                // Keeps scrolling parents from taking over the drag once a sticker is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Both detectors see every event, with the gesture detector first, so its callbacks run
        // before the scale, move and rotate handlers for the same event.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Cleared only after both detectors have handled the up, so the next down picks a
            // sticker afresh.
            selectedSticker = null;
        }
        // Every event is consumed while the view is enabled, even when no sticker was hit, so the
        // gesture listeners still get the whole stream.
        return true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        for (StickerListener listener : listeners) {
            listener.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    public void setBaseBackground(Drawable drawable) {
        baseBackground = drawable;
    }

    public void setBaseDrawable(Drawable drawable) {
        baseDrawable = drawable;
    }

    /**
     * Redraws so the stickers shown match the new time; passing -1 shows them all again.
     */
    public void setCurrentTime(double time) {
        currentTime = time;
        invalidate();
    }

    public void setTextEffectFilter(SubtitleEffectController filter) {
        // May be set only once; a second call throws even with the same controller. Passing null
        // leaves it unset, so it can still be set later.
        if (textEffectFilter != null) {
            throw new IllegalStateException("filter has set");
        } else {
            textEffectFilter = filter;
        }
    }

    public void addGestureListener(GestureDetectorListener listener) {
        // Null is ignored, but duplicates are not: a listener added twice is called twice.
        if (listener != null) {
            gestureListeners.add(listener);
        }
    }

    public void addListener(StickerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addSticker(Sticker sticker) {
        addSticker(sticker, true);
    }

    public void addSticker(Sticker sticker, boolean notify) {
        if (sticker != null) {
            // Centering uses the measured size, which is 0 before the first measure pass, so an
            // unplaced sticker added that early lands at (0, 0).
            stickers.add(centerSticker(sticker));
            StickerUtils.startAnimation(sticker);
            sticker.setDrawableCallback(new DrawableCallback());
            sticker.setTouchListener(new StickerCallback());
            // With notify false, only the StickerListener calls are skipped; animation, callbacks
            // and text effects are still set up.
            if (notify) {
                for (StickerListener listener : listeners) {
                    listener.onStickerAdded(sticker);
                }
            }
            if (sticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) sticker;
                // -1 starts the text sticker with no highlight; editing end resets it the same
                // way.
                textSticker.setHighlightIndex(-1);
                textSticker.setListener(new TextSticker.StickerListener() {
                    public void onChanged(Sticker changed) {
                        SubTitleEffectUtils.applyEffect(textEffectFilter, textSticker);
                    }

                    public void onTextEditStart() {
                        textSticker.setEditing(true);
                    }

                    public void onTextEditEnd() {
                        textSticker.setEditing(false);
                        textSticker.setHighlightIndex(-1);
                        textSticker.invalidateSelf();
                    }
                });
                // Applies the effect once now; the listener above applies it again on each later
                // change.
                SubTitleEffectUtils.applyEffect(textEffectFilter, textSticker);
            }
        }
    }

    public void bringToFront(Sticker sticker) {
        // Removing and then appending moves the sticker to the end of the list, drawing it on top
        // and making it the first to be hit-tested.
        stickers.remove(sticker);
        stickers.add(sticker);
        invalidate();
        for (StickerListener listener : listeners) {
            listener.onStickerBroughtToFront(sticker);
        }
    }

    public final Sticker centerSticker(Sticker sticker) {
        if (sticker.getCenterX() == Sticker.UNSET) {
            // Integer division: a measured width of 1081 centers at 540.
            sticker.setCenterX(getMeasuredWidth() / 2);
        }
        if (sticker.getCenterY() == Sticker.UNSET) {
            sticker.setCenterY(getMeasuredHeight() / 2);
        }
        return sticker;
    }

    public final Sticker findStickerAt(MotionEvent event) {
        if (stickers.isEmpty()) {
            return null;
        }
        int pointCount = event.getPointerCount();
        // Pointers are tried in index order, so a hit under pointer 0 wins over any hit under
        // pointer 1.
        for (int i = 0; i < pointCount; i++) {
            float x = event.getX(i);
            float y = event.getY(i);
            for (int j = stickers.size() - 1; j >= 0; j--) {
                Sticker sticker = stickers.get(j);
                if (isActiveAt(sticker) && sticker.hitTest(x, y)) {
                    return sticker;
                }
            }
        }
        // A single pointer that hit nothing selects nothing.
        if (pointCount <= 1) {
            return null;
        }
        // With several pointers and no direct hit, pick the sticker closest to their center
        PointF center = getCenterPoint(event);
        float distance = Float.MAX_VALUE;
        Sticker foundSticker = null;
        // Example: pointers at (100, 100) and (300, 100) give center (200, 100); a sticker
        // centered at (210, 100) is 10 away and beats one at (200, 300), which is 200 away. The
        // strict < comparison, scanning from the top, lets the front-most sticker win ties.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            float extent = (float) Math.hypot(
                Math.abs(sticker.getCenterX() - center.x),
                Math.abs(sticker.getCenterY() - center.y));
            if (extent < distance) {
                distance = extent;
                foundSticker = sticker;
            }
        }
        return foundSticker;
    }

    /**
     * Mean of all pointer positions: (0, 0) and (100, 50) give (50, 25). A MotionEvent always has
     * at least one pointer, so count is never 0.
     */
    public final PointF getCenterPoint(MotionEvent event) {
        float centerX = 0;
        float centerY = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            centerX += event.getX(i);
            centerY += event.getY(i);
        }
        return new PointF(centerX / count, centerY / count);
    }

    public final boolean isActiveAt(Sticker sticker) {
        // The exact -1 check disables filtering; any other time is tested against the window.
        if (currentTime == -1) {
            return true;
        } else {
            // Both ends are inclusive: with start 1.0 and end 2.0, a time of 2.0 is still active.
            return (sticker.getStartTime() <= currentTime) && (currentTime <= sticker.getEndTime());
        }
    }

    public void removeAllStickers() {
        // Walking backwards keeps removals from shifting entries not yet visited; each removal
        // still notifies the listeners and drops text effects.
        for (int index = stickers.size() - 1; index >= 0; index--) {
            removeSticker(stickers.get(index));
        }
    }

    public void replaceSticker(int index, Sticker sticker) {
        // The new sticker takes the old one's place, so its stacking is kept; an out-of-range
        // index throws before anything changes. Unlike addSticker, this neither centers the new
        // sticker nor notifies the StickerListeners.
        Sticker origin = stickers.get(index);
        stickers.set(index, sticker);
        StickerUtils.stopAnimation(origin);
        StickerUtils.startAnimation(sticker);
        sticker.setDrawableCallback(new DrawableCallback());
        sticker.setTouchListener(new StickerCallback());
        if (origin instanceof TextSticker){
            SubTitleEffectUtils.removeEffect(textEffectFilter, (TextSticker) origin);
        }
        if (sticker instanceof TextSticker) {
            SubTitleEffectUtils.applyEffect(textEffectFilter, (TextSticker) sticker);
        }
    }

    public void removeSticker(Sticker sticker) {
        if (sticker != null) {
            // The sticker leaves the list before the listeners are told, so they see the list
            // without it.
            stickers.remove(sticker);
            StickerUtils.stopAnimation(sticker);
            sticker.invalidateSelf();
            for (StickerListener listener : listeners) {
                listener.onStickerRemoved(sticker);
            }
            if (sticker instanceof TextSticker) {
                SubTitleEffectUtils.removeEffect(textEffectFilter, (TextSticker) sticker);
            }
        }
    }
}
