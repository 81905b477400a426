/*
 * Pushes each animated value into CleanUpView.setDrawingPathLength; the animator must produce
 * Float values, as ValueAnimator.ofFloat does, or the cast fails.
 */
package app.common.span;

import android.animation.ValueAnimator;

import com.dalrario.widget.CleanUpView;

public class DrawingPathUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final CleanUpView view;

        public DrawingPathUpdater(CleanUpView cleanUpView) {
            this.view = cleanUpView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.view.setDrawingPathLength(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }
