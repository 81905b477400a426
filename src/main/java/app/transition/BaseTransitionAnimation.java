/*
 * Shared state and callback plumbing for the zoom transitions. The constructor takes the first
 * child of the activity's decor view as the view to animate and defaults to a fast-out-slow-in
 * interpolator. Subclasses set start and end positions, sizes and duration before building their
 * animators. The inner ListenerAdapter relays start, end and cancel events from either an Animator
 * or a view Animation to the optional AnimationListener, passing null for whichever kind was not
 * involved.
 */
package app.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.transition.listener.AnimationListener;

public abstract class BaseTransitionAnimation {
    public Activity activity;
    public float endX;
    public float endY;
    public long duration;
    public TimeInterpolator interpolator;
    public AnimationListener listener;
    /**
     * Scaled and view sizes are used differently per subclass: ZoomInAnimation divides scaledWidth
     * by viewWidth for its starting scale, ZoomOutAnimation divides viewWidth by scaledWidth for
     * its ending scale.
     */
    public float scaledHeight;
    public float scaledWidth;
    public float startX;
    public float startY;
    public View view;
    public float viewHeight;
    public float viewWidth;

    public BaseTransitionAnimation(Activity activity) {
        this.interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        this.activity = activity;
        // Requires the decor view to be a ViewGroup with at least one child; subclasses read sizes
        // from that child.
        this.view = ((ViewGroup) this.activity.getWindow().getDecorView()).getChildAt(0);
    }

    /**
     * Null is allowed; every adapter callback checks for it.
     */
    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so each instance is tied to one animation and reads its current listener at
     * event time.
     */
    protected class ListenerAdapter implements Animator.AnimatorListener, Animation.AnimationListener {

        public void onAnimationRepeat(Animator animator) {
        }

        public ListenerAdapter() {
        }

        public void onAnimationCancel(Animator animator) {
            if (BaseTransitionAnimation.this.listener != null) {
                BaseTransitionAnimation.this.listener.onCancel(animator, null);
            }
        }

        public void onAnimationEnd(Animator animator) {
            if (BaseTransitionAnimation.this.listener != null) {
                BaseTransitionAnimation.this.listener.onEnd(animator, null);
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animator animator) {
            if (BaseTransitionAnimation.this.listener != null) {
                BaseTransitionAnimation.this.listener.onStart(animator, null);
            }
        }

        /**
         * View-animation events pass null for the Animator, and Animator events pass null for the
         * Animation.
         */
        public void onAnimationEnd(Animation animation) {
            if (BaseTransitionAnimation.this.listener != null) {
                BaseTransitionAnimation.this.listener.onEnd(null, animation);
            }
        }

        public void onAnimationStart(Animation animation) {
            if (BaseTransitionAnimation.this.listener != null) {
                BaseTransitionAnimation.this.listener.onStart(null, animation);
            }
        }
    }
}
