/*
 * Lets the user drag two thumb views to pick a range, while keeping a horizontal scroll view in
 * step with the drag. Touch interception and capture go through a ViewDragHelper built with a
 * RangeSeekCallback bound to this layout. While a thumb is captured, each touch is also sent as a
 * synthesized move event to a ScrollSyncHelper. That helper's offset mapper clamps the offset,
 * moves the captured thumb and reports the new positions to the OnRangeDragListener.
 * setHorizontalScrollView must run before any thumb is captured, because onTouchEvent then uses
 * the scroll view and its helper.
 */
package com.dalrario.kwik.sticker.time.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import androidx.core.view.ViewCompat;

import com.dalrario.kwik.sticker.R;
import com.dalrario.widget.CustomHorizontalScrollView;

import app.sticker.timeline2.RangeSeekCallback;
import app.sticker.timeline2.ScrollSyncHelper;
import app.util.DensityUtils;

public class RangeSeekBarLayout extends RelativeLayout {

    public View leftThumb;
    public View rightThumb;
    /**
     * Smallest allowed distance in pixels between the left thumb's right edge and the right
     * thumb's left edge; set to one dp in onFinishInflate.
     */
    public int thumbGap;
    public ViewDragHelper dragHelper;
    /**
     * Holds what the scroll helper returned for the most recently forwarded touch.
     */
    public boolean touchConsumed;
    public ScrollSyncHelper scrollTouchListener;
    public CustomHorizontalScrollView horizontalScrollView;
    public OnRangeDragListener dragListener;

    /**
     * Computed once when the class loads, so it does not follow later density changes.
     */
    public static final int oneDp = DensityUtils.dpToPx(1f);

    public RangeSeekBarLayout(Context context) {
        this(context, null);
    }

    public RangeSeekBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public int getLeftThumbWidth() {
        return leftThumb.getWidth();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids; the clamp, notify and selection methods dereference
        // these fields without null checks.
        leftThumb = findViewById(R.id.left_thumb_view);
        rightThumb = findViewById(R.id.right_thumb_view);
        thumbGap = oneDp;
        createDragHelper();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception is left to the drag helper, so a touch that lands on a thumb is taken from
        // the children before they consume it.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ViewCompat thumb can only be captured after setHorizontalScrollView, since this block uses the
        // scroll view and its helper.
        if (dragHelper.getCapturedView() != null) {
            // Forward the touch to the scroll helper as a move event in the scroll view's coordinates
            long time = System.currentTimeMillis();
            // Shifts x by the parent's start padding and back by the scroll offset; e.g. x 100,
            // padding 20 and scrollX 50 give 70. Down time and event time are equal and meta state
            // is 0.
            MotionEvent dispatchEvent = MotionEvent.obtain(
                    time, time, MotionEvent.ACTION_MOVE,
                    event.getX() + ((View)getParent()).getPaddingStart() - horizontalScrollView.getScrollX(),
                    event.getY(),
                    0);
            touchConsumed = scrollTouchListener.onTouch(horizontalScrollView, dispatchEvent);
            // The event came from the MotionEvent pool, so it is returned once the helper is done
            // with it.
            dispatchEvent.recycle();
        }
        // The drag helper sees the original event only after the synthesized copy has gone to the
        // scroll helper.
        dragHelper.processTouchEvent(event);

        // While a thumb is held, the event is consumed here instead of reaching RelativeLayout's
        // default handling.
        if (dragHelper.getCapturedView() != null) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setHorizontalScrollView(CustomHorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
        // Each call replaces the helper, which starts disabled.
        scrollTouchListener = new ScrollSyncHelper(this.horizontalScrollView);
        scrollTouchListener.setEnabled(false);
        // The mapper receives a proposed horizontal offset and returns the part actually applied;
        // with no captured thumb the offset passes through unchanged.
        scrollTouchListener.setOffsetMapper(offset -> {
            View v = dragHelper.getCapturedView();
            if (v == null) {
                return offset;
            }
            if (v == leftThumb) {
                offset = clampLeft(offset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) leftThumb.getLayoutParams();
                // Writing the move into the margin keeps the thumb where it was dragged after
                // requestLayout, which offsetLeftAndRight alone would not survive.
                params.setMarginStart(params.getMarginStart() + offset);
                leftThumb.setLayoutParams(params);
            }
            if (v == rightThumb) {
                offset = clampRight(offset);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightThumb.getLayoutParams();
                // The right thumb sits against the end edge, so moving it right by offset shrinks
                // its end margin by the same amount.
                params.setMarginEnd(params.getMarginEnd() - offset);
                rightThumb.setLayoutParams(params);
            }
            ViewCompat.offsetLeftAndRight(v, offset);
            notifyDragMove(v);
            requestLayout();

            // The clamped value is returned so the caller knows how much movement was really
            // applied.
            return offset;
        });
    }

    public void setOnRangeDragListener(OnRangeDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            leftThumb.setVisibility(VISIBLE);
            rightThumb.setVisibility(VISIBLE);
        } else {
            leftThumb.setVisibility(View.INVISIBLE);
            rightThumb.setVisibility(View.INVISIBLE);
        }
    }

    public final void createDragHelper() {
        dragHelper = ViewDragHelper.create(this, new RangeSeekCallback(this));
    }

    /**
     * Keeps the left thumb between the layout's start and the right thumb minus thumbGap: with
     * left 10, right 30, right thumb left 100 and gap 1 the range is -10 to 69, so 80 becomes 69.
     */
    public final int clampLeft(int newLeft) {
        return Math.max(-leftThumb.getLeft(),
                Math.min(newLeft, rightThumb.getLeft() - thumbGap - leftThumb.getRight()));
    }

    /**
     * Keeps the right thumb between the left thumb plus thumbGap and the layout's width: with left
     * thumb right 30, gap 1, right thumb 100 to 120 and width 300 the range is -69 to 180.
     */
    public final int clampRight(int newRight) {
        return Math.max((leftThumb.getRight() + thumbGap) - rightThumb.getLeft(),
                Math.min(newRight, getWidth()-rightThumb.getRight()));
    }

    public final void notifyDragStart() {
        if (dragListener != null) {
            dragListener.onDragStart();
        }
    }

    public final void notifyDragMove(View v) {
        if (dragListener != null) {
            // Reports both thumbs' current left edges, in this layout's pixels, and whether the
            // moved view is the left thumb.
            dragListener.onDragging(leftThumb.getLeft(), rightThumb.getLeft(), leftThumb == v);
        }
    }

    public final void notifyDragEnd(View v) {
        if (dragListener != null) {
            dragListener.onDragEnded(leftThumb.getLeft(), rightThumb.getLeft(), v == leftThumb);
        }
    }


    public interface OnRangeDragListener {

        void onDragStart();

        void onDragging(int left, int right, boolean isLeft);

        void onDragEnded(int left, int right, boolean isLeft);
    }

}
