/*
 * Gives a view press feedback by installing a touch listener that fades or shrinks it on touch
 * down and restores it on release or cancel, over 150 ms each way. Each setter replaces any touch
 * listener already on the view, so these methods cannot combine the alpha and scale effects. The
 * listener returns false, so the view's own click and long-press handling still receives the
 * events.
 */
package app.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class TouchFeedback {
    public static void setPressAlpha(final View view) {
        setPressAlphaWithAction(view, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setPressAlphaWithAction(final View view, final Runnable action) {
        view.setOnTouchListener((v, event) -> {
            final int actionAlpha = event.getAction();
            switch (actionAlpha) {
                case MotionEvent.ACTION_DOWN:
                    // The action runs on touch down, before any release, so it fires even when the
                    // gesture is later cancelled.
                    if (action != null) {
                        action.run();
                    }

                    view.animate().alpha(0.3f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(150).start();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Any running press animation is cancelled, and the fade back to full alpha
                    // starts from the current value.
                    view.animate().cancel();
                    view.animate().alpha(1f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(150).start();
                    break;
            }

            return false;
        });
    }

    public static void setPressScale(final View view) {
        setPressScaleWithAction(view, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void setPressScaleWithAction(final View view, final Runnable clickCallback) {

        view.setOnTouchListener((v, event) -> {
            final int actionScale = event.getAction();
            switch (actionScale) {
                case MotionEvent.ACTION_DOWN:
                    if (clickCallback != null) {
                        clickCallback.run();
                    }

                    // Scales both axes to 85% on press; release or cancel animates them back to 1.
                    view.animate().scaleX(0.85f).scaleY(0.85f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(150).start();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.animate().cancel();
                    view.animate().scaleX(1f).scaleY(1f).setInterpolator(new FastOutSlowInInterpolator()).setDuration(150).start();
                    break;
            }

            return false;
        });
    }
}
