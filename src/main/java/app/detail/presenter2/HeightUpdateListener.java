/*
 * Writes each int from FollowPresenter's collapse animator as the follow container's pixel height,
 * then requests a layout.
 */
package app.detail.presenter2;

import android.animation.ValueAnimator;

public class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FollowPresenter owner;

    public HeightUpdateListener(FollowPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        FollowPresenter.getFollowContainer(owner).getLayoutParams().height = (Integer) animator.getAnimatedValue();
        FollowPresenter.getFollowContainer(owner).requestLayout();
    }
}
