/*
 * Animator listener that, once its animation ends, reports onDragEnd to every SwipeListener on a
 * SwipeDetectorLayout with the position captured at construction.
 */
package app.common.span;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.widget.SwipeDetectorLayout;

public class DragResetDispatcher extends AnimatorListenerAdapter {
        public final SwipeDetectorLayout swipeLayout;
        public final int position;

        public DragResetDispatcher(SwipeDetectorLayout swipeLayout, int position) {
            this.swipeLayout = swipeLayout;
            this.position = position;
        }

        /**
         * This also fires when the animation is cancelled, and the listener list is fetched only
         * now, so listeners registered during the animation are reached too.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            for (SwipeDetectorLayout.SwipeListener listener : SwipeDetectorLayout.getSwipeListeners(this.swipeLayout)) {
                listener.onDragEnd(this.position);
            }
        }
    }
