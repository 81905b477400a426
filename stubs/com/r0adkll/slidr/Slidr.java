// Stand-in for Slidr 2.0.x (com.r0adkll:slidr, not on Maven Central): swipe from the left edge to close
// an activity. The activity's content moves with the finger; released past half its width, the activity
// finishes.
package com.r0adkll.slidr;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrListener;

public final class Slidr {
    private Slidr() {
    }

    public static SlidrInterface attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeViewAt(0);
        // Only the listener is taken from the config. Slidr's own panel also applies settings such
        // as position, edge-only, sensitivity, scrim and thresholds. This panel only moves the
        // content: it draws no scrim fading in behind the sliding activity, unlike Slidr.
        Panel panel = new Panel(activity, content, config.getListener(), activity);
        decor.addView(panel, 0);
        return panel;
    }

    static final class Panel extends FrameLayout implements SlidrInterface {
        private final View content;
        private final SlidrListener listener;
        private final ViewDragHelper dragHelper;
        private boolean locked;

        Panel(Context context, View content, SlidrListener listener, Activity activity) {
            super(context);
            this.content = content;
            this.listener = listener;
            addView(content);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // Only a drag that starts at the left edge is captured, and the edge size is
                    // fixed. Slidr's own panel lets a swipe begin anywhere on the content unless
                    // its config turns edge-only on.
                    return !locked && child == Panel.this.content
                            && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    float percent = getWidth() == 0 ? 0f : 1f - (float) left / getWidth();
                    if (Panel.this.listener != null) {
                        Panel.this.listener.onSlideChange(percent);
                    }
                    if (left == 0 && Panel.this.listener != null) {
                        Panel.this.listener.onSlideOpened();
                    }
                    if (left >= getWidth()) {
                        if (Panel.this.listener != null) {
                            Panel.this.listener.onSlideClosed();
                        }
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    // The panel settles by position alone: past half the width it closes,
                    // otherwise it snaps back, and fling speed is ignored. Slidr's own panel also
                    // closes on a fast enough fling and uses its configured distance threshold
                    // instead of a fixed half.
                    int target = releasedChild.getLeft() > getWidth() / 2 ? getWidth() : 0;
                    dragHelper.settleCapturedViewAt(target, 0);
                    invalidate();
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (Panel.this.listener != null) {
                        Panel.this.listener.onSlideStateChanged(state);
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !locked && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (locked) {
                return false;
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }

        @Override
        public void lock() {
            dragHelper.abort();
            locked = true;
        }

        @Override
        public void unlock() {
            dragHelper.abort();
            locked = false;
        }
    }
}
