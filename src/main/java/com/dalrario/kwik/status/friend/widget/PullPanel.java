/*
 * Lays out its first child at the top, up to maxHeight tall, and paints a header with a centred
 * handle just below it plus a 15px shadow strip. The panel moves by scrolling itself between 0 and
 * scrollRange, the child height minus minHeight. A touch inside the header starts a drag that
 * dragBy applies step by step, and on release settle() starts a Scroller run toward one end;
 * expand() scrolls by the full height and stops drag moves until collapse() jumps back to 0.
 */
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

public class PullPanel extends FrameLayout {
    public static final int dividerColor = ResourceUtils.getColorValue(R.color.color_eeeeee);
    public static final int handleColor = ResourceUtils.getColorValue(R.color.color_cccccc);
    public static final int handleStrokeWidth = DensityUtils.dpToPx(4.0f);
    public static final int handleWidth = DensityUtils.dpToPx(36.0f);
    public static final int headerHeight = DensityUtils.dpToPx(24.0f);
    public static final int shadowColor = ResourceUtils.getColorValue(R.color.color_cccccc);
    public static final int whiteColor = ResourceUtils.getColorValue(R.color.color_ffffff);
    /**
     * True only between an ACTION_DOWN inside the header and the next ACTION_UP or ACTION_CANCEL;
     * onTouchEvent returns it, so the panel consumes the gesture only then.
     */
    public boolean dragging;
    public boolean expanded;
    public Runnable flingRunnable = new ScrollRunnable(this);
    public Handler handler = new Handler();
    public Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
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
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnStateChangeListener stateListener;
    /**
     * Obtained when a header drag starts and recycled and set to null when it ends; settle() and
     * the move branch rely on it existing.
     */
    public VelocityTracker velocityTracker;

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    public PullPanel(Context context) {
        this(context, null);
    }

