/*
 * Extends CustomRecyclerView into a paged list: the constructor prepares a PageSnapHelper that is
 * attached on the first layout, switches to the paging touch slop and leaves currentItem at -1.
 * Touch handling tracks one active pointer and its down position, swallows multi-finger events,
 * and lets a move start a drag only once it passes touchSlop along an axis the layout manager can
 * scroll. Page changes reach registered listeners through dispatchPageChanged. alignToPosition
 * scrolls one view height at a time until a target item is visible, then moves that item to a
 * given offset below the list's top on screen.
 */
package com.dalrario.kwik.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.motion.PageSnapHelper;

import androidx.recyclerview.widget.SnapHelper;

import com.dalrario.bugly.Bugly;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PageRecyclerView extends CustomRecyclerView {
    public int currentItem;
    public SnapHelper snapHelper;
    public boolean needsInit;
    public int screenTop;

    // region Touch
    public int lastTouchX;
    public int lastTouchY;
    public int touchSlop;
    public int activePointerId;

    {
        // Integer.MIN_VALUE marks screenTop as not yet measured; -1 means there is no active
        // pointer.
        screenTop = Integer.MIN_VALUE;
        activePointerId = -1;
    }
    // endregion

    // region Listener
    public List<PageChangeListener> listeners;

    public interface PageChangeListener {
        void onPageChanged(PageRecyclerView recyclerView, int currentPosition, int prevPosition);
    }
    // endregion

    {
        listeners = new ArrayList<>();
    }

    private void handlePointerUp(MotionEvent ev) {
        final int actionIndex = ev.getActionIndex();
        if (ev.getPointerId(actionIndex) == activePointerId) {
            // Pick a new pointer to pick up the slack.
            final int newIndex = actionIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newIndex);
            lastTouchX = (int) (ev.getX(newIndex) + 0.5f);
            lastTouchY = (int) (ev.getY(newIndex) + 0.5f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any multi-pointer event other than a pointer-up is swallowed as handled, so
            // second-finger gestures never reach children or scrolling.
            if (ev.getPointerCount() > 1
                    && ev.getActionMasked() != MotionEvent.ACTION_POINTER_UP) return true;
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
            Bugly.postCaughtException(e);
        }
        return true;
    }

    // region Override
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger takes over as the active pointer, and its position becomes the
                // reference for the slop check.
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                lastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    Log.e("PageRecyclerView", "Error processing scroll; pointer index for id " +
                            activePointerId + " not found. Did any MotionEvents get skipped?");
                    // Returning false leaves the gesture with the children when the active pointer
                    // is missing.
                    return false;
                }

                final boolean canScrollHorizontally =
                        getLayoutManager().canScrollHorizontally();
                final boolean canScrollVertically =
                        getLayoutManager().canScrollVertically();

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // lastTouchX and lastTouchY change only on down, pointer down and pointer up,
                    // so dx and dy measure the whole drag since then.
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    boolean startScroll = false;
                    // An axis starts a scroll only past touchSlop and only if it dominates, unless
                    // both axes scroll; with only horizontal scrolling, slop 16, dx 20 and dy 25,
                    // neither check passes and nothing is intercepted.
                    if (canScrollHorizontally
                            && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically
                            && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // super is consulted only when a scroll may start, so RecyclerView's own
                    // checks still apply.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // This falls through to super, which also sees the pointer up.
                handlePointerUp(e);
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Attaches snapHelper once, on the first layout that has a layout manager.
        if (needsInit && getLayoutManager() != null) {
            snapHelper.attachToRecyclerView(this);
            needsInit = false;
        }
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            // touchSlop mirrors the slop chosen for the parent; any other constant leaves it
            // unchanged.
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
            default:
                break;
        }
    }
    // endregion

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        currentItem = -1;
        needsInit = true;
        snapHelper = new PageSnapHelper(this);
        // This sets touchSlop, which is otherwise 0 until this call.
        setScrollingTouchSlop(TOUCH_SLOP_PAGING);
    }

    public void addOnPageChangeListener(PageChangeListener pageChangeListener) {
        listeners.add(pageChangeListener);
    }

    public void dispatchPageChanged(int currentPosition, int prevPosition) {
        // Listeners run in order of registration, once per registration; adding one from inside a
        // callback would make the ArrayList iterator throw ConcurrentModificationException.
        for (PageChangeListener listener : listeners) {
            listener.onPageChanged(this, currentPosition, prevPosition);
        }
        Log.d("PageRecyclerView", "current position: " + currentPosition + ", prev position: " + prevPosition);
    }

    public void scrollToPageIndex(int index) {
        // Neither currentItem nor the listeners are updated here.
        getLayoutManager().scrollToPosition(index);
    }

    public void scrollToPageOffset(int index, int offset) {
        // Each step of alignToPosition moves by one view height.
        int deltaY = getHeight();
        alignToPosition(index, deltaY, offset);
    }

    public final void alignToPosition(int position, int deltaY, int offset) {
        // There is nothing to align against when getChildCount() is below 1.
        if (getLayoutManager().getChildCount() < 1) return;
        // The list's top on screen is measured once and reused on later calls.
        if (screenTop == Integer.MIN_VALUE) {
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            screenTop = loc[1];
        }

        // The adapter positions of the first and last attached children bound the range that can
        // be aligned directly.
        int firstVisible = ((LayoutParams) getLayoutManager()
                .getChildAt(0).getLayoutParams()).getViewAdapterPosition();
        int lastVisible = ((LayoutParams) getLayoutManager()
                .getChildAt(getLayoutManager().getChildCount() - 1).getLayoutParams()).getViewAdapterPosition();

        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            return;
        }

        if (position >= firstVisible && position <= lastVisible) {
            // This assumes that attached children hold consecutive positions in order, so the
            // distance from firstVisible is the child index.
            int childIndex = position - firstVisible;
            if (getChildCount() > childIndex) {
                View child = getChildAt(childIndex);
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                // Moves the child's top to offset pixels below the list's top; with screenTop 100,
                // the child at 850 and offset 0, this scrolls by 750.
                scrollBy(0, loc[1] - screenTop - offset);
            }
        } else if (position > lastVisible) {
            // Each page step recurses once and stops when the list cannot scroll further in that
            // direction.
            if (!canScrollVertically(1)) return;
            scrollBy(0, deltaY);
            alignToPosition(position, deltaY, offset);
        } else {
            if (!canScrollVertically(-1)) return;
            scrollBy(0, -deltaY);
            alignToPosition(position, deltaY, offset);
        }
    }

    // Static accessors for the current item.
    public static int currentItemOf(PageRecyclerView recyclerView) {
        return recyclerView.currentItem;
    }

    /**
     * Returns the value it stores; like setCurrentItem, it neither scrolls nor notifies listeners.
     */
    public static int updateCurrentItem(PageRecyclerView recyclerView, int currentItem) {
        recyclerView.currentItem = currentItem;
        return currentItem;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }
}
