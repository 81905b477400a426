package com.dalrario.kwik.status.friend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.dalrario.kwik.status.R;

import app.common.ResourceUtils;
import app.friends.widget.ScrollRunnable;
import app.util.DensityUtils;

/**
 * The first child sits above a header strip with a drag handle. scrollY 0 shows the whole child;
 * scrollRange leaves only minHeight of it above the header.
 */
public class PullPanel extends FrameLayout {
    public static final int dividerColor = ResourceUtils.getColorValue(R.color.color_eeeeee);
    public static final int handleColor = ResourceUtils.getColorValue(R.color.color_cccccc);
    public static final int handleStrokeWidth = DensityUtils.dpToPx(4.0f);
    public static final int handleWidth = DensityUtils.dpToPx(36.0f);
    public static final int headerHeight = DensityUtils.dpToPx(24.0f);
    public static final int shadowColor = ResourceUtils.getColorValue(R.color.color_cccccc);
    public static final int whiteColor = ResourceUtils.getColorValue(R.color.color_ffffff);
    public boolean dragging;
    public boolean expanded;
    public Runnable flingRunnable = new ScrollRunnable(this);
    public Handler handler = new Handler();
    public Paint handlePaint = new Paint(1);
    public int lastScrollRange;
    public int lastTouchY;
    public int maxFlingVelocity;
    public int maxHeight;
    public int minFlingVelocity;
    public int minHeight;
    public Paint panelPaint = new Paint();
    public RectF panelRect = new RectF();
    public Scroller scroller;
    public int scrollRange;
    public Paint shadowPaint = new Paint(1);
    public OnStateChangeListener stateListener;
    public VelocityTracker velocityTracker;

    public interface OnStateChangeListener {
        void onStateChanged(int i);
    }

    public PullPanel(Context context) {
        this(context, null);
    }

