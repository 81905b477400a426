/*
 * Reports the end of a snap animation by passing the snap target to the FloatingWidgetManager held
 * by the DragTouchListener, so the manager gets one final position rather than every animation
 * frame.
 */
package app.floating.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SnapEndListener extends AnimatorListenerAdapter {

    public final DragTouchListener owner;
    public final int targetX;
    public final int targetY;

    public SnapEndListener(DragTouchListener owner, int targetX, int targetY) {
        this.owner = owner;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.listener.setPosition(targetX, targetY);
    }
}
