/*
 * Grows the activity's content view from the given screen rectangle to its full size at the
 * origin, animating x, y and both scales together over the duration.
 */
package app.transition;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ZoomInAnimation extends BaseTransitionAnimation {

    public ZoomInAnimation(Activity activity, float start_x, float start_y, float scale_width, float scale_height, long duration) {
        super(activity);
        this.startX = start_x;
        this.startY = start_y;
        this.endX = 0.0f;
        this.endY = 0.0f;
        this.scaledWidth = scale_width;
        this.scaledHeight = scale_height;
        // Read here, so the view must already be laid out; LayoutReadyListener ensures a nonzero
        // size.
        this.viewWidth = this.view.getWidth();
        this.viewHeight = this.view.getHeight();
        this.duration = duration;
    }

    public void start() {
        View view = this.view;
        // Example: a 270x480 source over a 1080x1920 view starts at scale 0.25 on both axes.
        float scaleX = this.scaledWidth / this.viewWidth;
        float scaleY = this.scaledHeight / this.viewHeight;
        // Top-left pivot keeps the view's corner on the animated x and y while it scales.
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animator_x = ObjectAnimator.ofFloat(view, "x", new float[]{this.startX, this.endX});
        ObjectAnimator animator_y = ObjectAnimator.ofFloat(view, "y", new float[]{this.startY, this.endY});
        ObjectAnimator animator_scale_x = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scaleX, 1.0f});
        ObjectAnimator animator_scale_y = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scaleY, 1.0f});
        // Besides forwarding events to the listener, this sets the view's alpha to 1 when the
        // animation ends.
        set.addListener(new AlphaResetListener(this));
        set.play(animator_x).with(animator_y).with(animator_scale_x).with(animator_scale_y);
        set.setDuration(this.duration);
        set.setInterpolator(this.interpolator);
        set.start();
    }
}
