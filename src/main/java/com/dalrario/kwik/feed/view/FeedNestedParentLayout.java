/*
 * A LinearLayout that takes part in nested scrolling. It moves its own scroll position between
 * minScrollY and maxScrollY before the inner NestedScrollView scrolls. dispatchTouchEvent records
 * which direct child was under the finger on ACTION_DOWN, and onNestedPreScroll consumes scroll
 * only from that child. Scrolling with positive dy is taken while the layout is below maxScrollY.
 * Negative dy is taken only once scrollView can no longer scroll up. Every scroll done through
 * scrollToMaxY, scrollToMinY or applyScrollDelta is reported to the ScrollListeners. scrollView
 * must be non-null before a negative pre-scroll arrives.
 */
package com.dalrario.kwik.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import app.feed.layout.NestedScrollBinder;
import androidx.core.view.ViewGroupCompat;
import androidx.core.view.ViewParentCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FeedNestedParentLayout extends LinearLayout implements NestedScrollingParent2 {

    public NestedScrollingParentHelper nestedScrollHelper;
    /**
     * Lower bound for this layout's own scrollY. No setter exists here, so it starts at 0.
     */
    public int minScrollY;
    /**
     * Read only in the negative-dy branch of onNestedPreScroll, where a null value would throw.
     */
    public NestedScrollView scrollView;
    /**
     * The direct child hit on the last ACTION_DOWN, or null if the touch fell outside every child.
     */
    public View touchedView;
    public List<ScrollListener> scrollListeners = new ArrayList<>();
    /**
     * Upper bound for this layout's own scrollY. applyScrollDelta clamps to it.
     */
    public int maxScrollY;

    public FeedNestedParentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedNestedParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupNestedHelper();
    }

    public final void setupNestedHelper() {
        nestedScrollHelper = new NestedScrollingParentHelper(this);
        // NestedScrollBinder receives this layout and runs on every global layout pass, not just
        // the first.
        getViewTreeObserver().addOnGlobalLayoutListener(new NestedScrollBinder(this));
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

    public int getMinScrollY() {
        return minScrollY;
    }

    public void scrollToMaxY() {
        // Listeners get the resulting scrollY even when the position did not change.
        scrollTo(0, getMaxScrollY());
        notifyScrolled(getScrollY());
    }

    public void scrollToMinY() {
        scrollTo(0, getMinScrollY());
        notifyScrolled(getScrollY());
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // ViewParentCompat routes these legacy start, accept and stop callbacks to the typed
        // overloads below with TYPE_TOUCH, so both paths share one implementation.
        return ViewParentCompat.onStartNestedScroll(this, child, target, axes);
    }

    @Override
    public int getNestedScrollAxes() {
        return nestedScrollHelper.getNestedScrollAxes();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        ViewParentCompat.onNestedScrollAccepted(this, child, target, axes);
    }

    @Override
    public void onStopNestedScroll(View target) {
        ViewParentCompat.onStopNestedScroll(this, target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Unlike the start, accept and stop callbacks, the legacy scroll and fling callbacks are
        // dispatched up to this view's own nested-scrolling parent. They never reach the typed
        // overloads here.
        ViewCompat.dispatchNestedScroll(this, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        ViewCompat.dispatchNestedPreScroll(this, dx, dy, consumed, null);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return ViewCompat.dispatchNestedPreFling(this, velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return ViewCompat.dispatchNestedFling(this, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Accepts any gesture with a vertical component, whatever its type, so non-touch flings
        // also reach onNestedPreScroll.
        return ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
    }

    /**
     * Scroll the child left unconsumed is ignored. The layout moves only in onNestedPreScroll,
     * before the child scrolls.
     */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // Scrolls from any child other than the one touched on ACTION_DOWN are left entirely to
        // that child. This includes every scroll when touchedView is null.
        if (!Objects.equals(target, touchedView)) {
            return;
        }

        // Positive dy: the layout scrolls first, up to maxScrollY, and the child gets only what is
        // left.
        if (dy > 0 && getScrollY() < getMaxScrollY()) {
            applyScrollDelta(dy, consumed);
        }

        // Negative dy: the layout moves back toward minScrollY only when the scroll view is
        // already at its top, so the content is scrolled back first.
        if (dy < 0 && getScrollY() > getMinScrollY()) {
            if (!scrollView.canScrollVertically(-1)) {
                applyScrollDelta(dy, consumed);
            }
        }
    }

    /**
     * Clamps the delta so scrollY stays within min and max. For example, scrollY 180, max 200 and
     * dy 50 give a delta of 20 and consumed[1] = 20, leaving 30 for the child. Only the y slot of
     * consumed is written.
     */
    public final void applyScrollDelta(int dy, int[] consumed) {
        int delta = dy;

        if (getScrollY() + dy > getMaxScrollY()) {
            delta = getMaxScrollY() - getScrollY();
        }

        // This clamp covers negative dy. For example, scrollY 30, min 0 and dy -50 give a delta of
        // -30.
        if (getScrollY() + delta < getMinScrollY()) {
            delta = getMinScrollY() - getScrollY();
        }

        scrollBy(0, delta);
        consumed[1] = delta;
        notifyScrolled(getScrollY());
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        nestedScrollHelper.onStopNestedScroll(target, type);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hit testing happens only on ACTION_DOWN, so the target stays fixed for the whole gesture
        // even if the finger leaves that child.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are needed because isPointInside compares them against
            // getLocationOnScreen.
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            touchedView = findTouchedChild(x, y);
        }

        return super.dispatchTouchEvent(ev);
    }

    public final View findTouchedChild(int rawX, int rawY) {
        int childCount = getChildCount();
        // The first child in index order that contains the point wins, so a later overlapping
        // child is never chosen.
        for (int i = 0; i < childCount; i++) {
            if (isPointInside(getChildAt(i), rawX, rawY)) {
                return getChildAt(i);
            }
        }

        return null;
    }

    public final boolean isPointInside(View child, int x, int y) {
        if (child == null) {
            return false;
        }

        // 获取 child 在屏幕上的 x、y
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];

        int maxX = viewX + child.getMeasuredWidth();
        int maxY = viewY + child.getMeasuredHeight();

        // Edges are inclusive, so a point on the border between two adjacent children matches the
        // earlier one.
        return y >= viewY && y <= maxY && x >= viewX && x <= maxX;
    }

    public void addScrollListener(ScrollListener scrollListener) {
        // Null listeners are dropped, so notifyScrolled never calls a null listener.
        if (scrollListener != null) {
            scrollListeners.add(scrollListener);
        }
    }

    public final void notifyScrolled(int scrollY) {
        for (ScrollListener listener : scrollListeners) {
            listener.onScrolled(scrollY);
        }
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
    }
}
