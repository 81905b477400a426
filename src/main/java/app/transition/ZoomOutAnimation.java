/*
 * Shrinks the content view from full size at the origin to the given screen rectangle, the reverse
 * of ZoomInAnimation, with the same pivot and interpolator.
 */
package app.transition;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

public class ZoomOutAnimation extends BaseTransitionAnimation {
    public ZoomOutAnimation(Activity activity, float endX, float endY, float width, float height, long duration) {
        super(activity);
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.endX = endX;
        this.endY = endY;
        // here the full view size is the start size and the given size the end size
        this.scaledWidth = this.view.getWidth();
        this.scaledHeight = this.view.getHeight();
        this.viewWidth = width;
        this.viewHeight = height;
        this.duration = duration;
    }

    public void start() {
        View view = this.view;
        // Example: a 1080x1920 view shrinking to 270x480 ends at scale 0.25; animateOut checks
        // that the view has a size, so these divisors are nonzero.
        float scaleX = this.viewWidth / this.scaledWidth;
        float scaleY = this.viewHeight / this.scaledHeight;
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(view, "x", new float[]{this.startX, this.endX});
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(view, "y", new float[]{this.startY, this.endY});
        ObjectAnimator animator_scale_x = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0f, scaleX});
        // A plain ListenerAdapter, so no alpha is changed; the view keeps its final position and
        // scale after the end.
        animatorSet.addListener(new ListenerAdapter());
        animatorSet.play(animator_x).with(animator_y).with(animator_scale_x).with(ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0f, scaleY}));
        animatorSet.setDuration(this.duration);
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.start();
    }
}
