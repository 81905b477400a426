/*
 * Waits for the activity's content view to be laid out with a nonzero size, then starts the
 * zoom-in from the registered initial bounds. It unregisters itself on the first such layout pass,
 * so the animation starts once, hides the decor view by setting its alpha to zero, and hands the
 * optional callback to the animation.
 */
package app.transition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.transition.listener.AnimationListener;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final Activity activity;
    public final AnimationListener callback;
    public final ViewGroup decorView;
    public final TransitionState state;

    public LayoutReadyListener(View view, Activity activity, TransitionState transitionState, AnimationListener animationListener, ViewGroup viewGroup) {
        this.view = view;
        this.activity = activity;
        this.state = transitionState;
        this.callback = animationListener;
        this.decorView = viewGroup;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes with a zero width or height are ignored and the listener stays registered,
        // since ZoomInAnimation divides by the view's size.
        if (this.view.getWidth() > 0 && this.view.getHeight() > 0) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Runs for 200 ms from initialBounds, which awaitLayout checked is not null.
            ZoomInAnimation animation = new ZoomInAnimation(this.activity, this.state.initialBounds.x, this.state.initialBounds.y, this.state.initialBounds.width, this.state.initialBounds.height, 200);
            AnimationListener listener = this.callback;
            if (listener != null) {
                animation.setListener(listener);
            }
            this.decorView.setAlpha(0.0f);
            animation.start();
        }
    }
}