    public PullPanel(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Min and max heights come from XML and default to 0; the shadow layer's 15px blur radius
     * matches the 15px strip below the header, and the fling thresholds are the platform's scaled
     * values for this context.
     */
    public PullPanel(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.PullPanel);
        this.minHeight = (int) attributes.getDimension(R.styleable.PullPanel_pull_panel_min_height, 0.0f);
        this.maxHeight = (int) attributes.getDimension(R.styleable.PullPanel_pull_panel_max_height, 0.0f);
        attributes.recycle();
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

    /**
     * Paints after the children, so the header sits on top of content. A shadow rectangle sharing
     * the header's bottom edge but starting 15px below its top is drawn first and fully covered by
     * the white header, leaving only its blur visible, mainly in the bottom 15px; 1px dividers
     * then mark both header edges.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        int height = getHeight();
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
        // The handle is handleWidth long, centred horizontally at the header's vertical middle;
        // e.g. width 1080 and handleWidth 72 give x from 504 to 576.
        int handleLeft = (width - handleWidth) / 2;
        canvas.drawLine((float) handleLeft, (float) ((height - 15) - headerHeight / 2), (float) (handleLeft + handleWidth), (float) ((height - 15) - headerHeight / 2), this.handlePaint);
    }

    /**
     * Only the first child is placed, at the top-left with its measured size; the header below it
     * is painted, not a view.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        if (child != null) {
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST caps the child at maxHeight; the panel adds the header and the 15px shadow strip.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        View child = getChildAt(0);
        int childHeight = 0;
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (child != null) {
            child.measure(widthMeasureSpec, childHeightSpec);
            childHeight = child.getMeasuredHeight();
            // Example: a 500px child with minHeight 100 gives scrollRange 400; a child shorter
            // than minHeight gives 0, so no drag moves it.
            this.scrollRange = Math.max(0, child.getMeasuredHeight() - this.minHeight);
            size = child.getMeasuredWidth();
        } else {
            this.scrollRange = 0;
        }
        // Height is the child plus header plus shadow strip; with no child the width is the spec
        // size and the height just those two strips.
        setMeasuredDimension(size, childHeight + (headerHeight + 15));
        // If the panel is scrolled, it shifts by the change in range so a fully scrolled panel
        // stays at the new end; e.g. range 300 to 400 moves scrollY 300 to 400. At scrollY 0
        // nothing moves.
        adjustContentOffset(this.scrollRange - this.lastScrollRange);
        this.lastScrollRange = this.scrollRange;
    }

    public final void adjustContentOffset(int delta) {
        if (getScrollY() != 0) {
            scrollBy(0, delta);
        }
    }

    // Moves the panel by the finger's movement, kept between 0 and the scroll range
    public final void dragBy(int dy) {
        if (dy != 0) {
            int scrollY = getScrollY();
            // A positive dy (finger down) lowers scrollY toward 0, a negative one raises it toward
            // scrollRange. With scrollRange 300: scrollY 50 and dy 80 give -30, clamped to 0;
            // scrollY 280 and dy -40 give 320, clamped to 300. At the limit in the dragged
            // direction, or with dy 0, nothing moves and the listener is not called.
            int targetScrollY = scrollY - dy;
            if (dy > 0) {
                if (scrollY > 0) {
                    if (targetScrollY < 0) {
                        scrollTo(0, 0);
                    } else {
                        scrollTo(0, targetScrollY);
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
                if (targetScrollY > this.scrollRange) {
                    scrollTo(0, this.scrollRange);
                } else {
                    scrollTo(0, targetScrollY);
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
     * Picks the end to settle at, starts the Scroller there with its default duration and posts
     * flingRunnable. It reads velocityTracker, so it must run before the tracker is recycled, as
     * onTouchEvent does.
     */
    public final void settle() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
        int scrollY = getScrollY();
        this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
        float yVelocity = this.velocityTracker.getYVelocity();
        int targetScrollY;
        // A fast fling chooses by direction: positive y velocity goes to 0, negative to
        // scrollRange. Otherwise the nearer end wins, the midpoint going to scrollRange; with
        // range 300, scrollY 149 goes to 0 and 150 to 300.
        if (Math.abs(yVelocity) > ((float) this.minFlingVelocity)) {
            if (yVelocity > 0.0f) {
                targetScrollY = 0;
            } else {
                targetScrollY = this.scrollRange;
            }
        } else if (scrollY < this.scrollRange / 2) {
            targetScrollY = 0;
        } else {
            targetScrollY = this.scrollRange;
        }
        this.scroller.startScroll(0, scrollY, 0, targetScrollY - scrollY);
        this.handler.post(this.flingRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Other actions than down, up, move and cancel return dragging unchanged.
        int action = motionEvent.getAction();
        int x;
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    x = (int) motionEvent.getY();
                    // Positive delta means the finger moved down. While expanded the delta is not
                    // applied, but lastTouchY and the tracker still update.
                    action = x - this.lastTouchY;
                    if (!this.expanded) {
                        dragBy(action);
                    }
                    this.lastTouchY = x;
                    this.velocityTracker.addMovement(motionEvent);
                    return this.dragging;
                } else if (action != MotionEvent.ACTION_CANCEL) {
                    return this.dragging;
                }
            }
            // UP and CANCEL end the drag the same way; settling is skipped while expanded because
            // settle() would abort the scroll expand() started.
            this.dragging = false;
            if (!this.expanded) {
                settle();
            }
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        } else {
            x = (int) motionEvent.getY();
            boolean inHeader = false;
            action = getHeight();
            int scrollY = getScrollY();
            // The band subtracts scrollY, so it moves up as the panel scrolls; e.g. height 524,
            // headerHeight 48 and scrollY 100 accept y strictly between 376 and 424.
            if (x > (action - headerHeight) - scrollY && x < action - scrollY) {
                inHeader = true;
            }
            this.dragging = inHeader;
            this.lastTouchY = x;
            if (this.dragging) {
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.clear();
            }
        }
        return this.dragging;
    }

    /**
     * Does nothing if already expanded. Otherwise it scrolls from the current offset to the full
     * view height, e.g. height 500 and scrollY 120 scroll by 380 to 500, beyond scrollRange, which
     * dragBy and settle never pass.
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
     * Jumps straight to offset 0 with no animation and lets drag moves apply again.
     */
    public void collapse() {
        this.expanded = false;
        setScrollY(0);
    }
}
