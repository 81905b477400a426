/*
 * Passes each frame's value from a ValueAnimator to FollowView.setDrawingPathLength. The animator
 * must produce Float values, because any other type fails the cast in onAnimationUpdate.
 */
package app.ui.motion;

import android.animation.ValueAnimator;

import com.dalrario.kwik.detail.widget.FollowView;

public class FollowViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FollowView followView;

    public FollowViewUpdateListener(FollowView followView) {
        this.followView = followView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator anim) {
        this.followView.setDrawingPathLength((Float) anim.getAnimatedValue());
    }
}
