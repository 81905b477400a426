/*
 * Animator listener that, once its animation ends, tells every SwipeListener registered on a
 * SwipeDetectorLayout that the drag changed, passing the position fixed at construction.
 */
package app.common.span;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.widget.SwipeDetectorLayout;

public class DragChangedDispatcher extends AnimatorListenerAdapter {
        public final SwipeDetectorLayout swipeLayout;
        public final int position;

        public DragChangedDispatcher(SwipeDetectorLayout swipeLayout, int position) {
            this.swipeLayout = swipeLayout;
            this.position = position;
        }

        /**
         * onAnimationEnd also runs after a cancel, so listeners are notified even when the
         * animation is cut short; the listener list is fetched at that moment, not when the
         * dispatcher is created.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            for (SwipeDetectorLayout.SwipeListener listener : SwipeDetectorLayout.getSwipeListeners(this.swipeLayout)) {
                listener.onDragChanged(this.position);
            }
        }
    }
