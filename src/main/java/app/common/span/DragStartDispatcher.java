/*
 * Animator listener that, once its animation ends, reports onDragStart to every SwipeListener on a
 * SwipeDetectorLayout with the position captured at construction.
 */
package app.common.span;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalrario.widget.SwipeDetectorLayout;

public class DragStartDispatcher extends AnimatorListenerAdapter {
        public final SwipeDetectorLayout swipeLayout;
        public final int position;

        public DragStartDispatcher(SwipeDetectorLayout swipeLayout, int position) {
            this.swipeLayout = swipeLayout;
            this.position = position;
        }

        /**
         * A cancelled animation still ends here, so the start is reported either way; the
         * listeners are looked up at this point rather than when the dispatcher is built.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            super.onAnimationEnd(animator);
            for (SwipeDetectorLayout.SwipeListener listener : SwipeDetectorLayout.getSwipeListeners(this.swipeLayout)) {
                listener.onDragStart(this.position);
            }
        }
    }
