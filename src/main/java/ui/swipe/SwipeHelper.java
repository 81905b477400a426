/*
 * Turns vertical touch gestures on a view into a show or hide animation. attach builds a
 * SwipeGestureListener, wraps it in a GestureDetector and a SwipeTouchListener, and hands that to
 * the view through TouchListenerHost. During a gesture, onDown resets the state, onScroll adds up
 * the offset and reports progress, and onFling records the vertical velocity. When the touch
 * listener calls settle, velocity or offset chooses animateToShown or animateToHidden. Their end
 * listeners then call onShown or onHidden.
 */
package ui.swipe;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 说明：给View添加上下滑动手势，根据滑动距离和速度播放显示或隐藏的动画，
 * 并通过回调接口SwipeCallback通知滑动进度和动画结束
 */
public final class SwipeHelper {

    /**
     * Holds the per-gesture state shared by the detector callbacks and settle. scrollOffset and
     * flingVelocityY are reset on every down event and read once the gesture ends.
     */
    static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        public final int direction;//滑动方向，1为向上
        public final View view;//需要添加上下滑动事件的view
        public final SwipeCallback callback;//view 在上下滑动的时候提供动画等等消息回调

        public float minFlingVelocity;//最小的滑动速率
        /**
         * Sum of the detector's distanceY values since the last down. GestureDetector reports
         * distance as previous minus current position, so moving the finger up adds a positive
         * amount.
         */
        public float scrollOffset;
        /**
         * Zero unless the current gesture held a mostly vertical fling faster than
         * minFlingVelocity.
         */
        public float flingVelocityY;

        public SwipeGestureListener(View view, int direction, SwipeCallback callback) {

            //得到最小的滑动速率
            minFlingVelocity = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
            this.direction = direction;
            this.view = view;
            this.callback = callback;
        }

        public static SwipeCallback getCallback(SwipeGestureListener listener) {
            return listener.callback;
        }

        /**
         * @return 显示位置的偏移量：向上方向时为 -view高度，否则为0
         */
        public final int getShownOffset() {
            return direction == 1 ? -view.getMeasuredHeight() : 0;
        }

        /**
         * @return 隐藏位置的偏移量：向上方向时为0，否则为view高度
         */
        public final int getHiddenOffset() {
            return direction == 1 ? 0 : view.getMeasuredHeight();
        }

        /**
         * 说明：this must be called by outer state to determine how it will react
         * 根据滑动速度和滑动距离判断播放显示还是隐藏的动画
         */
        public void settle() {
            // For direction 1 only non-positive offsets are settled, and for other directions only
            // non-negative ones; otherwise no animation starts.
            if (direction == 1 && scrollOffset > 0) return;
            if (direction != 1 && scrollOffset < 0) return;

            if (direction == 1) {
                // Flings win over distance. With a minimum fling velocity of 50 px/s, an upward
                // fling (negative velocityY) faster than 300 px/s hides and a downward one shows.
                if (-flingVelocityY > minFlingVelocity * 6) {//上拉速度超过最小滑动速率的6倍
                    animateToHidden();
                } else if (flingVelocityY > minFlingVelocity * 6) {//下拉速度超过最小滑动速率的6倍
                    animateToShown();
                } else if (-scrollOffset > view.getMeasuredHeight() * .25f) {//滑动距离超过view高度的25%
                    animateToShown();
                } else if (-scrollOffset < view.getMeasuredHeight() * .25f) {
                    animateToHidden();
                }
            } else {
                if (-flingVelocityY > minFlingVelocity * 6) {
                    animateToHidden();
                } else if (flingVelocityY > minFlingVelocity * 6) {
                    animateToShown();
                } else if (scrollOffset > view.getMeasuredHeight() * .25f) {
                    animateToHidden();
                } else if (scrollOffset < view.getMeasuredHeight() * .25f) {
                    animateToShown();
                }
            }
        }

        /**
         * 说明：从当前滑动偏移动画到显示位置，结束后回调 onShown
         */
        public final void animateToShown() {
            // Starts from the current scroll offset, so the animation continues from where the
            // finger left the view.
            ValueAnimator settleAnim = ValueAnimator.ofFloat(this.scrollOffset, getShownOffset());
            settleAnim.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            settleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (callback != null) {
                        // Progress is the animated offset over the measured height. For direction
                        // 1 on a 400 px view, moving from -150 to the shown position -400 runs it
                        // from -0.375 to -1.
                        callback.onProgress((float) animation.getAnimatedValue() / (float) view.getMeasuredHeight());
                    }
                }
            });
            settleAnim.addListener(new ShowEndListener(this));
            settleAnim.setDuration(getShowDuration());
            settleAnim.start();
        }

        /**
         * 说明：从当前滑动偏移动画到隐藏位置，结束后回调 onHidden
         */
        public final void animateToHidden() {
            ValueAnimator settleAnim = ValueAnimator.ofFloat(this.scrollOffset, getHiddenOffset());
            settleAnim.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
            settleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (callback != null) {
                        callback.onProgress((float) animation.getAnimatedValue() / (float) view.getMeasuredHeight());
                    }
                }
            });
            settleAnim.addListener(new HideEndListener(this));
            settleAnim.setDuration(getHideDuration());
            settleAnim.start();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown lets GestureDetector go on to deliver scroll and fling
            // events for this gesture.
            scrollOffset = 0;
            flingVelocityY = 0;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e2 == null || e1 == null)
                return false;

            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            // Only mostly vertical flings above the minimum velocity are recorded. Others leave
            // flingVelocityY at zero, so settle falls back to distance.
            if (Math.abs(diffY) > Math.abs(diffX)) {
                if (Math.abs(velocityY) > minFlingVelocity) {
                    flingVelocityY = velocityY;

                    return true;
                }
            }

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollOffset += distanceY;

            if (callback != null) {
                // The offset is not clamped, so progress can have either sign and can exceed 1 in
                // magnitude.
                callback.onProgress(scrollOffset / (float) view.getMeasuredHeight());
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        public final long getShowDuration() {
            return 300;
        }

        public final long getHideDuration() {
            return 300;
        }

    }

    public interface SwipeCallback {

        /**
         * 说明：回调事件，表示view的显示动画已经完成
         */
        void onShown();

        /**
         * 说明：滑动或动画过程中回调当前偏移量与view高度的比值
         *
         * @param progress 偏移量与view高度的比值
         */
        void onProgress(float progress);

        /**
         * 说明：回调事件，表示view的隐藏动画已经完成
         */
        void onHidden();
    }

    /**
     * 说明：以向上方向（direction = 1）绑定滑动手势
     */
    @SuppressLint("ClickableViewAccessibility")
    public static <T extends View & TouchListenerHost> void attach(T view, SwipeCallback callback) {

        // Uses direction 1.
        attach(view, 1, callback);
    }

    /**
     * 说明：direction 为1时按向上方向处理，其他值按向下方向处理
     */
    @SuppressLint("ClickableViewAccessibility")
    public static <T extends View & TouchListenerHost> void attach(T view, int direction, SwipeCallback callback) {

        // The listener, detector and touch listener are created fresh on every call, so each
        // attached view keeps its own gesture state.
        SwipeGestureListener gestureListener = new SwipeGestureListener(view, direction, callback);

        GestureDetector gestureDetector = new GestureDetector(view.getContext(), gestureListener);

        SwipeTouchListener touchListener = new SwipeTouchListener(gestureListener, gestureDetector);

        // SwipeHelper relies only on TouchListenerHost; the view decides how the touch listener is
        // installed.
        view.setTouchListener(touchListener);
    }


}
