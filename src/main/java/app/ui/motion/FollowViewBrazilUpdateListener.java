/*
 * Passes each frame's value from a ValueAnimator to FollowViewBrazil.setDrawingPathLength. The
 * animator must produce Float values, because any other type fails the cast in onAnimationUpdate.
 */
package app.ui.motion;

import android.animation.ValueAnimator;

import com.dalrario.kwik.detail.widget.FollowViewBrazil;

public class FollowViewBrazilUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FollowViewBrazil brazilView;

    public FollowViewBrazilUpdateListener(FollowViewBrazil brazilView) {
        this.brazilView = brazilView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator anim) {
        this.brazilView.setDrawingPathLength((Float) anim.getAnimatedValue());
    }
}
