/*
 * Runs once: on the first global layout the listener removes itself and then drives a 300 ms
 * ValueAnimator from 0 to the view's measured height. Each animation update goes to
 * ClipAnimatorListener.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.view.ViewTreeObserver;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Once the dialog view is laid out, animates from zero up to its measured height.
 */
public class ExpandOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OptionsMenuDialog dialog;

    public ExpandOnLayoutListener(OptionsMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layouts do not restart the animation.
        dialog.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ValueAnimator va = ValueAnimator.ofInt(0, dialog.getView().getMeasuredHeight());
        va.addUpdateListener(new ClipAnimatorListener(this));
        va.setDuration(300);
        va.setInterpolator(new FastOutSlowInInterpolator());
        va.start();
    }
}
