/*
 * Pushes each animated value into CleanUpView.setSweepAngle; the animator must produce Integer
 * values, as ValueAnimator.ofInt does, or the cast fails.
 */
package app.common.span;

import android.animation.ValueAnimator;

import com.dalrario.widget.CleanUpView;

public class SweepAngleUpdater implements ValueAnimator.AnimatorUpdateListener {
        public final CleanUpView view;

        public SweepAngleUpdater(CleanUpView cleanUpView) {
            this.view = cleanUpView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            this.view.setSweepAngle(((Integer) valueAnimator.getAnimatedValue()).intValue());
        }
    }