    public PullPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PullPanel(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.PullPanel);
        this.minHeight = (int) obtainStyledAttributes.getDimension(R.styleable.PullPanel_pull_panel_min_height, 0.0f);
        this.maxHeight = (int) obtainStyledAttributes.getDimension(R.styleable.PullPanel_pull_panel_max_height, 0.0f);
        obtainStyledAttributes.recycle();
        this.handlePaint.setColor(handleColor);
        this.handlePaint.setStrokeCap(Paint.Cap.ROUND);
        this.handlePaint.setStrokeWidth((float) handleStrokeWidth);
        this.shadowPaint.setShadowLayer(15.0f, 0.0f, 0.0f, shadowColor);
        this.scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
    }

    public static boolean isExpanded(PullPanel panel) {
        return panel.expanded;
    }

    public static boolean setExpanded(PullPanel panel, boolean expanded) {
        panel.expanded = expanded;
        return expanded;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.stateListener = onStateChangeListener;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The shadow rectangle lies inside the white one drawn over it, so only the blur spilling
        // past the edges shows; the 15px strip below the header leaves room for it.
        this.panelRect.set(0.0f, (float) (height - headerHeight), (float) width, (float) (height - 15));
        canvas.drawRect(this.panelRect, this.shadowPaint);
        this.panelPaint.setColor(whiteColor);
        this.panelPaint.setStyle(Paint.Style.FILL);
        this.panelRect.set(0.0f, (float) ((height - headerHeight) - 15), (float) width, (float) (height - 15));
        canvas.drawRect(this.panelRect, this.panelPaint);
        this.panelPaint.setColor(dividerColor);
        this.panelPaint.setStyle(Paint.Style.STROKE);
        this.panelPaint.setStrokeWidth(1.0f);
        canvas.drawLine(this.panelRect.left, this.panelRect.top, this.panelRect.right, this.panelRect.top, this.panelPaint);
        canvas.drawLine(this.panelRect.left, this.panelRect.bottom, this.panelRect.right, this.panelRect.bottom, this.panelPaint);
        // Handle centred in the header: width 1080 and handleWidth 108 run from 486 to 594.
        int i = (width - handleWidth) / 2;
        canvas.drawLine((float) i, (float) ((height - 15) - headerHeight / 2), (float) (i + handleWidth), (float) ((height - 15) - headerHeight / 2), this.handlePaint);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Only the first child is laid out, at its measured size from the top-left.
        View childAt = getChildAt(0);
        if (childAt != null) {
            childAt.layout(0, 0, childAt.getMeasuredWidth(), childAt.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        // Integer.MIN_VALUE is the AT_MOST mode, capping the child at maxHeight; the panel adds
        // the header and the 15px shadow strip.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE);
        View childAt = getChildAt(0);
        int i3 = 0;
        int size = MeasureSpec.getSize(i);
        if (childAt != null) {
            childAt.measure(i, makeMeasureSpec);
            i3 = 0 + childAt.getMeasuredHeight();
            this.scrollRange = Math.max(0, childAt.getMeasuredHeight() - this.minHeight);
            size = childAt.getMeasuredWidth();
        } else {
            this.scrollRange = 0;
        }
        setMeasuredDimension(size, i3 + (headerHeight + 15));
        // Keeps the distance from the collapsed end: scrollY 100 with range 300 growing to 400
        // becomes 200. A fully open panel at 0 stays put.
        adjustContentOffset(this.scrollRange - this.lastScrollRange);
        this.lastScrollRange = this.scrollRange;
    }

    public final void adjustContentOffset(int i) {
        if (getScrollY() != 0) {
            scrollBy(0, i);
        }
    }

    // Moves the panel by the finger's movement, kept between 0 and the scroll range
    public final void dragBy(int i) {
        if (i != 0) {
            int scrollY = getScrollY();
            int i2 = scrollY - i;
            // A downward move lowers scrollY toward 0, an upward one raises it toward scrollRange;
            // the listener hears 1 only when the position moves.
            if (i > 0) {
                if (scrollY > 0) {
                    if (i2 < 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollTo(0, i2);
                    }
                    if (this.stateListener != null) {
                        this.stateListener.onStateChanged(1);
                        return;
                    }
                    return;
                }
            } else if (scrollY >= this.scrollRange) {
                return;
            } else {
                if (i2 > this.scrollRange) {
                    scrollTo(0, this.scrollRange);
                } else {
                    scrollTo(0, i2);
                }
                if (this.stateListener != null) {
                    this.stateListener.onStateChanged(1);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Fast flings, over minFlingVelocity in px per second, go down to 0 and up to scrollRange;
     * slower releases snap to the nearer end, so range 300 sends 149 to 0 and 150 to scrollRange.
     */
    public final void settle() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        int scrollY = getScrollY();
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        float yVelocity = this.velocityTracker.getYVelocity();
        int i;
        if (Math.abs(yVelocity) > ((float) this.minFlingVelocity)) {
            if (yVelocity > 0.0f) {
                i = 0;
            } else {
                i = this.scrollRange;
            }
        } else if (scrollY < this.scrollRange / 2) {
            i = 0;
        } else {
            i = this.scrollRange;
        }
        this.scroller.startScroll(0, scrollY, 0, i - scrollY);
        this.handler.post(this.flingRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Raw codes: 0 down, 1 up, 2 move, 3 cancel; other actions return dragging unchanged.
        int action = motionEvent.getAction();
        int x;
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    x = (int) motionEvent.getY();
                    action = x - this.lastTouchY;
                    // While expanded the panel ignores the finger but still tracks velocity.
                    if (!this.expanded) {
                        dragBy(action);
                    }
                    this.lastTouchY = x;
                    this.velocityTracker.addMovement(motionEvent);
                    return this.dragging;
                } else if (action != 3) {
                    return this.dragging;
                }
            }
            this.dragging = false;
            if (!this.expanded) {
                settle();
            }
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        } else {
            // A drag starts only in a headerHeight band at the bottom, shifted up by scrollY.
            // Returning false otherwise ends delivery of this gesture, which keeps velocityTracker
            // non-null on later events.
            x = (int) motionEvent.getY();
            boolean z = false;
            action = getHeight();
            int scrollY = getScrollY();
            if (x > (action - headerHeight) - scrollY && x < action - scrollY) {
                z = true;
            }
            this.dragging = z;
            this.lastTouchY = x;
            if (this.dragging) {
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.clear();
            }
        }
        return this.dragging;
    }

    /**
     * Animates to scrollY equal to the full height, moving everything out of view; drags and
     * settling stay off until collapse().
     */
    public void expand() {
        if (!this.expanded) {
            this.expanded = true;
            if (!this.scroller.isFinished()) {
                this.scroller.abortAnimation();
            }
            int scrollY = getScrollY();
            int height = getHeight() - scrollY;
            this.scroller.startScroll(0, scrollY, 0, height);
            this.handler.post(this.flingRunnable);
        }
    }

    /**
     * Jumps back to 0 with no animation and no listener call.
     */
    public void collapse() {
        this.expanded = false;
        setScrollY(0);
    }
}
